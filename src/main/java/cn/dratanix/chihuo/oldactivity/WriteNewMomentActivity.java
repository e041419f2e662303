/*
 * Lets a logged-in user post a moment built from foods fetched from the server, with optional text
 * and location. onCreate wires the views and calls checkLogin, which either prompts for login or
 * loads the food list into a ListView. Rows are selected through checkedStates (position to
 * checked flag) and selectedPositions (the chosen positions, at most six), which the list click
 * handler and the row checkbox handler update in the same way. onResume requests permissions and
 * starts a location client that fills address and gpsCoordinates. When a request reports an
 * expired token, refreshToken gets a new one and retries the request.
 */
package cn.dratanix.chihuo.oldactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.LoginActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.oldactivity.config.HostConfig;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.util.SpUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every server call is a form-encoded Volley POST that shows progressDialog while it runs and
 * dismisses it on each failure path.
 */
public class WriteNewMomentActivity extends BaseActivity {


    /**
     * Raw list of boxed Integer row positions that are currently selected; its size is the count
     * checked against the six-item limit and the send precondition.
     */
    private List selectedPositions = new ArrayList<>();


    /**
     * Filled from SpUtils in checkLogin and replaced with the new value by refreshToken; an empty
     * string means not logged in.
     */
    String token;
    /**
     * Set only by the location callback; sent as "pos" only when the GPS checkbox is ticked.
     */
    String address = "";
    /**
     * Formatted as "latitude,longitude" by the location callback, for example "31.2,121.5".
     */
    String gpsCoordinates = "";
    /**
     * Shared by loadFoodList, publishMoment and refreshToken, so a retry after a token refresh
     * closes the same dialog the first request opened.
     */
    Dialog progressDialog;

    EditText contentEdit;
    CheckBox gpsCheckBox;
    FoodAdapter adapter;
    ListView foodList;
    /**
     * Static, so one queue built from the application context is reused by every instance of this
     * activity rather than tied to a single Activity context.
     */
    static RequestQueue requestQueue;

    private LocationClient locationClient;
    private BDLocationListener locationListener;


    private List<FoodItem3> foods;
    Button sendButton;
    /**
     * Becomes true only after a location fix with a non-null address arrives; the GPS checkbox
     * refuses to stay checked until then.
     */
    boolean locationReady = false;
    /**
     * Keeps the system permission dialog to one request per activity instance, because
     * checkPermissions runs on every onResume.
     */
    private boolean permissionsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.old_activity_sendpyq);

        sendButton = (Button) findViewById(R.id.btn_send_pyq);
        contentEdit = (EditText) findViewById(R.id.editSms);
        gpsCheckBox = (CheckBox) findViewById(R.id.cb_sendpyq_gps);
        foodList = (ListView) findViewById(R.id.lv_sendpyq_sw);

        LinearLayout goback = (LinearLayout) this.findViewById(R.id.ll_go_back);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        ((TextView) this.findViewById(R.id.tv_top_title)).setText("发布动态");


        // The queue is created only on first use and then shared across instances through the
        // static field.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }


        // Both collections must exist before checkLogin, because loadFoodList's response handler
        // fills them.
        checkedStates = new HashMap<>();
        foods = new ArrayList<FoodItem3>();

        // Either shows the login prompt or starts the food list request; the send button and
        // checkbox listeners are attached after it, but responses arrive later on the main thread.
        checkLogin();

        sendButton.setOnClickListener(new SendClickListener());

        // Unchecks the box again whenever it is ticked before a location with an address has been
        // received.
        gpsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!locationReady) {
                    gpsCheckBox.setChecked(false);
                    cn.dratanix.chihuo.util.ToastUtils.showToast("未开启位置开关，不能分享位置。");
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from the login screen: the token field is still empty but a stored
        // token now exists, so the food list is loaded then.
        if ("".equals(token) && !"".equals(SpUtils.getToken())) {
            checkLogin();
        }
        // Also restarts location after onPause has stopped and cleared the client.
        checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering, stopping and nulling the client lets startLocation, whose guard checks
        // for null, build a new one on the next resume.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }




    private void checkPermissions() {
        // Before Android M, permissions are granted at install time, so location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readFine_locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int readExternal_storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeExternal_storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            List<String> perList = new ArrayList<>();

            // With fine location already granted, location starts here even if the storage
            // permissions still have to be requested.
            if (readFine_locationPermission != PackageManager.PERMISSION_GRANTED) {
                perList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                startLocation();
            }

            if (readExternal_storagePermission != PackageManager.PERMISSION_GRANTED) {
                perList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (writeExternal_storagePermission != PackageManager.PERMISSION_GRANTED) {
                perList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // The request code 111 must match the case in onRequestPermissionsResult.
            if (perList.size() > 0 && !permissionsRequested) {
                permissionsRequested = true;
                ActivityCompat.requestPermissions(this, perList.toArray(new String[perList.size()]), 111);
            }
        } else {
            //低版本无需运行时权限，直接定位
            startLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Walks the results in parallel with the permission names; a granted fine location
            // starts location now, and every denied permission is collected.
            case 111:
                List<String> permissionList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(permissions[i]);
                        } else {
                            //定位
                            startLocation();
                        }
                    } else {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(permissions[i]);
                        }
                    }
                }
                // Shows the number of denied permissions, for example 2 when both storage
                // permissions are refused.
                if (permissionList.size() > 0) {
                    ToastUtils.showToast(permissionList.size() + "");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private class SendClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Sending needs at least one selected food; the text and location are optional.
            if (selectedPositions.size() > 0) {
                LogUtil.e("WriteNewMomentActivity",selectedPositions.size()+"");
                publishMoment(token);
            } else {
                ToastUtils.showToast("没有菜品怎么炫耀？快去识别吧。");
            }
        }
    }


    /**
     * Maps each row index from 0 to foods.size()-1 to its checked flag; loadFoodList fills one
     * entry per food, and getParams relies on those keys running from 0 without gaps.
     */
    private Map<Integer, Boolean> checkedStates;

    private void publishMoment(final String token) {
        // Closes any dialog still showing, such as the one opened before a token refresh, before a
        // new one replaces it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = App.createLoadingDialog(this);
        progressDialog.show();


        // The parameter token shadows the field, so a retry from refreshToken sends the new value
        // passed in.
        String url = "http://" + HostConfig.getHost() + "/api/shareFoodAdd/";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("myfood", response);
                        String flag_status = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            flag_status = jsonObject.getString("status_code");

                            // After a successful refresh, the value 2 passed here makes
                            // refreshToken call publishMoment again.
                            if (flag_status.equals("400001")) {
                                //token过期了
                                refreshToken(token, 2);
                            } else if (flag_status.equals("01900")) {
                                //发布成功
                                ToastUtils.showToast("成功");
                                // On success the activity closes; the other branches keep it open
                                // so the user can retry.
                                progressDialog.dismiss();
                                finish();
                            } else {
                                ToastUtils.showToast("很抱歉，发送失败，请重试");
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ToastUtils.showToast("很抱歉，发送失败，请重试");
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast("很抱歉，发送失败，请重试");
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Collects the fid of every checked row into a comma-separated string, each new id
                // placed in front. With rows 0 and 2 checked and fids a and c, it grows to "a,"
                // and then "c,a,", and the trailing comma is cut below to give "c,a".
                String picLinks = "";
                // Reads checkedStates by index, so entries must exist for 0 up to size-1, as
                // loadFoodList guarantees.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i)) {
                        picLinks = foods.get(i).getFid() + "," + picLinks;
                    }
                }
                LogUtil.e("WriteNewMomentActivity", picLinks);
                String picLinkParam = "";
                if (!picLinks.equals("")) {
                    // Cuts the last character, the trailing comma, and removes double quotes; with
                    // nothing checked the string stays empty and is sent as "".
                    picLinkParam = picLinks.substring(0, picLinks.length() - 1).replace("\"", "");
                }
                LogUtil.e("WriteNewMomentActivity", picLinkParam);
                Map<String, String> params = new HashMap<String, String>();
                // Line breaks are removed from the text before it is sent.
                String content = contentEdit.getText().toString().replace("\n", "");
                params.put("content", content);
                params.put("token", token);
                params.put("picLink", picLinkParam);
                // Location fields are sent as empty strings unless the box is ticked, and it can
                // only be ticked once locationReady is true.
                if (gpsCheckBox.isChecked()) {
                    params.put("pos", address);
                    params.put("gps", gpsCoordinates);
                } else {
                    params.put("pos", "");
                    params.put("gps", "");
                }
                return params;
            }
        };
        requestQueue.add(request);
    }

    private void checkLogin() {
        // The token is compared with equals right away, so SpUtils.getToken() is expected to
        // return "" rather than null when no one is logged in.
        token = SpUtils.getToken();
        if (token.equals("")) {
            showLoginDialog();
        } else {
            loadFoodList(token);
        }
    }

    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("提示");
        builder.setMessage("您还没有登录或注册，点击确定去登录或注册。");
        // Cannot be dismissed by back or outside touch, so the only way out of the dialog is the
        // login button.
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(WriteNewMomentActivity.this, LoginActivity.class);
                        // This activity stays on the back stack; on return, onResume sees the
                        // stored token and loads the food list.
                        startActivity(loginIntent);
                    }
                });


        builder.create().show();
    }

    public void loadFoodList(final String token) {
        // Reuses the existing dialog if there is one, unlike publishMoment, which always replaces
        // it.
        if (progressDialog == null) {
            progressDialog = App.createLoadingDialog(this);
        }
        progressDialog.show();
        String url = "http://" + HostConfig.getHost() + "/api/findGoodFood/";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("myfood", response);
                        String flag_status = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            flag_status = jsonObject.getString("status_code");

                            // With the value 1, refreshToken calls this method again using the new
                            // token.
                            if (flag_status.equals("400001")) {
                                //token过期了
                                refreshToken(token, 1);
                            } else {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("msg");
                                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                // Each entry becomes a FoodItem3; the thumbnail path is joined
                                // onto the host to form an absolute http URL, and every field is
                                // read as a string.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);


                                    // foodThumb is appended after a slash, so it is treated as a
                                    // path relative to the host root.
                                    String picUrl = "http://" + HostConfig.getHost() + "/" + jsonObject2.getString("foodThumb");
                                    String foodName = jsonObject2.getString("foodName");
                                    String calory = jsonObject2.getString("calory");
                                    String weight = jsonObject2.getString("weight");
                                    String fid = jsonObject2.getString("fid");
                                    FoodItem3 item = new FoodItem3(foodName, picUrl, calory, weight, fid, null);
                                    foods.add(item);
                                }

                                // Resets every row to unchecked, one key for each index of foods,
                                // which keeps the map and list the same size.
                                for (int i = 0; i < foods.size(); i++) {
                                    checkedStates.put(i, false);
                                }


                                // Clears the selection so it matches the checkedStates map, which
                                // has just been reset to all false.
                                if (selectedPositions.size() > 0) {
                                    selectedPositions.clear();
                                }
                                adapter = new FoodAdapter(WriteNewMomentActivity.this, foods);
                                foodList.setAdapter(adapter);
                                foodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Flips the row's state. A new selection is refused once
                                        // six positions are already held, since size() > 5 means
                                        // six or more. Deselecting removes every entry equal to
                                        // the position, and the i-- keeps the loop from skipping
                                        // the element that shifts down into slot i.
                                        boolean state = !checkedStates.get(position);      //将对应位置的check值设为相反值
                                        if (state) {        //如果为true的情况下
                                            if (selectedPositions.size() > 5) {
                                                ToastUtils.showToast("你最多只能选择6道菜品！");
                                            } else {
                                                checkedStates.put(position, state);
                                                selectedPositions.add(position);
                                            }
                                        } else {         //如果为false的情况下
                                            checkedStates.put(position, state);
                                            // Compares the unboxed value with position, so the
                                            // loop removes entries by value rather than calling
                                            // remove(Object).
                                            for (int i = 0; i < selectedPositions.size(); i++) {
                                                int index = (int) selectedPositions.get(i);
                                                if (index == position) {
                                                    selectedPositions.remove(i);
                                                    i--;
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                });
                                // On success the dialog is dismissed only after the adapter and
                                // click handler are set up.
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ToastUtils.showToast("请检查网络环境");
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast("请检查网络环境");
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pages", "100000");
                params.put("token", token);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The type value chooses which request is retried after a successful refresh: 1 reloads the
     * food list and 2 republishes. The failure paths dismiss the dialog left open by the request
     * that needed the refresh.
     */
    public void refreshToken(final String token, final int type) {
        String url = "http://" + HostConfig.getHost() + "/api/refreshToken/";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        String flag_status = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            flag_status = jsonObject.getString("status_code");

                            // On success, the new token is stored in the activity field first, so
                            // later sends also use it.
                            if (flag_status.equals("01800")) {
                                //刷新成功，用新token重试
                                String token_new = jsonObject.getString("token").toString();
                                WriteNewMomentActivity.this.token = token_new;
                                // Only types 1 and 2 lead to a retry; the retried request then
                                // dismisses the still open dialog itself.
                                switch (type) {
                                    case 1:
                                        loadFoodList(token_new);
                                        break;
                                    case 2:
                                        publishMoment(token_new);
                                        break;
                                }

                            } else {
                                ToastUtils.showToast("请检查网络环境");
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ToastUtils.showToast("请检查网络环境");
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast("请检查网络环境");
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                return params;
            }
        };
        requestQueue.add(request);
    }


    private void startLocation() {
        // Repeat calls from onResume and from the permission result do not create a second client
        // while one is running.
        if (locationClient != null) {
            return;
        }
        // LocationHelper applies the client options before the listener is registered and the
        // client started.
        locationClient = new LocationClient(this);

        LocationHelper locationHelper = new LocationHelper(locationClient);
        locationHelper.initOptions();

        locationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                Log.v("BaiDu Location", "HahahHahahahahahahaha");
                Log.e("info", "city = " + (location != null ? location.getCity() : null));
                // Null fixes and server-error fixes are ignored, so address, gpsCoordinates and
                // locationReady keep their previous values.
                if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                Log.v("BaiDu getLocType", location.getLocType() + "");
                Log.v("BaiDu getTime", location.getTime() + "");
                Log.v("BaiDu getLatitude", location.getLatitude() + "");
                Log.v("BaiDu getLongitude", location.getLongitude() + "");
                Log.v("BaiDu getRadius", location.getRadius() + "");
                Log.v("BaiDu getCountryCode", location.getCountryCode() + "");
                Log.v("BaiDu getCountry", location.getCountry() + "");
                Log.v("BaiDu getCityCode", location.getCityCode() + "");
                Log.v("BaiDu getCity", location.getCity() + "");
                Log.v("BaiDu getDistrict", location.getDistrict() + "");
                Log.v("BaiDu getStreet", location.getStreet() + "");
                Log.v("BaiDu getAddrStr", location.getAddrStr() + "");
                Log.v("BaiDu LocationDescribe", location.getLocationDescribe() + "");// 位置语义化信息
                Log.v("BaiDu LocType", location.getLocType() + "");

                // Only a fix that includes an address string updates the shared location fields
                // and enables the GPS checkbox.
                if (location.getAddrStr() != null) {
                    address = location.getAddrStr();

                    gpsCoordinates = location.getLatitude() + "," + location.getLongitude();
                    locationReady = true;
                }
                // Nearby POIs are only logged and do not change what is sent.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        Log.v("poi" + i, poi.getName());
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String arg0, int arg1) {

            }
        };
        // The same listener object is later passed to unRegisterLocationListener in onPause, which
        // is why it is kept in a field.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }


    /**
     * Reads and writes the outer activity's checkedStates and selectedPositions, so row checkboxes
     * and list item clicks share one selection state.
     */
    public class FoodAdapter extends BaseAdapter {

        private Context context;
        private List<FoodItem3> foods;
//使用LayoutInflater优化Adapter
        private LayoutInflater inflater;

        public FoodAdapter(Context context, List<FoodItem3> foods) {
            this.context = context;
            this.foods = foods;
            initInflater();
        }

        //LayoutInflater的布局加载
        void initInflater() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return foods.size();
        }

        @Override
        public Object getItem(int position) {
            return foods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are identified only by position, so the list must not
            // depend on stable ids.
            return 0;
        }

        //使用视图点击监听Adapter
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a new row and caches its child views in a ViewHolder tag only when there is
            // no recycled view, and later calls reuse the holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.old_item_pyq_send, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_pyq_checkBox);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.calory = (TextView) convertView.findViewById(R.id.tv_caluli);
                holder.fid = (TextView) convertView.findViewById(R.id.tv_fid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A new listener is set on every bind, so a recycled row's checkbox always acts on the
            // position it currently shows.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean state = !checkedStates.get(position);      //将对应位置的check值设为相反值
                    if (state) {        //如果为true的情况下
                        // Uses the same six-item limit and removal loop as the list's item click
                        // handler, so both ways of selecting behave the same.
                        if (selectedPositions.size() > 5) {
                            ToastUtils.showToast("你最多只能选择6道菜品！");
                        } else {
                            checkedStates.put(position, state);
                            selectedPositions.add(position);
                        }
                    } else {         //如果为false的情况下
                        checkedStates.put(position, state);
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            int index = (int) selectedPositions.get(i);
                            if (index == position) {
                                selectedPositions.remove(i);
                                i--;
                            }
                        }
                    }
                    FoodAdapter.this.notifyDataSetChanged();
                }

            });


            // A failure while binding is logged and the row is returned with whatever fields were
            // already set.
            try {
                holder.title.setText(foods.get(position).getFoodName());
                Glide.with(context)
                        .load(Uri.parse((foods.get(position).getPicUrl())))
                        .centerCrop()
                        .into(holder.image);

                holder.calory.setText(foods.get(position).getCalory());
                // Unboxes the map value, so each shown position needs an entry, which loadFoodList
                // creates for every food.
                holder.checkBox.setChecked(checkedStates.get(position));
                holder.fid.setText(foods.get(position).getFid());
            } catch (Exception ex) {
                Log.i("ViewHolder", ex.toString());
            }
            return convertView;
        }

        //ViewHolder作为View的一个标记
        class ViewHolder {
            CheckBox checkBox; //保存最后得到的真实CheckBox值
            TextView title;  //食物名
            ImageView image; //图像
            TextView calory;  //热量
            TextView fid;
        }
    }
}
