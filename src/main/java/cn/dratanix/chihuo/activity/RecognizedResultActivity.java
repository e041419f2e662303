/*
 * Shows the food recognition result for one photo. initView reads the picture name and whether the
 * photo was just taken from the intent, shows a loading dialog and uploads the image. The response
 * callback fills recognizedResult, which showResult, setupResultList and saveRecognizedResult read
 * afterwards. The user picks one candidate from the list, its protein, fat and carbohydrate appear
 * in the header, and the save button posts the checked candidate with the picture URL returned by
 * recognition. A not-food verdict first asks whether to continue or retake the photo.
 */
package cn.dratanix.chihuo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.RecognizedResultBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.IoUtil;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.PhotoUtils;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.SingleChoiceView;

import com.b.a.c;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 识别结果页面
 */
public class RecognizedResultActivity extends BaseActivity {

    @Bind(R.id.iv_food_image)
    ImageView foodImageView;
    @Bind(R.id.tv_food_name)
    TextView foodNameView;
    @Bind(R.id.tv_protein)
    TextView proteinView;
    @Bind(R.id.tv_fat)
    TextView fatView;
    @Bind(R.id.tv_carbohydrate)
    TextView carbohydrateView;
    @Bind(R.id.lv_recognized_result)
    ListView resultListView;
    @Bind(R.id.btn_add_custom)
    Button addCustomButton;

    private final String TAG = "RecognizedResultActivity";

    /**
     * This is a bare name under the external chihuo folder when isTakePicture is true, and a full
     * path otherwise; uploadPicture and compressImage both build the file that way.
     */
    private String pictureName;           // 图片的文件名
    /**
     * Only compressImage assigns this field, and onDestroy recycles it.
     */
    private Bitmap bitmap;               // 即将要上传的图片
    /**
     * Stays null until the recognition callback parses a response; saveRecognizedResult checks for
     * that before reading candidates.
     */
    private RecognizedResultBean recognizedResult;
    private Dialog progressDialog;       // 正在识别时，加载中的进度条
    private boolean isTakePicture;       // 是否为拍照上传的图片

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_recognized_result, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // 获取上一个页面传过来的图片文件信息
        pictureName = getIntent().getStringExtra("pictureName");
        // Defaults to true, so an intent without the flag is treated as a photo in the chihuo
        // folder.
        isTakePicture = getIntent().getBooleanExtra("isTakePicture", true);
        // With no picture name there is no dialog and no upload, and recognizedResult stays null,
        // so a later save only shows the not-found toast.
        if (TextUtils.isEmpty(pictureName)) {
            ToastUtils.showToast("并未找到图片");
            return;
        }

        // 弹出正在加载中的进度条
        progressDialog = App.createLoadingDialog(this);
        // Both upload callbacks dismiss this dialog, so it must exist before uploadPicture
        // enqueues the call.
        progressDialog.show();

        uploadPicture();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "识别详情";
    }

    @OnClick({R.id.btn_add_custom, R.id.btn_save_recognized_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_custom:
                // 添加自定义项目
                Intent intent = new Intent(this, AddCustomFoodActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_save_recognized_result:
                // 保存识别结果
                saveRecognizedResult();
                break;
        }
    }

    // 保存已选择的识别结果
    private void saveRecognizedResult() {
        String token = SpUtils.getToken();
        // A negative position means no row is checked yet, for example before the list has been
        // set up.
        int pos = resultListView.getCheckedItemPosition();

        if (recognizedResult == null || pos < 0) {
            ToastUtils.showToast("未找到当前的识别结果");
            return;
        }
        // pos indexes msg directly because the list has no header rows.
        RecognizedResultBean.ResultBean result = recognizedResult.msg.get(pos);

        // With no stored token nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(token)) {
            // 提交所选的识别结果
            ApiClient.getApiService().saveRecognizedFood(token, result.foodName, String.valueOf(result.calorie),
                    "1", "1", recognizedResult.picUrl).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String statusCode = JsonUtil.getValue(response.body(), "status_code");
                        // Only status 01300 closes the page with a toast; any other status, or an
                        // unsuccessful response, leaves the page open without a message.
                        if ("01300".equals(statusCode)) {
                            ToastUtils.showToast("上传图片成功");
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    ToastUtils.showToast("保存识别结果失败，可能是网络原因");
                }
            });
        }
    }

    /**
     * 上传图片进行识别
     */
    private void uploadPicture() {
        File imageFile = null;
        // The same two path rules are used again in compressImage to rebuild the file.
        if (isTakePicture) {
            imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuo", pictureName + ".jpg");
        } else {
            imageFile = new File(pictureName);
        }

        // The returned file, not imageFile, is both previewed and uploaded, so the preview matches
        // what is sent.
        File uploadImageFile = c.a(this).a(imageFile);
        ImageLoader2.loadImage(uploadImageFile, foodImageView);

        // The part is named picture and carries the file's own name, and it is sent together with
        // the user id.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadImageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", uploadImageFile.getName(), fileBody);

        // A missing stored id becomes the string "-1", which is still sent.
        String userId = String.valueOf(SpUtils.getInt("userID", -1));
        ApiClient.getApiService().recognizeFood(part, userId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is dismissed before parsing, so it closes whatever status comes back.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    LogUtil.e(TAG, response.body());
                    recognizedResult = JsonUtil.fromJson(response.body(), RecognizedResultBean.class);
                    // Only status 02600 on a successful response displays the result; any other
                    // code displays nothing.
                    if (recognizedResult != null && "02600".equals(recognizedResult.status_code)) {
                        // 判断是否不是菜
                        if (recognizedResult.is_food == 0) {
                            // For a not-food verdict the display of results waits until the user
                            // chooses to continue in the dialog.
                            showNotFoodDialog();
                        }
                        // 正常显示识别的结果
                        else {
                            // 显示第一项的数据
                            showResult(0);
                            // 显示所有项目的结果
                            setupResultList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure leaves recognizedResult as it was, so nothing is shown and
                // saving reports that no result was found.
                progressDialog.dismiss();
                ToastUtils.showToast("上传图片或分析失败，可能是网络原因");
            }
        });
    }


    /**
     * 压缩图片
     */
    @android.support.annotation.NonNull
    private File compressImage(File imageFile) {
        // Decodes a downsampled bitmap, turns it upright by the rotation stored in the file, and
        // writes it back over the same path as JPEG at quality 50, so the source photo is
        // replaced. The returned File is rebuilt from pictureName and isTakePicture rather than
        // taken from imageFile.
        final String uploadImageFilePath = imageFile.getAbsolutePath();

        final File uploadImagFile;

        // 进行图片压缩处理
        LogUtil.e(TAG, "uploadImageFile1  " + imageFile.length());
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // 600 is passed as the minimum side and 800*480 = 384000 pixels as the pixel cap.
        int minSideLength = 600;                    // 最小边长是600
        int maxNumOfPixels = 800 * 480;             // 最大尺寸是800*480

        opts.inJustDecodeBounds = true;
        opts.inSampleSize = PhotoUtils.calculateInSampleSize(opts, minSideLength,
                maxNumOfPixels);
        // This is reset to false so that decodeFile returns pixels rather than only dimensions.
        opts.inJustDecodeBounds = false;

        //返回的是缩小后的位图对象，所以可以直接显示到UI上面去
        bitmap = BitmapFactory.decodeFile(uploadImageFilePath, opts);
        int degree = PhotoUtils.readPictureDegree(uploadImageFilePath);
        bitmap = PhotoUtils.rotateBitmap(degree, bitmap);
        FileOutputStream fos;
        try {
            // Passing false truncates the file so the compressed JPEG replaces the source. If the
            // file can't be opened, the rotated bitmap stays in the field but is not shown.
            fos = new FileOutputStream(uploadImageFilePath, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            IoUtil.closeQuietly(fos);
            foodImageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (isTakePicture) {
            uploadImagFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuo", pictureName + ".jpg");
        } else {
            uploadImagFile = new File(pictureName);
        }
        LogUtil.e(TAG, "uploadImgFileLength:  " + uploadImagFile.length());
        return uploadImagFile;
    }

    // 显示所选项目的结果
    private void showResult(int position) {
        // position indexes msg directly, and the nutrient values are shown through String.valueOf
        // with no units added.
        RecognizedResultBean.ResultBean result = recognizedResult.msg.get(position);
        // 设置标题
        foodNameView.setText(result.foodName);
        proteinView.setText(String.valueOf(result.protein));
        fatView.setText(String.valueOf(result.fat));
        carbohydrateView.setText(String.valueOf(result.carbon));
    }

    // 设置所有识别结果的列表
    private void setupResultList() {
        // Each row is a SingleChoiceView. The holder looks up its name and calorie text views once
        // and reuses them on every refresh.
        resultListView.setAdapter(new BaseListAdapter<RecognizedResultBean.ResultBean>
                (recognizedResult.msg) {

            @Override
            public BaseViewHolder createHolder() {
                return new BaseViewHolder() {
                    private TextView calorieView;
                    private TextView nameView;

                    @Override
                    public void refreshHolderView(Object object) {
                        bindData((RecognizedResultBean.ResultBean) object);
                    }

                    @Override
                    public View initHolderView() {
                        SingleChoiceView view = new SingleChoiceView(RecognizedResultActivity.this);
                        nameView = (TextView) view.findViewById(R.id.tv_food_name);
                        calorieView = (TextView) view.findViewById(R.id.tv_food_calorie);
                        return view;
                    }

                    public void bindData(RecognizedResultBean.ResultBean resultBean) {
                        nameView.setText(resultBean.foodName);
                        // Shows the calorie value followed by the per-100g unit text.
                        calorieView.setText(resultBean.calorie + "大卡/100g");
                    }
                };
            }
        });

        // 如果项目不多于10个，就可以添加自定义菜项
        if (recognizedResult.msg.size() <= 10) {
            View newFoodView = View.inflate(this, R.layout.item_new_food, null);
            newFoodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转添加自定义食物的活动页面
                    Intent intent = new Intent(RecognizedResultActivity.this, AddCustomFoodActivity.class);
                    startActivity(intent);
                }
            });
            resultListView.addFooterView(newFoodView);
            addCustomButton.setVisibility(View.GONE);
        } else {
            addCustomButton.setVisibility(View.VISIBLE);
        }

        // 给列表添加点击事件
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果选择的是item项
                if (position <= recognizedResult.msg.size() - 1) {
                    showResult(position);
                    // Checking the row keeps getCheckedItemPosition, which saveRecognizedResult
                    // reads, in step with the header that shows this candidate.
                    resultListView.setItemChecked(position, true);
                }
            }
        });

        // 默认选中第一项
        resultListView.setItemChecked(0, true);
    }

    // 显示图片判定不属于食物的结果
    private void showNotFoodDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setIcon(android.R.drawable.ic_dialog_info);
        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("好像不是菜哦，请重新尝试一次吧！");
        // The dialog can't be cancelled, so the user must choose. Continue shows the candidates as
        // for a food, while retake opens the camera page and closes this one.
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("继续识别", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showResult(0);
                setupResultList();
            }
        });
        alertBuilder.setNegativeButton("重新拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(RecognizedResultActivity.this, TakePictureActivity.class);
                startActivity(intent);
                finish();
            }
        });
        alertBuilder.show();
    }


    /**
     * 保存图片到本地
     *
     * @param fileName 保存的图片文件名
     * @param bitmap   即将要保存的图片文件
     */
    public void saveBitmap(String fileName, Bitmap bitmap) {
        // Writes at JPEG quality 100 into AppConfig.IMAGE_DIR and creates missing parent folders
        // first. Any error, including a failed write, is logged and swallowed.
        try {
            File file = new File(AppConfig.IMAGE_DIR, fileName);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // The finally block closes the stream even when compress throws, before the outer
                // catch logs the failure.
                out.close();
            }
            LogUtil.e(TAG, "保存图片成功");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "保存图片失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers pages where compressImage never ran, and the recycled check avoids
        // recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            //回收并且置为null
            bitmap.recycle();
            bitmap = null;
        }
    }
}
