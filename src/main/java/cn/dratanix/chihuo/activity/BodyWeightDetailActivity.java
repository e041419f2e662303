/*
 * Shows the current body weight, the BMI with a matching category icon, and a line chart of weight
 * history. The user can share a screenshot of that area or open a screen to add a weight. A
 * loading dialog opens while the layout is created. Each onResume sends two token-based requests:
 * one for the current values and one for history from a fixed start date to today. Their callbacks
 * fill the views. Sharing hides the add button, shows rlShare, captures llScreenShot in a later
 * main-thread message and then restores both views. shareListener recycles the captured bitmap
 * when the share ends.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.BodyWeightBean;
import cn.dratanix.chihuo.bean.HistoryBodyWeightBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.BodyWeightChartSupport;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ScreenShotUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BodyWeightDetailActivity extends BaseActivity {

    @Bind(R.id.ll_screen_shot)
    LinearLayout llScreenShot;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_bim)
    TextView tvBmi;
    @Bind(R.id.iv_body_weight_thin)
    ImageView ivBodyWeightThin;
    @Bind(R.id.iv_body_weight_standard)
    ImageView ivBodyWeightStandard;
    @Bind(R.id.iv_body_weight_over_weight)
    ImageView ivBodyWeightOverWeight;
    @Bind(R.id.iv_body_weight_fat)
    ImageView ivBodyWeightFat;
    @Bind(R.id.tv_body_weight)
    TextView tvBodyWeight;
    @Bind(R.id.line_chart_body_weight)
    LineChart lineChartBodyWeight;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.btn_add_body_weight)
    Button btnAddBodyWeight;
    /**
     * Date range for the history request. The start is a fixed string and the end is today's date;
     * both are set in initView.
     */
    private String startDate;
    private String endDate;
    /**
     * The last loaded weight, passed to AddBodyWeightActivity as the "bodyWeight" extra; it stays
     * 0 until a body-weight reply is shown.
     */
    private float bodyWeight;
    /**
     * The bitmap captured for sharing. All three shareListener outcomes recycle it, so it cannot
     * be drawn again after a share ends.
     */
    private Bitmap screenshot;
    private Dialog loadingDialog;
    private final String tag = BodyWeightDetailActivity.class.getSimpleName();
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e(tag, "platform" + platform);
            LogUtil.e(tag, platform + " 分享成功啦");
            if (screenshot != null) {
                screenshot.recycle();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e(tag, platform + " 分享失败啦");
            if (t != null) {
                LogUtil.e(tag, "throw:" + t.getMessage());
            }
            if (screenshot != null) {
                screenshot.recycle();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e(tag, platform + " 分享取消了");
            if (screenshot != null) {
                screenshot.recycle();
            }
        }
    };

    @Override
    public View createContentView() {
        // The waiting dialog opens before the layout is inflated. It closes after a
        // body-weight response with status "09700", or when that request fails.
        loadingDialog = App.createLoadingDialog(this);
        loadingDialog.show();
        View view = View.inflate(this, R.layout.activity_body_weight_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("体重");
        // Formats today as year-month-day, matching the pattern of the fixed start date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDate = "2017-04-01";
        endDate = simpleDateFormat.format(new Date());
    }

    /**
     * Both requests run on every resume, so coming back from AddBodyWeightActivity reloads the
     * weight and the chart. The loading dialog is created only once, so these later reloads run
     * without it.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBodyWeight();
        loadBodyWeightHistory();
    }

    /**
     * Fetches weights between startDate and endDate and draws them through BodyWeightChartSupport,
     * but only when the reply has the status code checked below. With no token, an HTTP error,
     * another status or a network failure, the chart stays as it was and the user sees nothing.
     */
    private void loadBodyWeightHistory() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getHistoryBodyWeight(token, startDate, endDate).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        HistoryBodyWeightBean historyBodyWeightBean = JsonUtil.fromJson(response.body(), HistoryBodyWeightBean.class);
                        if ("09600".equals(historyBodyWeightBean.status_code)) {
                            BodyWeightChartSupport.getInstance().show(BodyWeightDetailActivity.this, lineChartBodyWeight, historyBodyWeightBean.msg);
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fetches the current weight and BMI. Only the expected status code fills the views and closes
     * the loading dialog. An HTTP error, another status code or a missing token leave the dialog
     * open. A network failure closes it and shows a toast.
     */
    private void loadBodyWeight() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getBodyWeight(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        BodyWeightBean bodyWeightBean = JsonUtil.fromJson(response.body(), BodyWeightBean.class);
                        if ("09700".equals(bodyWeightBean.status_code)) {
                            showBodyWeight(bodyWeightBean.msg);
                            loadingDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.dismiss();
                    Toast.makeText(BodyWeightDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Stores the weight for the add screen and writes the BMI and weight texts. It hides all four
     * icons before showing the one whose range holds the BMI, so a reload never leaves two
     * visible. The ranges are: up to 18.5, above 18.5 to 24.0, above 24.0 to 28.0, and above 28.0.
     * For example, a BMI of 24.0 shows the standard icon and 24.1 shows the over-weight icon.
     */
    private void showBodyWeight(BodyWeightBean.BodyBean msg) {
        bodyWeight = msg.bodyweight;
        tvBmi.setText(String.valueOf(msg.bmi));
        ivBodyWeightThin.setVisibility(View.INVISIBLE);
        ivBodyWeightStandard.setVisibility(View.INVISIBLE);
        ivBodyWeightOverWeight.setVisibility(View.INVISIBLE);
        ivBodyWeightFat.setVisibility(View.INVISIBLE);
        if (msg.bmi <= 18.5) {
            ivBodyWeightThin.setVisibility(View.VISIBLE);
        } else if (msg.bmi > 18.5 && msg.bmi <= 24.0) {
            ivBodyWeightStandard.setVisibility(View.VISIBLE);
        } else if (msg.bmi > 24.0 && msg.bmi <= 28.0) {
            ivBodyWeightOverWeight.setVisibility(View.VISIBLE);
        } else if (msg.bmi > 28.0) {
            ivBodyWeightFat.setVisibility(View.VISIBLE);
        }

        tvBodyWeight.setText(String.valueOf(msg.bodyweight));
    }

    @OnClick({R.id.ll_go_back, R.id.tv_share, R.id.btn_add_body_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_share:
                // The view state is switched before the capture. The runnable switches it back
                // whether or not the capture succeeds.
                btnAddBodyWeight.setVisibility(View.GONE);
                rlShare.setVisibility(View.VISIBLE);
                // The capture is deferred to a later main-thread message so the visibility changes
                // above can take effect before captureView reads llScreenShot.
                App.getMainHandler().postDelayed(new Runnable() {
                    private UMImage image;

                    @Override
                    public void run() {
                        screenshot = ScreenShotUtil.captureView(llScreenShot);
                        // When the capture returns null, no share panel opens, but the views are
                        // still restored below.
                        if (screenshot != null) {
                            LogUtil.e(tag, "拿到图片实例");
                            image = new UMImage(BodyWeightDetailActivity.this, screenshot);//bitmap文件
                            image.compressStyle = UMImage.CompressStyle.SCALE;
                            // Offers five share targets. shareListener recycles the bitmap on
                            // success, error or cancel.
                            new ShareAction(BodyWeightDetailActivity.this).withText("健康吃货")
                                    .withMedia(image)
                                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                                            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(shareListener)
                                    .open();
                        }
                        btnAddBodyWeight.setVisibility(View.VISIBLE);
                        rlShare.setVisibility(View.GONE);
                    }
                }, 1L);

                break;
            case R.id.btn_add_body_weight:
                // bodyWeight is a float, so the receiver must read a float extra. The value is 0
                // when no weight reply has been shown yet.
                Intent intent = new Intent(this, AddBodyWeightActivity.class);
                intent.putExtra("bodyWeight", bodyWeight);
                startActivity(intent);
                break;
        }
    }


    /**
     * Forwards activity results to UMShareAPI so it can report share outcomes to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
