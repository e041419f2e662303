/*
 * Lets the user replace the avatar with a gallery image or a camera photo, crops it square and
 * uploads it. selectOrTakePicture starts the picker or the camera. onActivityResult passes the
 * returned image to startCrop, which opens the crop screen writing into tempPhotoUri, and the crop
 * result is decoded and handed to the ImageCallback installed in initView. That callback shows the
 * bitmap, uploads the cropped file with the stored token and finishes when the response code is
 * "0". tempPhotoPath and tempPhotoUri are shared by these steps and saved across recreation.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.kevin.crop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeAvatarActivity extends BaseActivity {
    @Bind(R.id.circle_iv_avatar)
    CircleImageView circleIvAvatar;

    private final String TAG = ChangeAvatarActivity.class.getSimpleName();
    /**
     * File URI in the cache directory that receives the cropped image.
     */
    private Uri tempPhotoUri;
    /**
     * External-storage path the camera writes its photo to; deleteTempFile removes this file.
     */
    private String tempPhotoPath;
    private ImageCallback imageCallback;
    private String fileName;
    private String imgUrl;
    private String token;
    /**
     * Request codes that tell the picker and camera results apart in onActivityResult.
     */
    private static final int REQUEST_PICK = 0;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    public View createContentView() {
        View rootView = View.inflate(App.getAppContext(), R.layout.activity_change_avatar, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        imgUrl = getIntent().getStringExtra("imgUrl");
        token = SpUtils.getToken();
        // imgUrl is optional; when it is missing or empty the view keeps the image set by the
        // layout.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.loadImage(imgUrl, circleIvAvatar);
        }

        // Both temporary files share this name, built from the calling thread's CPU time in
        // milliseconds.
        fileName = SystemClock.currentThreadTimeMillis() + ".jpg";
        tempPhotoUri = Uri.fromFile(new File(getCacheDir(), fileName));
        tempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + fileName;
        setImageCallback(new ImageCallback() {
            @Override
            public void onImageReady(Uri uri, Bitmap bitmap) {
                circleIvAvatar.setImageBitmap(bitmap);
                // Decoding the encoded path of the file URI gives a usable file path; for example,
                // a "%20" in the path becomes a space.
                final String realPath = Uri.decode(uri.getEncodedPath());
                File file = new File(realPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The cropped file is sent as the multipart form field "picture" under its own
                // file name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
                Call<String> call = ApiClient.getApiService().uploadAvatar(token, body);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        LogUtil.e(TAG, response.body());
                        // Any code other than "0" counts as failure and keeps the screen open;
                        // success closes it.
                        if (!JsonUtil.getFieldValue(response.body(), "code").equals("0")) {
                            ToastUtils.showToast("更改头像失败");
                        } else {
                            ToastUtils.showToast("头像上传成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network or conversion failure shows the same failure toast and leaves
                        // the screen open.
                        ToastUtils.showToast("更改头像失败");
                    }
                });
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a camera or crop result arriving after the activity was recreated still
        // finds the photo path and the crop destination.
        outState.putString("tempPhotoPath", tempPhotoPath);
        outState.putParcelable("tempPhotoUri", tempPhotoUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The values are restored only when a path was saved.
        if (savedInstanceState.getString("tempPhotoPath") != null) {
            tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
            tempPhotoUri = savedInstanceState.getParcelable("tempPhotoUri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, except the crop screen's error result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    // For a gallery pick, the result intent's data is the chosen image's URI.
                    startCrop(data.getData());
                    break;
                case REQUEST_CAPTURE:
                    // The camera wrote to tempPhotoPath because selectOrTakePicture passed it as
                    // EXTRA_OUTPUT, so the result intent is not read here.
                    startCrop(Uri.fromFile(new File(tempPhotoPath)));
                    break;
                // crop finished
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                // crop failed
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                default:
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }

        // The base class receives every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startCrop(Uri uri) {
        // The output is forced square and at most 512 by 512 pixels, and the cropping runs in
        // CropActivity.
        UCrop.of(uri, tempPhotoUri)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class).start(this);
    }

    private void handleCropResult(Intent result) {
        // The camera file is not needed once cropping has written its own output to the cache
        // directory. For a gallery pick there is normally no file at this path, and the check
        // skips the delete.
        deleteTempFile();
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && imageCallback != null) {
            Bitmap bitmap = null;
            try {
                // If decoding fails, the exception is printed and the callback still gets the URI
                // with a null bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageCallback.onImageReady(resultUri, bitmap);
        } else {
            ToastUtils.showToast("无法剪切选择图片");
        }
    }

    private void handleCropError(Intent result) {
        deleteTempFile();
        Throwable cropError = UCrop.getError(result);
        // The crop library's own error message is shown when one exists; otherwise a generic toast
        // is shown.
        if (cropError != null) {
            ToastUtils.showToast(cropError.getMessage());
        } else {
            ToastUtils.showToast("无法剪切选择图片");
        }
    }

    private void deleteTempFile() {
        // tempPhotoPath is set in initView, which must therefore have run before this is called.
        File file = new File(tempPhotoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Receives the cropped image's URI and its decoded bitmap, which may be null.
     */
    public interface ImageCallback {
        void onImageReady(Uri uri, Bitmap bitmap);
    }

    public void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @OnClick({R.id.ll_select_picture, R.id.ll_take_picture})
    public void selectOrTakePicture(View view) {
        switch (view.getId()) {
            case R.id.ll_select_picture:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                // Restricts the picker to images in the external media store.
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUEST_PICK);
                break;

            case R.id.ll_take_picture:
                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT, the camera saves the full photo to this file instead of
                // returning a thumbnail in the result intent.
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPhotoPath)));
                startActivityForResult(takeIntent, REQUEST_CAPTURE);
                break;

            default:
                break;
        }
    }
}
