/*
 * Lets the user pick a delivery address in up to three steps (province, city, district) and
 * returns it to the calling screen. initView first copies a bundled region database into place,
 * then loads the provinces. Each list tap looks the chosen name up to get its code, and the rows
 * whose superior column holds that code fill the next list. Only one step container is visible at
 * a time, and the tab views showing earlier choices switch back to an earlier step. The finished
 * address goes back as an "address" extra with RESULT_OK before the screen closes.
 */
package cn.dratanix.chihuo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.LandDivideBean;
import cn.dratanix.chihuo.support.LandDivideDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddAddressActivity extends BaseActivity {


    @Bind(R.id.tv_address_choose1)
    TextView provinceLabel;
    @Bind(R.id.lv_address_choose1)
    ListView provinceList;
    @Bind(R.id.ll_address_choose1)
    LinearLayout provinceContainer;
    @Bind(R.id.tv_address_choose2)
    TextView cityLabel;
    @Bind(R.id.tv_address_choose_province)
    TextView selectedProvinceView;
    @Bind(R.id.lv_address_choose2)
    ListView cityList;
    @Bind(R.id.ll_address_choose2)
    LinearLayout cityContainer;
    @Bind(R.id.tv_address_choose3)
    TextView districtLabel;
    @Bind(R.id.tv_address_choose_province2)
    TextView provinceView;
    @Bind(R.id.tv_address_choose_city)
    TextView cityView;
    @Bind(R.id.lv_address_choose3)
    ListView districtList;
    @Bind(R.id.ll_address_choose3)
    LinearLayout districtContainer;

    /**
     * Each adapter is backed by the matching name list below, so the lists are edited in place and
     * the adapter is then told to refresh.
     */
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> districtAdapter;
    private LandDivideDbHelper landDivideDao;
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();

    /**
     * Choices made so far; they are joined into the returned address string.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_add_address, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The copy happens before any query in this method and does nothing once the database file
        // already exists.
        copyAssetDatabase(this, "landDivide.db");
        provinceContainer.setVisibility(View.VISIBLE);
        cityContainer.setVisibility(View.GONE);
        districtContainer.setVisibility(View.GONE);
        landDivideDao = LandDivideDbHelper.getInstance(getBaseContext());

        // Top-level rows are those whose superior column is "1", and their names fill the province
        // list. A null result leaves the screen with no adapters or listeners set.
        List<LandDivideBean> landDivideBeans = landDivideDao.queryLandDivides("superior=?", new String[]{"1"});
        if (landDivideBeans != null) {
            for (LandDivideBean landDivideBean : landDivideBeans) {
                provinceNames.add(landDivideBean.getName());
            }

            // All three adapters are created here; the city and district ones start over
            // still-empty lists that the click handlers fill later.
            provinceAdapter = new ArrayAdapter<String>(this, R.layout.item_address_choose, R.id.tv_address_item, provinceNames);
            cityAdapter = new ArrayAdapter<String>(this, R.layout.item_address_choose, R.id.tv_address_item, cityNames);
            districtAdapter = new ArrayAdapter<String>(this, R.layout.item_address_choose, R.id.tv_address_item, districtNames);
            provinceList.setAdapter(provinceAdapter);
            cityList.setAdapter(cityAdapter);
            districtList.setAdapter(districtAdapter);

            //点击已选省份
            selectedProvinceView.setOnClickListener(tabClickListener);
            //点击已选省份
            provinceView.setOnClickListener(tabClickListener);
            //点击已选城市
            cityView.setOnClickListener(tabClickListener);

            provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    provinceContainer.setVisibility(View.GONE);
                    cityContainer.setVisibility(View.VISIBLE);
                    districtContainer.setVisibility(View.GONE);

                    // The old city names are dropped before reloading, so cities of a previously
                    // picked province do not remain.
                    cityNames.clear();
                    String name = provinceNames.get(position);
                    selectedProvince = name;
                    selectedProvinceView.setText(name);
                    // Resolves the name to its code by taking the first matching row, and that
                    // code is the superior value of the province's cities. For example, picking a
                    // province whose row has code C loads every row with superior C.
                    Iterator<LandDivideBean> iterator = landDivideDao.queryLandDivides("name=?", new String[]{name}).iterator();
                    String superior = iterator.hasNext() ? iterator.next().getCode() : null;
                    List<LandDivideBean> cityBeans = landDivideDao.queryLandDivides("superior=?", new String[]{superior});
                    for (LandDivideBean landDivideBean : cityBeans) {
                        cityNames.add(landDivideBean.getName());
                    }
                    cityAdapter.notifyDataSetChanged();
                    // ArrayAdapter.clear empties its backing list, which is districtNames, so a
                    // district list left from an earlier city is wiped when the province changes.
                    districtAdapter.clear();
                    districtAdapter.notifyDataSetChanged();
                }
            });
            cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Cleared first so revisiting this step does not append to the previous city's
                    // districts.
                    districtNames.clear();
                    String name = cityNames.get(position);
                    selectedCity = name;
                    provinceView.setText(selectedProvince);
                    cityView.setText(name);
                    // Same lookup as for provinces: the city's code becomes the superior value of
                    // its districts.
                    Iterator<LandDivideBean> iterator = landDivideDao.queryLandDivides("name=?", new String[]{name}).iterator();
                    String superior = iterator.hasNext() ? iterator.next().getCode() : null;
                    List<LandDivideBean> districtBeans = landDivideDao.queryLandDivides("superior=?", new String[]{superior});
                    if (districtBeans != null) {
                        for (LandDivideBean landDivideBean : districtBeans) {
                            districtNames.add(landDivideBean.getName());
                        }
                    }
                    districtAdapter.notifyDataSetChanged();
                    // A city with no districts skips the third step. It returns "province city"
                    // (space-separated) to the caller through setResult and closes this screen.
                    if (districtNames.size() < 1) {//跳过三节了
                        provinceContainer.setVisibility(View.GONE);
                        cityContainer.setVisibility(View.VISIBLE);
                        districtContainer.setVisibility(View.GONE);
                        Intent intent = new Intent(AddAddressActivity.this, AddDetailAddressActivity.class);
                        intent.putExtra("address", selectedProvince + " " + selectedCity);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Switches to the district step with the newly loaded names shown.
                        provinceContainer.setVisibility(View.GONE);
                        cityContainer.setVisibility(View.GONE);
                        districtContainer.setVisibility(View.VISIBLE);
                        districtList.setVisibility(View.VISIBLE);
                        districtLabel.setText("请选择  县区/其他...");
                    }
                }
            });
            districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position indexes districtNames, the same list the adapter shows, so it
                    // maps directly to the tapped name.
                    String name = districtNames.get(position);
                    selectedDistrict = name;
                    Intent intent = new Intent(AddAddressActivity.this, AddDetailAddressActivity.class);
                    // This result is space-separated ("province city district"), like the form
                    // used when districts are skipped. It goes back to the caller through
                    // setResult.
                    intent.putExtra("address", selectedProvince + " " + selectedCity + " " + selectedDistrict);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "添加收货地址";
    }
    /**
     * Initialised as a field, so it already exists when initView attaches it to the tab views.
     * Both province tabs reopen the province step. The city tab reopens the city step, whose list
     * still holds the cities loaded earlier.
     */
    View.OnClickListener tabClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tv_address_choose_province:
                    provinceContainer.setVisibility(View.VISIBLE);
                    cityContainer.setVisibility(View.GONE);
                    districtContainer.setVisibility(View.GONE);
                    break;
                case R.id.tv_address_choose_province2:
                    provinceContainer.setVisibility(View.VISIBLE);
                    cityContainer.setVisibility(View.GONE);
                    districtContainer.setVisibility(View.GONE);
                    break;
                case R.id.tv_address_choose_city:
                    provinceContainer.setVisibility(View.GONE);
                    cityContainer.setVisibility(View.VISIBLE);
                    districtContainer.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * Copies the asset of the given name to the app's database path, but only when no file is
     * there yet. The asset and the database share the same file name.
     */
    public void copyAssetDatabase(Context context,String name){
        Context applicationContext = context.getApplicationContext();
        File dbPath = applicationContext.getDatabasePath(name);
        if (!dbPath.exists()){
            // Creates the databases directory if needed, since FileOutputStream does not create
            // parent directories.
            File dbDir = new File(dbPath.getParent());
            if (!dbDir.exists()){
                dbDir.mkdirs();
            }
            InputStream open = null;
            FileOutputStream fileOutputStream = null;
            try {
                open = context.getAssets().open(name);
                fileOutputStream = new FileOutputStream(dbPath.getPath());
                // Copies in 1024-byte chunks. len holds how many bytes the last read returned, and
                // -1 marks the end of the asset.
                int len=-1;
                byte[] bytes = new byte[1024];
                while ((len= open.read(bytes))!=-1){
                    fileOutputStream.write(bytes,0,len);
                }
                fileOutputStream.flush();
            }catch (Exception e){
                e.printStackTrace();
                // Deleting a partly written file makes the exists check fail next time, so a later
                // call retries the copy.
                dbPath.delete();
            }finally {
                // Each stream is closed on its own, so a failure closing one still lets the other
                // be closed.
                if (open!=null){
                    try {
                        open.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream!=null){
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
