/*
 * Shows the cities of one province, read from the local CITY table, and returns the name of the
 * tapped city to the caller. initView reads the "provinceId" extra, queries the matching rows and
 * lists their names through a holder with a single text view. The same list backs both the adapter
 * and the click handler, so a tapped position maps to its row. A tap sets result code 100 with a
 * "city" extra and closes the screen.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.domain.RegionModel;
import cn.dratanix.chihuo.support.DatabaseHelper;
import cn.dratanix.chihuo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改城市的Activity
 */

public class ChangeCityActivity extends BaseActivity {

    private final String tag="ChangeCityActivity";

    @Bind(R.id.lv_cities)
    ListView cityList;

    @Override
    public View createContentView() {
        View view=View.inflate(this, R.layout.activity_change_city, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        Intent intent=getIntent();
        // A missing extra gives 0, which queries the cities whose PID is 0.
        long pid=intent.getLongExtra("provinceId", 0);
        final List<RegionModel> cities=queryCities(pid);
        // Logs how many cities were found.
        LogUtil.e(tag,""+cities.size());
        cityList.setAdapter(new BaseListAdapter<RegionModel>(cities) {

            @Override
            public BaseViewHolder createHolder() {

                return new BaseViewHolder() {
                    private TextView nameView;

                    @Override
                    public View initHolderView() {
                        // Inflates the row layout once per holder and keeps its TextView, so
                        // refreshHolderView only has to set text.
                        View view = View.inflate(ChangeCityActivity.this, R.layout.item_province_cities, null);
                        nameView = (TextView) view.findViewById(R.id.tv_location);
                        return view;
                    }

                    @Override
                    public void refreshHolderView(Object itemData) {

                        // Items arrive as Object, so each one is cast back to RegionModel.
                        showRegion((RegionModel) itemData);
                    }

                    public void showRegion(RegionModel itemData) {
                        nameView.setText(itemData.name);
                    }
                };
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String city=cities.get(position).name;
                Intent intent=new Intent();
                intent.putExtra("city",city);
                // The caller receives result code 100, not RESULT_OK, with the city name under
                // "city".
                setResult(100,intent);
                finish();
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "修改城市";
    }

    public List<RegionModel> queryCities(Long pid) {
        List<RegionModel> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(this).getReadableDatabase();

        // The province id is bound as a query argument. Rows come back in the order the database
        // returns them, and each becomes a RegionModel with its id and name; if none match, an
        // empty list is returned.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT ID,NAME FROM " + "CITY" + " WHERE PID = ?", new String[]{String.valueOf(pid)});

        while (cursor.moveToNext()) {
            Long id = cursor.getLong(0);
            String name=cursor.getString(1);
            RegionModel regionModel=new RegionModel();
            regionModel.id=id;
            regionModel.name=name;
            list.add(regionModel);
        }
        // Closes the cursor once every row has been read.
        cursor.close();
        return list;
    }
}
