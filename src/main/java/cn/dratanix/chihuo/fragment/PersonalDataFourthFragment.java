/*
 * Fetches the user's plan report from the server and fills the fourth page with it. initData calls
 * loadData, which sends the stored token to getMyPlanDetail asynchronously. When a response is
 * successful and its status_code is "05700", the body is parsed into PersonalDataFourthBean.
 * showReport then writes BMI, a weight-band icon, per-meal calorie ranges and suggestions, body
 * states and weights into the views bound in createView. The reset button finishes the host and
 * starts ResetMyTargetWeightActivity.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.MyPlanActivity;
import cn.dratanix.chihuo.activity.ResetMyTargetWeightActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.bean.PersonalDataFourthBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDataFourthFragment extends BaseFragment {

    private final String logTag = "PersonalDataFourthFragment";
    @Bind(R.id.tv_target_body_state)
    TextView targetStateText;
    @Bind(R.id.tv_target_body_weight)
    TextView targetWeightText;
    @Bind(R.id.tv_current_body_state)
    TextView currentStateText;
    @Bind(R.id.tv_current_body_weight)
    TextView currentWeightText;
    @Bind(R.id.tv_bim)
    TextView bmiText;
    @Bind(R.id.iv_body_weight_thin)
    ImageView thinIcon;
    @Bind(R.id.iv_body_weight_standard)
    ImageView standardIcon;
    @Bind(R.id.iv_body_weight_over_weight)
    ImageView overWeightIcon;
    @Bind(R.id.iv_body_weight_fat)
    ImageView fatIcon;
    @Bind(R.id.tv_food_suggest)
    TextView foodSuggestText;
    @Bind(R.id.tv_calorie_breakfast)
    TextView breakfastCalorieText;
    @Bind(R.id.tv_suggest_breakfast)
    TextView breakfastSuggestText;
    @Bind(R.id.tv_calorie_lunch)
    TextView lunchCalorieText;
    @Bind(R.id.tv_suggest_lunch)
    TextView lunchSuggestText;
    @Bind(R.id.tv_calorie_supper)
    TextView supperCalorieText;
    @Bind(R.id.tv_suggest_supper)
    TextView supperSuggestText;

    private MyPlanActivity planActivity;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = View.inflate(App.getAppContext(), R.layout.fragment_personal_data_fourth, null);
        ButterKnife.bind(this, view);

        // planActivity is the same host cast to MyPlanActivity and is kept for the reset Intent;
        // any other host type throws here.
        this.planActivity = (MyPlanActivity) this.activity;
        return view;
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        String token = SpUtils.getToken();
        // With no stored token no request is made, and the report views keep their layout
        // contents.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getMyPlanDetail(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Non-2xx responses are dropped without logging.
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        // The call is typed Callback<String>, so the raw string body is parsed
                        // here with JsonUtil.
                        PersonalDataFourthBean bean = JsonUtil.fromJson(response.body(), PersonalDataFourthBean.class);
                        // Any status code other than "05700" leaves the page unfilled.
                        if ("05700".equals(bean.status_code)) {
                            showReport(bean);
                            LogUtil.e(logTag, bean.msg.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure only prints the stack trace; the page shows no error.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 将服务器返回来的数据显示报告就可以了
     */
    private void showReport(PersonalDataFourthBean bean) {
        double bmi = bean.msg.BMI;
        bmiText.setText("BMI指标  " + bmi);
        // The bands are: up to 18.5 thin, above 18.5 up to 24 standard, above 24 up to 28
        // overweight, above 28 fat. For example, 24.0 shows the standard icon and 24.1 the
        // overweight one. Icons are only made visible here, never hidden.
        if (bmi <= 18.5) {
            thinIcon.setVisibility(View.VISIBLE);
        } else if (bmi > 18.5 && bmi <= 24) {
            standardIcon.setVisibility(View.VISIBLE);
        } else if (bmi > 24 && bmi <= 28) {
            overWeightIcon.setVisibility(View.VISIBLE);
        } else if (bmi > 28) {
            fatIcon.setVisibility(View.VISIBLE);
        }

        // Breakfast and supper both show the standard30 bounds and lunch shows the standard40
        // bounds; bounds of 400 and 500 give "早餐400~500大卡".
        breakfastCalorieText.setText("早餐" + bean.msg.standard30down + "~" + bean.msg.standard30up + "大卡");
        lunchCalorieText.setText("午餐" + bean.msg.standard40down + "~" + bean.msg.standard40up + "大卡");
        supperCalorieText.setText("晚餐" + bean.msg.standard30down + "~" + bean.msg.standard30up + "大卡");

        currentStateText.setText(bean.msg.Weightmark);
        // A Weightstatus of 0 shows 增肥; any other value shows 瘦身.
        targetStateText.setText(bean.msg.Weightstatus == 0 ? "增肥" : "瘦身");

        breakfastSuggestText.setText(bean.msg.breakfast);
        lunchSuggestText.setText(bean.msg.lunch);
        supperSuggestText.setText(bean.msg.dinner);

        // Weights get a kg suffix; the numbers are written as the bean holds them.
        targetWeightText.setText(bean.msg.targetWeight + "kg");
        currentWeightText.setText(bean.msg.weight + "kg");
    }

    @OnClick(R.id.bt_personal_reset)
    public void onResetClick() {
        // The host is finished first. The reset screen is then started from the fragment, with
        // planActivity as the Intent context.
        this.activity.finish();
        startActivity(new Intent(planActivity, ResetMyTargetWeightActivity.class));
    }
}
