/*
 * Runs a full-screen camera screen. On creation it asks for camera, storage and audio permissions,
 * and once all four are held it places a camera fragment into the camera container. All button
 * clicks go to onClick, which looks the fragment up by its tag to toggle the flash or take a
 * photo, or else opens the help screen, opens the album picker or closes. A captured photo and an
 * album pick both lead to RecognizedResultActivity with a "pictureName" extra and an
 * "isTakePicture" flag, after which this activity finishes. Request code 200 ties the permission
 * request, its callback and the return from the settings screen together; code 1 marks the album
 * pick.
 */
package cn.dratanix.chihuo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ToastUtils;

import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.CameraFragmentApi;
import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 拍照页面
 */
public class TakePictureActivity extends AppCompatActivity {
    private static final String TAG = "TakePictureActivity";
    private static final int REQUEST_CODE = 931;
    /**
     * Tag under which startCamera adds the fragment and under which findCameraFragment looks it
     * up; the two must match.
     */
    private final String fragmentTag = "camera";
    /**
     * Uncancelable dialog shown while a photo is being captured and dismissed in onPhotoTaken.
     */
    private Dialog loadingDialog;
    /**
     * Set once in onCreate from the current time in milliseconds. It is used as the file name
     * given to the camera and as the extra handed to the result screen, so both refer to the same
     * name.
     */
    private String pictureName;
    private static final int NO_FLAGS = 0;

    @Bind(R.id.camera_content)
    FrameLayout cameraContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws, so
        // these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_take_picture);
        // Binding needs the views from setContentView to exist, so it follows that call.
        ButterKnife.bind(this);
        pictureName = String.valueOf(System.currentTimeMillis());
        loadingDialog = App.createUncancelableDialog(this);
        // Code 200 is checked again in both callback methods and in onActivityResult, where the
        // settings dialog opened with the same code returns.
        AndPermission.with(this)
                .requestCode(200)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the library's explanation dialog before asking again for
                        // permissions the user has declined before.
                        AndPermission.rationaleDialog(TakePictureActivity.this, rationale).show();
                    }
                })
                .callback(permissionCallback)
                .start();

    }

    /**
     * As a field initializer this runs while the activity is constructed, so the callback already
     * exists when onCreate passes it to the request.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 200) {
                // All four permissions are checked again even on success; if any is still missing,
                // a settings dialog with code 200 points the user to the system settings.
                if (AndPermission.hasPermission(TakePictureActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    startCamera();
                } else {
                    AndPermission
                            .defaultSettingDialog(TakePictureActivity.this, 200)
                            .show();
                }
            }
        }


        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                // If all four are held anyway, the camera starts. If a denial was marked
                // permanent, only the settings screen can grant it. Otherwise a toast says the
                // user refused this time.
                if (AndPermission.hasPermission(TakePictureActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    startCamera();
                } else if (AndPermission.hasAlwaysDeniedPermission(TakePictureActivity.this, deniedPermissions)) {
                    AndPermission
                            .defaultSettingDialog(TakePictureActivity.this, 200)
                            .show();
                } else {
                    ToastUtils.showToast("您此次拒绝了权限");
                }
            }
        }
    };

    private void startCamera() {
        CameraFragment cameraFragment = CameraFragment.newInstance(new Configuration.Builder()
                .setCamera(7)
                .build());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace rather than add, so a second call (for example after returning from settings)
        // swaps in a new fragment under the same tag instead of stacking another one.
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        fragmentManager.beginTransaction()
                .replace(R.id.camera_content, cameraFragment, fragmentTag)
                .commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_cancel_take_picture, R.id.tv_help_take_picture, R.id.flash_switch_view,
            R.id.iv_take_picture, R.id.iv_select_picture_from_album})
    public void onClick(View view) {
        // Null when startCamera never ran because permissions were missing; the flash and shutter
        // branches check for that and then do nothing.
        CameraFragmentApi cameraFragment = findCameraFragment();
        switch (view.getId()) {
            case R.id.tv_cancel_take_picture:
                finish();
                break;
            case R.id.tv_help_take_picture:
                startActivity(new Intent(TakePictureActivity.this, TakePictureHelpActivity.class));
                break;
            case R.id.flash_switch_view:
                if (cameraFragment != null) {
                    cameraFragment.toggleFlashMode();
                }
                break;
            case R.id.iv_take_picture:
                if (cameraFragment != null) {
                    // Shown before the capture starts and dismissed only once the photo has been
                    // taken.
                    loadingDialog.show();
                    cameraFragment.takePhotoOrCaptureVideo(new CameraFragmentResultListener() {
                        @Override
                        public void onVideoRecorded(String s) {
                            Toast.makeText(getBaseContext(), "onVideoRecorded " + s, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPhotoTaken(byte[] bytes, String s) {
                            // Only pictureName and isTakePicture=true go to the result screen; the
                            // bytes and the path s are just logged here.
                            LogUtil.e(TAG, s);
                            Intent intent = new Intent(TakePictureActivity.this, RecognizedResultActivity.class);
                            intent.putExtra("pictureName", pictureName);
                            intent.putExtra("isTakePicture",true);
                            startActivity(intent);
                            loadingDialog.dismiss();
                            // Finishing removes the camera screen, so Back from the result screen
                            // does not return to it.
                            finish();
                        }
                    }, AppConfig.PICTURE_DIR, pictureName);
                }
                break;
            case R.id.iv_select_picture_from_album:
                // Lets the user pick any image; the result comes back in onActivityResult under
                // request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private CameraFragmentApi findCameraFragment() {
        // The cast assumes the fragment under this tag implements CameraFragmentApi; the result is
        // null if no fragment has been added.
        return (CameraFragmentApi) getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful album pick is handled here; a cancelled pick does nothing.
        if(resultCode == RESULT_OK && requestCode == 1) {
            String picturePath = null;
            try {
                if (data != null) {
                    ContentResolver resolver = this.getContentResolver();
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // With a null projection the cursor has every column, including DATA, which
                    // holds a file path. If the cursor has no row or no such column, the read
                    // throws, and the catch below only logs the error, leaving the activity open.
                    Cursor cursor =resolver.query(selectedImage, null, null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        // Without a cursor, the URI's own path component is used as the file path.
                        picturePath = data.getData().getPath();
                    }
                    Intent intent = new Intent(this, RecognizedResultActivity.class);
                    // Here the "pictureName" extra carries a full path, while the camera branch
                    // passes a bare name. isTakePicture=false marks which case the receiver has.
                    intent.putExtra("pictureName",picturePath);
                    intent.putExtra("isTakePicture",false);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast("拿取照片失败");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "拿取照片失败");
            }
        }
        // This check runs apart from the one above. Code 200 is the return from the settings
        // screen, and permissions are checked again without looking at resultCode.
        switch (requestCode) {
            case 200:
                if (AndPermission.hasPermission(TakePictureActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    startCamera();
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
        }
    }
}
