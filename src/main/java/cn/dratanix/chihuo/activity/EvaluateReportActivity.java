/*
 * Shows a user's health assessment. On start it fetches the assessment for the stored token; when
 * the server answers with the expected status code, it fills in the body data, score, weight and
 * diet advice, and makes one of four BMI images visible. Taps on the record rows open the weight
 * or daily intake screens. The share button captures the scrolling report as a bitmap and opens
 * the Umeng share panel with it. That bitmap is kept in a field so the share callbacks can recycle
 * it once sharing succeeds, fails or is cancelled.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.HealthAssessBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ScreenShotUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit2.Call;
import retrofit2.Response;

public class EvaluateReportActivity extends BaseActivity {

	/**
	 * Reused by every navigation branch of onViewClicked, so it only ever holds the most recent
	 * intent.
	 */
	private Intent intent;
	private static final String TAG = "EvaluateReportActivity";

	@Bind(R.id.tv_sex) TextView tvSex;//性别
	@Bind(R.id.tv_height) TextView tvHeight;//身高
	@Bind(R.id.tv_age) TextView tvAge;//年龄
	@Bind(R.id.tv_weight) TextView tvWeight;//体重
	@Bind(R.id.tv_score) TextView mTvScore;//健康评分
	@Bind(R.id.tv_bmiWord) TextView mTvBmiWord;//bmi文字
	@Bind(R.id.tv_best_weight) TextView mTvBestWeight;//最佳体重建议
	@Bind(R.id.tv_weight_range) TextView mTvWeightRange;//体重范围
	@Bind(R.id.ll_record_weight) LinearLayout mLlRecordWeight;//录入体重
	@Bind(R.id.tv_dietary_advice) TextView mTvDietaryAdvice;//饮食建议
	@Bind(R.id.tv_eat_advice) TextView mTvEatAdvice;//饮食建议
	@Bind(R.id.ll_record_dietary) LinearLayout mLlRecordDietary;//录入饮食
	@Bind(R.id.tv_record_consume) TextView mTvRecordConsume;//消耗多少卡路里
	@Bind(R.id.tv_walk_statistics) TextView mTvWalkStatistics;//步行统计
	@Bind(R.id.ll_record_sport) LinearLayout mLlRecordSport;//录入运动

	@Bind(R.id.sv_screen_shot) ScrollView svScreenShot;
	@Bind(R.id.ll_screen_shot) LinearLayout llScreenShot;
	@Bind(R.id.tv_bmi) TextView tvBmi;
	@Bind(R.id.iv_body_weight_thin) ImageView ivBodyWeightThin;
	@Bind(R.id.iv_body_weight_standard) ImageView ivBodyWeightStandard;
	@Bind(R.id.iv_body_weight_over_weight) ImageView ivBodyWeightOverWeight;
	@Bind(R.id.iv_body_weight_fat) ImageView ivBodyWeightFat;
	@Bind(R.id.rl_share) RelativeLayout rlShare;


	//屏幕截图的bitmap
	private Bitmap shareBitmap;

     //设置友盟分享监听回调
    private UMShareListener shareListener = new UMShareListener() {
        // All three outcomes end the same way: the captured bitmap is recycled to free its pixels,
        // because each share tap makes a new capture.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e(TAG, "platform" + platform);
            LogUtil.e(TAG, platform + " 分享成功啦");
            if (shareBitmap != null) {
				shareBitmap.recycle();
			}
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e(TAG, platform + " 分享失败啦");
            if (t != null) {
                LogUtil.e(TAG, "throw:" + t.getMessage());
            }
            if (shareBitmap != null) {
				shareBitmap.recycle();
			}
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e(TAG, platform + " 分享取消了");
            if (shareBitmap != null) {
				shareBitmap.recycle();
			}
        }
    };



	@Override
	public View createContentView() {
		// The layout is inflated without a parent and bound here, so every @Bind field stays null
		// until this method returns.
		View root = View.inflate(this, R.layout.activity_evaluate_report, null);
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void initView() {
		loadEvaluateReport();
	}

	//下载评估报告
	private void loadEvaluateReport() {
		final String token = SpUtils.getToken();
		// Without a stored token no request is made, and the report stays blank.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		ApiClient.getApiService().getHealthAssess(token).enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// On Android, Retrofit delivers these callbacks on the main thread, so showReport
				// can update views directly. Only a successful HTTP response with status code
				// 12401 fills the report. Any other code, or a network failure, leaves the screen
				// unchanged.
				if (response.isSuccessful()) {
					LogUtil.e(TAG, response.body());
					HealthAssessBean bean = JsonUtil.fromJson(response.body(), HealthAssessBean.class);
					if ("12401".equals(bean.status_code)) {
						showReport(bean.msg);
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});


	}

	//展示评估报告
	private void showReport(HealthAssessBean.MsgBean data) {

		// Only the unit is shrunk. For a standard weight of 62.5 the text is "62.5kg", and
		// String.valueOf gives a length of 4, so the 12dp span covers indices 4 to 6, which is
		// "kg". The offsets depend on concatenation and String.valueOf producing the same digits.
		SpannableStringBuilder builder = new SpannableStringBuilder(data.StandardWeight + "kg");
		builder.setSpan(new AbsoluteSizeSpan(12, true),
				String.valueOf(data.StandardWeight).length(),
				String.valueOf(data.StandardWeight).length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTvBestWeight.setText(builder);
		tvSex.setText("性别：" + data.sex);
		tvHeight.setText("身高：" + data.height + "cm");
		tvWeight.setText("体重：" + data.weight + "kg");
		tvAge.setText("年龄：" + data.age + "岁");
		mTvScore.setText(data.score+"分");
		mTvWeightRange.setText("标准体重范围是：" + data.weightdown + "-" + data.weightup);
		mTvDietaryAdvice.setText(data.CalorieMin + "-" + data.CalorieMax);
		mTvEatAdvice.setText(data.eatWord + "\n" + data.eatAdvice);
		mTvRecordConsume.setText(data.dayBurn);
		mTvWalkStatistics.setText("步行：" + data.step + "步，" + data.stepCalorie + "卡");
		// The BMI picks one image, with each upper bound inclusive: 18.5 is thin, 24 is standard,
		// 24.1 is overweight and 28.3 is fat. The branches only make an image visible and never
		// hide the others, and a NaN value matches no branch.
		double bmi = data.BMI;
		tvBmi.setText(bmi + "");
		if (bmi <= 18.5) {
			ivBodyWeightThin.setVisibility(View.VISIBLE);
		} else if (bmi > 18.5 && bmi <= 24) {
			ivBodyWeightStandard.setVisibility(View.VISIBLE);
		} else if (bmi > 24 && bmi <= 28) {
			ivBodyWeightOverWeight.setVisibility(View.VISIBLE);
		} else if (bmi > 28) {
			ivBodyWeightFat.setVisibility(View.VISIBLE);
		}
		mTvBmiWord.setText(data.bmiWord);

	}

	@OnClick({R.id.ll_go_back, R.id.btn_share, R.id.ll_record_weight,
			R.id.ll_record_dietary, R.id.ll_record_sport})
	public void onViewClicked(View view) {
		// One handler serves all five views wired in the view binder and dispatches on the view
		// id.
		switch (view.getId()) {
			case R.id.ll_go_back:
				finish();
				break;
			case R.id.btn_share://分享
				// The share layout is made visible before the capture and hidden again right after
				// it. Posting the capture with a 1 ms delay lets the visibility change take effect
				// before svScreenShot is drawn into the bitmap.
				rlShare.setVisibility(View.VISIBLE);
				App.getMainHandler().postDelayed(new Runnable() {
					private UMImage image;
					@Override
					public void run() {
						shareBitmap = ScreenShotUtil.captureView(svScreenShot);
						// If the capture gives no bitmap, the share panel is not opened, but the
						// share layout is still hidden below.
						if (shareBitmap != null) {
							//友盟分享  设置分享监听，操作
							LogUtil.e(TAG,"拿到图片实例");
							image = new UMImage
									(EvaluateReportActivity.this, shareBitmap);
							image.compressStyle = UMImage.CompressStyle.SCALE;
							// shareListener receives the outcome and recycles the bitmap. The text
							// and image go to whichever of the five listed platforms the user
							// picks.
							new ShareAction(EvaluateReportActivity.this)
									.withText("健康吃货")
									.withMedia(image)
									.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
									.setCallback(shareListener)
									.open();
						}
						rlShare.setVisibility(View.GONE);
					}
				}, 1);
				break;
			case R.id.ll_record_weight:
				intent = new Intent(this, BodyWeightDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_record_dietary:
				intent = new Intent(this, DailyIntakesActivity.class);
				// Both record rows start the same activity. The static selectedTab written just
				// before startActivity is the only difference between them: 0 for diet and 1 for
				// sport.
				AppConfig.SearchConfig.selectedTab = 0;
				startActivity(intent);
				break;
			case R.id.ll_record_sport:
				intent = new Intent(this, DailyIntakesActivity.class);
				AppConfig.SearchConfig.selectedTab = 1;
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share SDK so it can finish shares that return through
		// an activity result.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
