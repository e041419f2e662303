/*
 * Screen for composing and publishing a post in one of two modes: a picture post that uploads
 * images as request parts, or a food post that sends the ids of foods chosen on another screen.
 * Both lists share one RecyclerView. The pictureMode flag decides which submit method the publish
 * button runs; the food button, the add buttons, and the picker and food results set it.
 * Permissions go through AndPermission with request codes 100 (storage and camera) and 150
 * (location). The picker, food and topic screens return through onActivityResult with codes 200,
 * 300 and 400, and a Baidu LocationClient fills the location text asynchronously.
 */
package cn.dratanix.chihuo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.NewMomentAdapter;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.SelectRecognizedBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.domain.MomentTopicDomain;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.LocationOptions;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.REditText;

import com.b.a.c;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteNewMomentActivity extends BaseActivity {

    /**
     * These four views are assigned by the binder when createContentView calls ButterKnife.bind;
     * initView and every handler read them, so they must be bound first.
     */
    @Bind(R.id.et_content)
    REditText etContent;
    @Bind(R.id.rv_moment_images)
    RecyclerView rvMomentImages;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_location)
    TextView tvLocation;


    /**
     * imageAdapter is raw and holds picture Uris, while foodAdapter holds the food beans. Each is
     * created once and reused, and whichever adapter is set on rvMomentImages is the list on
     * screen.
     */
    private NewMomentAdapter imageAdapter;
    private NewMomentAdapter<SelectRecognizedBean.MsgBean.DataBean> foodAdapter;
    private String userId;
    private Dialog progressDialog;
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    /**
     * Overwritten for each picture in submitMoment, so after the loop it holds only the last
     * picture's result.
     */
    private File compressedFile;
    private final String TAG = "WriteNewMomentActivity";
    /**
     * Last list returned by the food screen under request code 300.
     */
    private ArrayList<SelectRecognizedBean.MsgBean.DataBean> selectedFoods;
    /**
     * Ids of topics already inserted into etContent, so each topic is inserted only once; -1 is
     * the value used when a result carries no topicId.
     */
    private ArrayList<Integer> topicIds = new ArrayList<>();
    /**
     * Starts true; the food button and a picker cancelled over the food list clear it, and several
     * paths set it back.
     */
    private boolean pictureMode = true;

    /**
     * Inflates the layout and binds the annotated fields and the click handler to it before
     * returning the root view.
     */
    @Override
    public View createContentView() {
        View rootView = View.inflate(this, R.layout.activity_write_new_moment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

        // The publish button shows this dialog. The submit methods dismiss it on empty content and
        // in each network callback.
        progressDialog = App.createUncancelableDialog(this);

        // If location is already granted, the client starts at once. Otherwise request 150 also
        // asks for CAMERA, and permissionCallback starts location once both location permissions
        // are held.
        if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        } else {
            // Request permission.
            AndPermission.with(this)
                    .requestCode(150)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Show a rationale when denied.
                            AndPermission.rationaleDialog(WriteNewMomentActivity.this, rationale).show();
                        }
                    })
                    .callback(permissionCallback)
                    .start();
        }

        // The image list is set up with no Uris, so it starts with no selected images.
        setupImageList(null);
    }

    /**
     * The listener is reattached on each call and the add button passes every image in the adapter.
     * That list sets how many more images the picker allows.
     */
    private void setupImageList(final List<Uri> selected) {
        GridLayoutManager imageLayoutManager = new GridLayoutManager(this, 3);
        // The adapter is created once, so images picked in later rounds are appended to those it
        // already holds.
        if (imageAdapter == null) {
            imageAdapter = new NewMomentAdapter(this);
        }
        imageAdapter.setOnAddClickListener(new NewMomentAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Tapping add returns the screen to picture mode, so publish runs submitMoment
                // unless something clears the flag again.
                pictureMode = true;
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    // Passing the current items lowers the picker's limit; with 4 images held,
                    // openImagePicker allows 9 - 4 = 5 more.
                    openImagePicker(imageAdapter.getItems());
                    // Request permission.
                } else {
                    // Without storage and camera permission, request 100 goes to
                    // permissionCallback, which opens the picker once the permissions are held.
                    AndPermission.with(WriteNewMomentActivity.this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    // Show a rationale when denied.
                                    AndPermission.rationaleDialog(WriteNewMomentActivity.this, rationale).show();
                                }
                            })
                            .callback(permissionCallback)
                            .start();
                }
            }
        });
        // Setting this adapter replaces the food list if that was shown. pictureMode after a
        // picker result is derived from which adapter is set here.
        rvMomentImages.setLayoutManager(imageLayoutManager);
        rvMomentImages.setAdapter(imageAdapter);
        // Only the newly picked Uris are appended; the first call passes null and adds nothing.
        if (selected != null)
            imageAdapter.addItems(selected);
    }

    /**
     * One listener serves both requests and tells them apart by request code. On success or
     * failure it checks the permissions again rather than relying on the lists passed in. For 100
     * it opens the picker and for 150 it starts location; otherwise it opens the settings dialog
     * under the same code, whose return arrives in onActivityResult.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    openImagePicker(null);
                } else {
                    AndPermission.defaultSettingDialog(WriteNewMomentActivity.this, 100).show();
                }
            } else if (requestCode == 150) {
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    AndPermission.defaultSettingDialog(WriteNewMomentActivity.this, 150).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // Success.
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    openImagePicker(null);
                    // Failure.
                } else {
                    // Only a permission denied for good sends the user to settings; a one-time
                    // refusal just shows a toast.
                    if (AndPermission.hasAlwaysDeniedPermission(WriteNewMomentActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(WriteNewMomentActivity.this, 100).show();
                    } else {
                        ToastUtils.showToast("您此次拒绝了权限");
                    }
                }
            } else if (requestCode == 150) {
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    if (AndPermission.hasAlwaysDeniedPermission(WriteNewMomentActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(WriteNewMomentActivity.this, 150).show();
                    } else {
                        ToastUtils.showToast("您此次拒绝了权限");
                    }
                }
            }
        }
    };

    /**
     * Opens the picker for images only, with counting, camera capture through the app's file
     * provider, and the result delivered under request code 200.
     */
    private void openImagePicker(final List<Uri> selected) {
        int canSelect;
        // The limit is 9 pictures in total: null allows all 9, and a list of 6 allows 9 - 6 = 3.
        if (selected != null) {
            canSelect = 9 - selected.size();
        } else {
            canSelect = 9;
        }
        Matisse album = Matisse.from(WriteNewMomentActivity.this);
        album.choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "cn.dratanix.chihuo.provider"))
                .maxSelectable(canSelect)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 100 and 150 come back from the settings dialogs and recheck the permissions; 200,
        // 300 and 400 carry the picker, food and topic results.
        switch (requestCode) {
            case 100:
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    openImagePicker(null);
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
            case 150:
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
            case 200:
                if (resultCode == RESULT_OK && data != null) {
                    // The Uris feed the adapter for display, while the file paths go to
                    // picturePaths for upload. Both come from the same result, so they hold the
                    // same picks.
                    List<Uri> selected = Matisse.obtainResult(data);
                    List<String> paths = Matisse.obtainPathResult(data);
                    picturePaths.addAll(paths);
                    setupImageList(selected);
                }
                // A cancelled picker keeps the mode of the list that is still shown.
                pictureMode = rvMomentImages.getAdapter() == imageAdapter;
                break;
            case 300:
                if (resultCode == RESULT_OK && data != null) {
                    // The food screen returns an ArrayList under the key "selected". A missing or
                    // empty list, or a cancelled screen, puts the screen back in picture mode and
                    // leaves the shown list as it was.
                    selectedFoods = (ArrayList<SelectRecognizedBean.MsgBean.DataBean>) data.getSerializableExtra("selected");
                    if (selectedFoods == null || selectedFoods.isEmpty()) {
                        pictureMode = true;
                        return;
                    }
                    setupFoodList(selectedFoods);
                } else {
                    pictureMode = true;
                }
                break;
            case 400:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The id is read with -1 as the default both for the check and for the
                        // add, so a topic id already in topicIds is not inserted into the text
                        // again.
                        if (!topicIds.contains(data.getIntExtra("topicId", -1))) {
                            MomentTopicDomain momentTopicDomain = new MomentTopicDomain();
                            momentTopicDomain.setObjectText(data.getStringExtra("topicName"));
                            etContent.setObject(momentTopicDomain);
                            topicIds.add(data.getIntExtra("topicId", -1));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the food list in rvMomentImages in place of the images. One food adapter is reused,
     * and its items are replaced rather than appended, so each food result replaces the previous
     * one.
     */
    private void setupFoodList(ArrayList<SelectRecognizedBean.MsgBean.DataBean> selected) {
        GridLayoutManager foodLayoutManager = new GridLayoutManager(this, 3);
        if (foodAdapter == null) {
            foodAdapter = new NewMomentAdapter<>(this);
        }
        foodAdapter.setOnAddClickListener(new NewMomentAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Adding from the food list switches back to picture mode. The limit counts the
                // images in imageAdapter, which keeps them while the food list is shown.
                pictureMode = true;
                if (AndPermission.hasPermission(WriteNewMomentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    if (imageAdapter != null) {
                        openImagePicker(imageAdapter.getItems());
                    } else {
                        openImagePicker(null);
                    }
                    // Request permission.
                } else {
                    AndPermission.with(WriteNewMomentActivity.this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    // Show a rationale when denied.
                                    AndPermission.rationaleDialog(WriteNewMomentActivity.this, rationale).show();
                                }
                            })
                            .callback(permissionCallback)
                            .start();
                }
            }
        });
        rvMomentImages.setLayoutManager(foodLayoutManager);
        rvMomentImages.setAdapter(foodAdapter);

        foodAdapter.replaceItems(selected);
    }


    /**
     * File paths from every picker result, appended in order; submitMoment uploads all of them,
     * numbered from picture1.
     */
    private List<String> picturePaths = new ArrayList<>();

    /**
     * Builds one request part per stored path, reads the location and content, and enqueues
     * publishMoment with the stored token.
     */
    private void submitMoment() {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < picturePaths.size(); i++) {
            String path = picturePaths.get(i);
            File file = new File(path);
            // The part body is the File returned by c.a(this).a(file), not the file at the
            // original path.
            compressedFile = c.a(this).a(file);
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
            // The key closes a quoted name and appends a filename. When the key is placed inside a
            // quoted name in a part header, the part therefore also gets a file name: the third
            // picture a.jpg gives picture3"; filename="a.jpg.
            map.put("picture" + (i + 1) + "\"; filename=\"" + file.getName(), photoRequestBody);
        }

        int visibility = tvLocation.getVisibility();
        String location = tvLocation.getText().toString().trim();
        // A hidden location line, or the fixed placeholder string compared here, sends an empty
        // location.
        if (visibility == View.GONE || "正在定位".equals(location)) {
            location = "";
        }
        userId = SpUtils.getToken();

        String content = etContent.getText().toString().trim();

        // Content and pictures may not both be empty; either one is enough. The dialog is
        // dismissed here because the publish button showed it before calling this method.
        if (TextUtils.isEmpty(content) && map.size() <= 0) {
            ToastUtils.showToast("请添加内容");
            progressDialog.dismiss();
            return;
        }

        if (!TextUtils.isEmpty(userId)) {
            Call<String> call = ApiClient.getApiService().publishMoment(userId, content, location, map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getString(response.body(), "status_code");
                        // Only this status_code counts as success: it flags search data for
                        // refresh and closes the screen. Any other code, an HTTP error or a
                        // network failure shows a failure toast, and each path dismisses the
                        // dialog.
                        if ("11800".equals(status_code)) {
                            ToastUtils.showToast("发布成功");
                            AppConfig.SearchConfig.needRefresh = true;
                            finish();
                        } else {
                            ToastUtils.showToast("发布失败");
                        }
                    } else {
                        ToastUtils.showToast("发布失败");
                    }

                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, "fail");
                    ToastUtils.showToast("发布失败");
                    progressDialog.dismiss();
                }
            });
        }
    }

    private String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * One handler for six views, reached through the binder's debounced listeners. Publish shows
     * the progress dialog first and then calls the submit method that pictureMode selects.
     */
    @OnClick({R.id.ll_go_back, R.id.tv_publish, R.id.iv_topic, R.id.iv_food, R.id.iv_face, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_publish:
                progressDialog.show();
                if (pictureMode) {
                    submitMoment();
                } else {
                    submitFoodMoment();
                }
                break;
            case R.id.iv_topic:
                startActivityForResult(new Intent(this, SelectTopicActivity.class), 400);
                break;
            case R.id.iv_food:
                // pictureMode is cleared before the food screen opens, so publish sends foods
                // unless the result under code 300 or an add tap sets the flag back.
                pictureMode = false;
                startActivityForResult(new Intent(this, SelectRecognizedPictureActivity.class), 300);
                break;
            case R.id.iv_location:
                // Toggles the location line between shown and hidden. A hidden line makes both
                // submit methods send an empty location, and any other visibility is left
                // unchanged.
                int visibility = tvLocation.getVisibility();
                if (visibility == View.GONE) {
                    tvLocation.setVisibility(View.VISIBLE);
                } else if (visibility == View.VISIBLE) {
                    tvLocation.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sends the food ids from foodAdapter, the content and the location through publishFoodMoment;
     * no images are sent in this mode.
     */
    private void submitFoodMoment() {
        String token = SpUtils.getToken();
        int visibility = tvLocation.getVisibility();
        String location = tvLocation.getText().toString().trim();
        if (visibility == View.GONE || "正在定位".equals(location)) {
            location = "";
        }
        String content = etContent.getText().toString().trim();
        StringBuilder sb = new StringBuilder();

        if (foodAdapter != null) {
            List<SelectRecognizedBean.MsgBean.DataBean> items = foodAdapter.getItems();
            if (items != null && items.size() > 0) {
                // Ids are joined with commas and no trailing comma, so fids 3, 7 and 12 give
                // "3,7,12".
                for (int i = 0; i < items.size(); i++) {
                    sb.append(items.get(i).fid);
                    if (i != items.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            // Content or at least one food is required before anything is sent.
            if (TextUtils.isEmpty(content) && items.size() <= 0) {
                ToastUtils.showToast("请添加内容");
                progressDialog.dismiss();
                return;
            }
        }
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().publishFoodMoment(token, content, sb.toString(), location);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getString(response.body(), "status_code");
                        // Food posts are checked against their own success code, which differs
                        // from the one used for picture posts.
                        if ("19000".equals(status_code)) {
                            ToastUtils.showToast("发布成功");
                            AppConfig.SearchConfig.needRefresh = true;
                            finish();
                        } else {
                            ToastUtils.showToast("发布失败");
                        }
                    } else {
                        ToastUtils.showToast("发布失败");
                    }

                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, "fail");
                    ToastUtils.showToast("发布失败");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Creates a client on each call, applies LocationOptions to it, registers a listener that
     * writes the address and location description into tvLocation, and starts it.
     */
    public void startLocation() {
        locationClient = new LocationClient(this);
        // Applies the location options to the client.
        LocationOptions locationOption = new LocationOptions(locationClient);
        locationOption.apply();
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {

                // A null result or a server-error type is dropped, leaving the text the view
                // already shows.
                if (location == null || location.getLocType() == BDLocation.TypeServerError)
                    return;
                if (location.getAddrStr() != null) {
                    // The text update is posted through App.getMainHandler() instead of being set
                    // inside the callback.
                    App.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("BaiDu getAddrStr", location.getAddrStr() + "");
                            LogUtil.e("BaiDu LocationDescribe", location.getLocationDescribe() + "");
                            tvLocation.setText(location.getAddrStr() + location.getLocationDescribe());
                        }
                    });
                }
                // Nearby points of interest are only logged, not shown.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        Log.v("poi" + i, poi.getName());
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed and the client stopped. The client field is null if location never started.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }
}
