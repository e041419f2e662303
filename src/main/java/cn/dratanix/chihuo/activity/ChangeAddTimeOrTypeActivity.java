/*
 * A picker screen for the date and the type of an item being added. initView reads the current
 * values from AppConfig.AddFoodConfig and fills one picker with the ten most recent dates and the
 * other with types. Each scroll selection is stored in a pending field and echoed in the labels.
 * Confirm returns the chosen pair with result code 2 and closes the screen; cancel closes it
 * without result data.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.view.DatePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChangeAddTimeOrTypeActivity extends BaseActivity {
    @Bind(R.id.tv_select_date)
    TextView tvSelectDate;
    @Bind(R.id.tv_select_food)
    TextView tvSelectFood;
    @Bind(R.id.date_picker_date)
    DatePickerView datePickerDate;
    @Bind(R.id.date_picker_food)
    DatePickerView datePickerFood;
    @Bind(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Values returned on confirm; they start as the values read from AppConfig in initView.
     */
    private String currentDate;
    private String addType;
    private final String TAG = ChangeAddTimeOrTypeActivity.class.getSimpleName();

    /**
     * Stays null until the user moves the matching picker, so confirm falls back to the starting
     * value when nothing was picked.
     */
    private String pendingDate;
    private String pendingType;

    @Override
    public View createContentView() {
        View rootView = View.inflate(ChangeAddTimeOrTypeActivity.this, R.layout.activity_change_add_food_time, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        currentDate = AppConfig.AddFoodConfig.date;
        addType = AppConfig.AddFoodConfig.mealType;

        tvSelectDate.setText(currentDate + "/");
        tvSelectFood.setText(addType);
        // Makes the window span the full width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> dates = new ArrayList<>();
        String datePattern = "yyyy-MM-dd";
        // Each entry is a four-digit year, two-digit month and two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat(datePattern);
        Calendar calendar = Calendar.getInstance();

        // today and the nine days before it
        for (int i = 0; i < 10; i++) {
            dates.add(format.format(calendar.getTime()));
            // Stepping back one day on each pass puts the newest date first: index 0 is today and
            // index 9 is nine days earlier.
            calendar.add(Calendar.DATE, -1);
        }

        for (String date : dates) {
            LogUtil.e(TAG, date);
        }

        List<String> addTypes = new ArrayList<>();
        // When the current type is "运动", the type picker offers only that value; otherwise it
        // offers the four other types. The type therefore can't be switched between this value and
        // the others here.
        if ("运动".equals(addType)) {
            addTypes.add("运动");
        } else {
            addTypes.add("早餐");
            addTypes.add("午餐");
            addTypes.add("晚餐");
            addTypes.add("加餐");
        }
        datePickerDate.setData(dates);
        datePickerFood.setData(addTypes);

        datePickerDate.setSelected(currentDate);
        datePickerFood.setSelected(addType);

        // The label updates at once, but currentDate changes only when confirm is pressed.
        datePickerDate.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                tvSelectDate.setText(text + "/");
                pendingDate = text;
            }
        });

        datePickerFood.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                tvSelectFood.setText(text);
                pendingType = text;
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (pendingDate != null) {
                    currentDate = pendingDate;
                }
                if (pendingType != null) {
                    addType = pendingType;
                }

                Intent intent = new Intent();
                intent.putExtra("currentDate", currentDate);
                intent.putExtra("addType", addType);
                // Result code 2 is used instead of RESULT_OK, so a caller reading these extras
                // must check for that code.
                setResult(2, intent);
                finish();
                break;

            case R.id.tv_cancel:
                // No setResult here, so the caller gets Android's default RESULT_CANCELED with no
                // extras.
                finish();
                break;

            default:
                break;
        }
    }
}
