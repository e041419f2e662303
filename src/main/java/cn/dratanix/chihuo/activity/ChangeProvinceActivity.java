/*
 * Lets the user pick a new province and city and returns the choice to the caller. initView copies
 * the region database into place, reads every province row into a list for the ListView, and shows
 * the current AppConfig location when both parts are set. Tapping a province records its name and
 * starts ChangeCityActivity with request code 100; onActivityResult pairs that name with the
 * returned city and finishes with result code 2. Tapping the shown location returns AppConfig's
 * province and city directly with code 2, while the back row finishes with code 3 and an empty
 * Intent.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.domain.RegionModel;
import cn.dratanix.chihuo.support.DatabaseHelper;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ResourceUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeProvinceActivity extends BaseActivity {
    @Bind(R.id.lv_province)
    ListView lvProvince;
    @Bind(R.id.tv_location)
    TextView tvLocation;

    private final String TAG = "ChangeProvinceActivity";
    /**
     * Set in onItemClick before ChangeCityActivity starts, and read back in onActivityResult to
     * pair with the city that screen returns.
     */
    private String selectedProvince;//选中的省份名称

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_change_location, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // 将region.db拷贝到数据库目录中去
        ResourceUtils.copyDatabase(this, "region.db");
        // The copy above must come first, since loadProvinces opens the database through
        // DatabaseHelper and reads its PROVINCE table.
        final List<RegionModel> provinces = loadProvinces();

        // The adapter and the item click listener share the same provinces list, so a ListView
        // position indexes straight into it.
        lvProvince.setAdapter(new BaseListAdapter<RegionModel>(provinces) {
            @Override
            public BaseViewHolder createHolder() {
                return new BaseViewHolder() {
                    private TextView locationView;

                    @Override
                    public void refreshHolderView(Object data) {
                        RegionModel regionModel = (RegionModel) data;
                        bindModel(regionModel);
                    }

                    @Override
                    public View initHolderView() {
                        View view = View.inflate(ChangeProvinceActivity.this, R.layout.item_province_cities, null);
                        locationView = (TextView)view.findViewById(R.id.tv_location);
                        return view;
                    }

                    public void bindModel(RegionModel regionModel) {

                        locationView.setText(regionModel.name);
                    }
                };
            }
        });

        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegionModel regionModel = provinces.get(position);
                selectedProvince = regionModel.name;
                Intent intent = new Intent(ChangeProvinceActivity.this, ChangeCityActivity.class);
                intent.putExtra("provinceId", regionModel.id);
                // Request code 100 is what onActivityResult checks before it uses the returned
                // city.
                startActivityForResult(intent, 100);
            }
        });

        // The location text is only replaced when both province and city are non-empty; otherwise
        // the layout's own text stays.
        if(!TextUtils.isEmpty(AppConfig.province) && !TextUtils.isEmpty(AppConfig.city)){
           tvLocation.setText(AppConfig.province + "  " + AppConfig.city);
        }
    }


    @OnClick({R.id.ll_go_back, R.id.tv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                // Result code 3 with an empty Intent carries no location, unlike code 2 used by
                // the other two exits.
                setResult(3, new Intent());
                finish();
                break;
            case R.id.tv_location:
                // This only blocks when both values are empty; if just one is set, the caller
                // still gets code 2 with the other extra empty or null.
                if(TextUtils.isEmpty(AppConfig.province)&&TextUtils.isEmpty(AppConfig.city)){
                    ToastUtils.showToast("并未获取到省份和城市信息");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("province", AppConfig.province);
                intent.putExtra("city", AppConfig.city);
                setResult(2, intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is only logged, so this screen stays open and the user can pick again.
        if (data == null) {
            LogUtil.e(TAG, "没拿到结果");
        } else if (requestCode == 100 && resultCode == 100) {
            Intent intent = new Intent();
            intent.putExtra("province", selectedProvince);
            String city = data.getStringExtra("city");
            intent.putExtra("city", city);
            // Same result code and extra names as the tv_location path, so both exits give the
            // caller the same shape of result.
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "修改省份";
    }

    /**
     * 加载省级数据
     */

    public List<RegionModel> loadProvinces() {
        // Each PROVINCE row becomes a RegionModel with column 0 as id and column 1 as name, in the
        // order the query returns them; an empty table yields an empty list and an empty ListView.
        List<RegionModel> provinces = new ArrayList<>();
        // 1 打开数据库连接
        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        // 2 查询操作
        Cursor cursor = db.rawQuery("SELECT ID,NAME FROM PROVINCE", null);
        // 3 解析结果
        while (cursor.moveToNext()) {
            Long id = cursor.getLong(0);
            String name = cursor.getString(1);
            RegionModel regionModel = new RegionModel();
            regionModel.id = id;
            regionModel.name = name;
            provinces.add(regionModel);
        }
        // 4 关闭游标
        cursor.close();
        return provinces;
    }
}
