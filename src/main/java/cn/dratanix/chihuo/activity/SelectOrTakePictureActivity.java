/*
 * Lets the user choose a picture from the gallery or the camera, crops it to a square with UCrop,
 * uploads the crop and returns the resulting image URL to the caller. initView builds a
 * timestamped file name, the crop output URI in the cache directory and the camera file path, and
 * installs the uploading ImageCallback. The button handlers start a gallery pick, or a permission
 * request followed by the camera. onActivityResult passes either picture to startCrop and hands
 * the crop result to handleCropResult, which calls the callback. The path fields are saved and
 * restored so they survive recreation while another app is in front.
 */
package cn.dratanix.chihuo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.kevin.crop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectOrTakePictureActivity extends BaseActivity {

    /**
     * Request codes for the gallery and camera results; they share one switch with
     * UCrop.REQUEST_CROP, so their values must differ from it.
     */
    private static final int REQUEST_PICK = 0;
    private static final int REQUEST_CAMERA = 1;
    @Bind(R.id.main_frag_picture_iv)
    ImageView pictureIv;
    /**
     * Optional existing image URL from the imgUrl extra; when it is present it is shown before any
     * new pick.
     */
    private String imageUrl;
    private String token;
    /**
     * A name of the form <millis>.jpg, reused for both the camera file on external storage and the
     * crop output in the cache directory, so the two never clash.
     */
    private String photoFileName;
    /**
     * Set once in initView, or restored from the bundle, and passed to every crop, so each crop in
     * this activity writes to the same URI.
     */
    private Uri cropOutputUri;
    /**
     * Camera capture target on external storage; deleteTempPhoto removes it once cropping ends,
     * whether the crop succeeded or failed.
     */
    private String photoPath;
    private ImageCallback imageCallback;
    private final String tag = "SelectOrTakePictureActivity";
    /**
     * Set just before the camera starts; onActivityResult does not read it and rebuilds the URI
     * from photoPath instead.
     */
    private Uri cameraOutputUri;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_select_or_take_picture, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        imageUrl = getIntent().getStringExtra("imgUrl");
        token = SpUtils.getToken();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.loadUrl(imageUrl, pictureIv);
        }
        photoFileName = System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropOutputUri = FileProvider.getUriForFile(SelectOrTakePictureActivity.this,
                    "cn.dratanix.chihuo.provider", new File(getCacheDir(), photoFileName));
        } else {
            cropOutputUri = Uri.fromFile(new File(getCacheDir(), photoFileName));
        }
        photoPath = Environment.getExternalStorageDirectory() + File.separator + photoFileName;

        // The callback uploads the cropped image; handleCropResult shows only a toast when no
        // callback is set.
        setImageCallback(new ImageCallback() {
            @Override
            public void onImageCropped(Uri resultUri, Bitmap bitmap) {
                ImageLoader2.loadUri(resultUri, pictureIv);
                String imgPath = Uri.decode(resultUri.getEncodedPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String absolutePath = getCacheDir().getAbsolutePath();
                    LogUtil.i(tag, absolutePath);
                    // On N and later the URI is a FileProvider content URI whose path is not a
                    // file path, so its first six characters are dropped and the cache directory's
                    // absolute path is put in front, rebuilding the crop file under getCacheDir().
                    imgPath = absolutePath + imgPath.substring(6);
                }
                File file = new File(imgPath);
                LogUtil.e(tag, file.getAbsolutePath());
                //用file创建一个requestBody对象
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                //将requestBody封装成part对象，"picture"是服务器接收图片的键
                MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
                //调用接口上传图片
                ApiClient.getApiService().uploadAvatar(token, part).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        //返回的json中用status_code标识是否上传成功
                        if (response.isSuccessful()) {
                            LogUtil.e(tag, response.body());
                            // Success needs both an HTTP success and a status_code equal to 01700;
                            // the msg value is then appended to BuildConfig.baseUrl to form the
                            // returned URL.
                            String status = JsonUtil.getValue(response.body(), "status_code");
                            String uploadImageUrl = JsonUtil.getValue(response.body(), "msg");
                            if ("01700".equals(status)) {
                                ToastUtils.showToast("头像上传成功");
                                Intent intent = new Intent();
                                intent.putExtra("uploadImageUrl", BuildConfig.baseUrl + uploadImageUrl);
                                // Result code 1 with the uploadImageUrl extra goes back to the
                                // starting activity, which then closes.
                                setResult(1, intent);
                                finish();
                            } else {
                                ToastUtils.showToast("头像上传失败");
                            }
                        } else {
                            ToastUtils.showToast("头像上传失败");
                        }
                    }

                    // Called when the request could not complete or its response could not be
                    // processed; the activity stays open, so the user can pick again.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        //请求未能完成时回调
                        ToastUtils.showToast("图片上传失败，可能是网络原因");
                    }
                });
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the file names in use if the activity is destroyed while the camera or crop screen
        // is in front; otherwise the recreated instance would not hold the path the camera wrote
        // to.
        outState.putString("photoFileName", photoFileName);
        outState.putString("photoPath", photoPath);
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when a saved path exists, so any other bundle leaves the current values as
        // they are.
        if (savedInstanceState.getString("photoPath") != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
            photoPath = savedInstanceState.getString("photoPath");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "选择方式";
    }
    @OnClick({R.id.user_ico_takepicture, R.id.user_ico_takepicture2})
    void onPickImageClicked() {
        // ACTION_PICK on the external images collection opens a gallery chooser; the chosen
        // content URI returns as the result data under REQUEST_PICK.
        final Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent,REQUEST_PICK);
    }

    @OnClick({R.id.user_ico_takephoto, R.id.user_ico_takephoto2})
    void onTakePhotoClicked() {
        // Request code 200 links this request to the checks in permissionListener and to the
        // settings dialog; the rationale dialog appears when the library reports that an
        // explanation is due.
        AndPermission.with(SelectOrTakePictureActivity.this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(SelectOrTakePictureActivity.this, rationale).show();
                    }
                }).callback(permissionListener).start();
    }

    /**
     * Both callbacks re-check all four permissions instead of trusting the granted or denied list,
     * so the camera opens whenever all four are held, even from onFailed.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 200) {
                if (AndPermission.hasPermission(SelectOrTakePictureActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraOutputUri = FileProvider.getUriForFile(SelectOrTakePictureActivity.this, "cn.dratanix.chihuo.provider", new File(photoPath));
                    } else {
                        cameraOutputUri = Uri.fromFile(new File(photoPath));
                    }
                    // EXTRA_OUTPUT makes the camera write its photo to photoPath, and
                    // onActivityResult reads the photo from that file rather than from the result
                    // intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                    SelectOrTakePictureActivity.this.startActivityForResult(intent, REQUEST_CAMERA);

                } else {
                    // The success callback fired but not every permission is held, so the user is
                    // sent to the app's settings.
                    AndPermission.defaultSettingDialog(SelectOrTakePictureActivity.this, 200).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                if (AndPermission.hasPermission(SelectOrTakePictureActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraOutputUri = FileProvider.getUriForFile(SelectOrTakePictureActivity.this, "cn.dratanix.chihuo.provider", new File(photoPath));
                    } else {
                        cameraOutputUri = Uri.fromFile(new File(photoPath));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                    SelectOrTakePictureActivity.this.startActivityForResult(intent, REQUEST_CAMERA);

                } else if (AndPermission.hasAlwaysDeniedPermission(SelectOrTakePictureActivity.this, deniedPermissions)) {
                    // Permanently denied permissions can only be granted from the settings screen.
                    AndPermission.defaultSettingDialog(SelectOrTakePictureActivity.this, 200).show();
                } else {
                    // Denied this time only; a later tap on a take-photo button asks again.
                    ToastUtils.showToast("您此次拒绝了权限");
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch runs only for RESULT_OK, except a crop error, which returns result code 96
        // for request 69. Other result codes go straight to super.
        if (resultCode == RESULT_OK) {
            Uri sourceUri;
            switch (requestCode) {
                case REQUEST_PICK:
                    // The gallery's content URI goes straight to cropping.
                    sourceUri = data.getData();
                    startCrop(sourceUri);
                    break;
                case REQUEST_CAMERA:
                    // The camera photo is read back from photoPath, which is why that path is
                    // saved across recreation.
                    File file = new File(photoPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sourceUri = FileProvider.getUriForFile(this,
                                "cn.dratanix.chihuo.provider",
                                file);
                    } else {
                        sourceUri = Uri.fromFile(file);
                    }
                    if (sourceUri != null) {
                        startCrop(sourceUri);
                    }
                    break;
                // 剪切完成
                case UCrop.REQUEST_CROP:
                    // Crop success and crop error both also remove the temporary camera file.
                    handleCropResult(data);
                    break;
                // 剪切出错
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        // super runs for every result, whichever branch ran above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops to a 1:1 square no larger than 512 by 512 pixels in CropActivity and writes it to
     * cropOutputUri; for example, a 1024x768 photo becomes a square of at most 512x512. The result
     * returns under UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        UCrop.of(uri, cropOutputUri)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    private void handleCropResult(Intent result) {
        // The camera file is no longer needed once cropping ends; after a gallery pick there is no
        // such file, and the existence check makes this a no-op.
        deleteTempPhoto();
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && imageCallback != null) {
            Bitmap bitmap = null;
            try {
                // A failed decode leaves bitmap null, but the callback is still called; the
                // callback installed in initView uses only the URI.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageCallback.onImageCropped(resultUri, bitmap);
        } else {
            ToastUtils.showToast("无法剪切选择图片");
        }
    }
    private void handleCropError(Intent result) {
        deleteTempPhoto();
        // Shows UCrop's error message when one is present, otherwise a generic toast.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            ToastUtils.showToast(cropError.getMessage());
        } else {
            ToastUtils.showToast("无法剪切选择图片");
        }
    }

    private void deleteTempPhoto() {
        File file = new File(photoPath);
        // Only a regular file at photoPath is deleted; a missing path or a directory is left
        // alone.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public void setImageCallback(ImageCallback callback) {
        this.imageCallback = callback;
    }

    /**
     * Single-method hook called after a successful crop with the output URI and a bitmap that may
     * be null; only one callback is kept, and setImageCallback replaces it.
     */
    public interface ImageCallback {
        void onImageCropped(Uri resultUri, Bitmap bitmap);
    }
}
