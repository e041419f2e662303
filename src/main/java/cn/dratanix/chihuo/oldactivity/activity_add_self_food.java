/*
 * Reuses the custom food layout with its picture, unit, weight and search views hidden, which
 * leaves only the name and calorie inputs. Finishing returns RESULT_OK with a three-item list,
 * while going back finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The user names a dish the recognition did not know and gives its calories; the result's "list" holds
 * [nutrition rows (none entered), name, calories], as FoodActivity reads it.
 */
public class activity_add_self_food extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_food);
        for (int id : new int[]{R.id.ib_take_picture, R.id.et_food_unit, R.id.et_food_weight, R.id.lv_search_result}) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.ll_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) findViewById(R.id.et_food_name)).getText().toString().trim();
                String calorie = ((EditText) findViewById(R.id.et_food_calorie)).getText().toString().trim();
                // Only a name without calories is rejected; an empty name passes this check, so
                // two empty fields return [[], "", ""].
                if (!name.isEmpty() && calorie.isEmpty()) {
                    ToastUtils.showToast("请填写热量");
                    return;
                }
                // Item 0 is an empty nutrition list because this screen takes no nutrition values;
                // items 1 and 2 are the trimmed name and calories, all sent as a raw list under
                // "list".
                ArrayList list = new ArrayList();
                list.add(new ArrayList<Map<String, String>>());
                list.add(name);
                list.add(calorie);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }
}
