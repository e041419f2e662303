/*
 * Shows the user's weight plan. Each time the screen resumes, it requests the plan detail with the
 * stored token, parses the JSON reply and fills the bound views with the BMI category, meal
 * calorie ranges, meal suggestions, and current and target weights. Views are bound in
 * createContentView and must exist before a reply reaches showPersonalData. Clicks lead to the
 * target-weight reset screen, to the evaluation report, or back out of the activity.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.PersonalDataFourthBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonDatasActivity extends BaseActivity {

    /**
     * Each annotated field is filled by the generated binder from the view with the same id, and
     * set back to null on unbind.
     */
    @Bind(R.id.tv_top_title)
    TextView topTitle;
    @Bind(R.id.btn_report)
    Button reportButton;
    @Bind(R.id.tv_target_body_state)
    TextView targetBodyState;
    @Bind(R.id.tv_target_body_weight)
    TextView targetBodyWeight;
    @Bind(R.id.tv_current_body_state)
    TextView currentBodyState;
    @Bind(R.id.tv_current_body_weight)
    TextView currentBodyWeight;
    @Bind(R.id.tv_bim)
    TextView bmiText;
    @Bind(R.id.iv_body_weight_thin)
    ImageView thinImage;
    @Bind(R.id.iv_body_weight_standard)
    ImageView standardImage;
    @Bind(R.id.iv_body_weight_over_weight)
    ImageView overWeightImage;
    @Bind(R.id.iv_body_weight_fat)
    ImageView fatImage;
    @Bind(R.id.tv_food_suggest)
    TextView foodSuggest;
    @Bind(R.id.tv_calorie_breakfast)
    TextView breakfastCalorie;
    @Bind(R.id.tv_suggest_breakfast)
    TextView breakfastSuggest;
    @Bind(R.id.tv_calorie_lunch)
    TextView lunchCalorie;
    @Bind(R.id.tv_suggest_lunch)
    TextView lunchSuggest;
    @Bind(R.id.tv_calorie_supper)
    TextView supperCalorie;
    @Bind(R.id.tv_suggest_supper)
    TextView supperSuggest;
    @Bind(R.id.bt_personal_reset)
    Button resetButton;
    private final String logTag = PersonDatasActivity.class.getSimpleName();

    @Override
    public View createContentView() {

        View contentView = View.inflate(this, R.layout.activity_personal_datas, null);
        // Binding right after inflation is what makes the @Bind fields non-null, so any code that
        // uses them must run after this call.
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once at creation refetches the data whenever the screen returns
        // to the front. For example, after the reset screen closes, a changed target weight
        // appears.
        loadPersonalData();
    }

    /**
     * 重置目标体重
     */
    @OnClick(R.id.bt_personal_reset)
    public void openResetTargetWeight() {
        startActivity(new Intent(this, ResetMyTargetWeightActivity.class));
    }

    /**
     * 加载用户个人数据
     */
    private void loadPersonalData() {

        String token = SpUtils.getToken();
        // With no stored token, no request is sent and the views keep whatever they last showed.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getMyPlanDetail(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        PersonalDataFourthBean personalDataBean = JsonUtil.fromJson(response.body(), PersonalDataFourthBean.class);

                        // Only a reply whose status_code equals this exact string is displayed;
                        // any other code is ignored, as is an unsuccessful HTTP response. Calling
                        // equals on the literal keeps a null status_code from throwing.
                        if ("05700".equals(personalDataBean.status_code)) {
                            showPersonalData(personalDataBean);
                            LogUtil.e(logTag, personalDataBean.msg.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network or conversion failures are only printed, and the screen stays
                    // unchanged.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 显示个人信息
     */
    private void showPersonalData(PersonalDataFourthBean bean) {
        double bmi = bean.msg.BMI;
        bmiText.setText("BMI指标" + "  " + String.valueOf(bmi));
        // Each range includes its upper bound. A BMI of 18.5 counts as thin, 24.0 counts as
        // standard, and 24.1 counts as overweight.
        if (bmi <= 18.5) {
            thinImage.setVisibility(View.VISIBLE);
        } else if (bmi > 18.5 && bmi <= 24) {
            standardImage.setVisibility(View.VISIBLE);
        } else if (bmi > 24 && bmi <= 28) {
            overWeightImage.setVisibility(View.VISIBLE);
        } else if (bmi > 28) {
            fatImage.setVisibility(View.VISIBLE);
        }

        // Breakfast and supper both use the 30 bounds, while lunch uses the 40 bounds. For
        // example, a 30 down of 450 and a 30 up of 600 give the breakfast line 早餐450~600大卡.
        breakfastCalorie.setText("早餐" + bean.msg.standard30down + "~" + bean.msg.standard30up + "大卡");
        lunchCalorie.setText("午餐" + bean.msg.standard40down + "~" + bean.msg.standard40up + "大卡");
        supperCalorie.setText("晚餐" + bean.msg.standard30down + "~" + bean.msg.standard30up + "大卡");
        currentBodyState.setText(bean.msg.Weightmark);
        // A Weightstatus of 0 selects the weight-gain label, and every other value selects the
        // slimming label.
        targetBodyState.setText(bean.msg.Weightstatus == 0 ? "增肥" : "瘦身");
        breakfastSuggest.setText(bean.msg.breakfast);
        lunchSuggest.setText(bean.msg.lunch);
        supperSuggest.setText(bean.msg.dinner);
        targetBodyWeight.setText(bean.msg.targetWeight + "kg");
        currentBodyWeight.setText(bean.msg.weight + "kg");
    }

    @OnClick({R.id.ll_go_back, R.id.btn_report})
    public void onViewClicked(View view) {
        // One handler serves both the back area and the report button, told apart by the clicked
        // view's id. Any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.btn_report:
                startActivity(new Intent(this, EvaluateReportActivity.class));
                break;

        }
    }
}
