/*
 * Replaces the user's profile background with a square image taken by the camera or picked from
 * the gallery. A tap starts either the camera, which writes to a file on external storage, or the
 * gallery picker. onActivityResult sends either image to the crop screen, which writes a square
 * image of at most 512 by 512 to the cache file. handleCropResult deletes the camera original,
 * loads the crop and hands it to the callback set in initView; that callback uploads the file with
 * the stored token and closes the screen on an HTTP 2xx reply. capturePath and cropOutputUri are
 * saved and restored when the screen is recreated.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更换个人主页背景的Activity
 */

public class ChangeMomentBackgroundActivity extends BaseActivity {

    private final String tag="ChangeMomentBackgroundActivity";

    @Bind(R.id.ll_take_picture)
    LinearLayout takePictureLayout;
    @Bind(R.id.ll_select_picture)
    LinearLayout selectPictureLayout;

    @Override
    public View createContentView() {
        View view=View.inflate(App.getAppContext(), R.layout.activity_change_moment_background,null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Receives the cropped image's Uri and its loaded Bitmap; the callback set in initView uploads
     * from the Uri alone.
     */
    public interface PictureCallback {
        void onImagePicked(Uri uri, Bitmap bitmap);
    }

    private PictureCallback pictureCallback;

    TextView statusText;

    /**
     * One name is shared by the camera file and the crop output; their paths are kept when the
     * screen is recreated.
     */
    private String photoFileName;

    private String cropFileName;
    private Uri cropOutputUri;

    private String capturePath;

    /**
     * Request codes for the gallery pick and the camera; they must differ from each other and from
     * the UCrop codes handled in the same switch.
     */
    private static final int REQUEST_PICK = 0;
    private static final int REQUEST_CAPTURE = 1;

    private String token;

    TextView cropPreviewText;

    @Override
    public void initView() {

        // The token is read once here and reused by the upload.
        token= SpUtils.getToken();
        photoFileName=SystemClock.currentThreadTimeMillis()+".jpg";
        // The crop output goes to the app's cache directory, while the camera writes to the root
        // of external storage under the same name.
        cropOutputUri = Uri.fromFile(new File(getCacheDir(),
                photoFileName));
        capturePath = Environment.getExternalStorageDirectory() + File.separator + photoFileName;
        setPictureCallback(new PictureCallback() {
            @Override
            public void onImagePicked(Uri uri, Bitmap bitmap) {

                // Turns the file Uri back into a plain path, decoding escapes such as "%20" into
                // spaces, so that a File can be built for the upload.
                String path = Uri.decode(uri.getEncodedPath());

                File file= new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
                // The image goes in a form part named "imgUrl", carrying the file's own name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("imgUrl",file.getName(),requestBody);
                Call<String> call=ApiClient.getApiService().uploadBackground(token,part);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only a 2xx reply shows success and closes the screen; any other status
                        // leaves the screen open with no message.
                        if(response.isSuccessful()){
                            ToastUtils.showToast("图片上传成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogUtil.e(tag,"图片上传至服务器出现错误");
                        ToastUtils.showToast("图片上传至服务器出现错误");
                    }
                });
            }
        });
        selectPictureLayout.setOnClickListener(clickListener);
        takePictureLayout.setOnClickListener(clickListener);
    }

    /**
     * Created when the activity is constructed, so it exists before initView attaches it to both
     * rows; the tapped row's id picks the action.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent in;
            switch (view.getId()){
                case R.id.ll_take_picture:
                    in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera saves its full-size image to capturePath, which the
                    // REQUEST_CAPTURE branch later reads back for cropping.
                    in.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(capturePath)));
                    startActivityForResult(in, REQUEST_CAPTURE);
                    break;
                case R.id.ll_select_picture:
                    in = new Intent(Intent.ACTION_PICK, null);
                    // Limits the picker to images on external media; the Uri of the chosen item
                    // comes back in the result data.
                    in.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(in, REQUEST_PICK);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both paths lets a result that arrives after the activity is recreated find the
        // camera file and the crop output.
        outState.putString("capturePath", capturePath);
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The fields are replaced only when a path was saved; otherwise the values set in initView
        // stay.
        if (savedInstanceState.getString("capturePath") != null) {
            capturePath = savedInstanceState.getString("capturePath");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results only reach super; a failed crop is handled below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    // A gallery pick crops the returned content Uri, while a capture crops the
                    // file the camera wrote.
                    startCrop(data.getData());
                    break;
                case REQUEST_CAPTURE:
                    startCrop(Uri.fromFile(new File(capturePath)));
                    break;
                // 裁剪完成
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                // 裁剪出错
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                default:
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // 裁剪出错
            handleCropError(data);
        }
        // super receives every result, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens CropActivity to crop source into cropOutputUri, and the result returns to
     * onActivityResult under UCrop.REQUEST_CROP. Because of the 1:1 ratio and the 512 px cap, a
     * 1024 by 768 photo gives at most a 512 by 512 square.
     */
    public void startCrop(Uri source) {
        // 图片裁剪的比例
        UCrop.of(source, cropOutputUri)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    private void handleCropResult(Intent result) {
        // The camera original is deleted first, on success and on error alike, since only the crop
        // output is uploaded.
        deleteCaptureFile();
        Uri outPutUri = UCrop.getOutput(result);
        if (null != outPutUri && null != pictureCallback) {
            Bitmap bitmap = null;
            try {
                // If loading fails, bitmap stays null and the callback still runs; the callback
                // set here reads only the Uri.
                bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), outPutUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pictureCallback.onImagePicked(outPutUri, bitmap);
        } else {
            // Reached when the crop gave no output Uri or no callback has been set.
            ToastUtils.showToast("无法剪切选择图片");
        }
    }

    private void handleCropError(Intent result) {
        deleteCaptureFile();
        Throwable cropError = UCrop.getError(result);
        // Shows the library's error message when it gives one, and the generic message otherwise.
        if (cropError != null) {
            ToastUtils.showToast(cropError.getMessage());
        } else {
            ToastUtils.showToast("无法剪切选择图片");
        }
    }

    // 删除拍照生成的原始图片
    private void deleteCaptureFile() {
        File oldFile = new File(capturePath);
        // Only an existing regular file is deleted; after a gallery pick the camera never wrote to
        // capturePath, so there is nothing to remove.
        if (oldFile.exists() && oldFile.isFile()) {
            oldFile.delete();
        }
    }

    /**
     * Replaces any earlier callback; handleCropResult calls whichever was set last.
     */
    public void setPictureCallback(PictureCallback callback) {
        pictureCallback = callback;
    }
}
