/*
 * Shows one diet plan, chosen by the planId extra of the launching Intent, and lets the user join
 * or leave it. The detail is fetched in initView and again in every onResume, and the asynchronous
 * reply fills the texts, the avatar and three read-only ratings. Whether the server reports the
 * plan as in use decides what the action button says and does. Joining opens a weight dialog that
 * checks the entered values against planGoal before selectPlan runs. Leaving opens a confirmation
 * that leads to cancelPlan. Both requests reload the detail when they succeed, so the button
 * follows the new state.
 */
package cn.dratanix.chihuo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.CancelPlanBean;
import cn.dratanix.chihuo.bean.PlanDetailBean;
import cn.dratanix.chihuo.bean.SelectPlanBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoseWeightActivity extends BaseActivity {
    /**
     * These fields have no access modifier so the binder in the same package can set and clear
     * them. They stay null until createContentView has bound the layout.
     */
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;//标题
    @Bind(R.id.tv_method_title)
    TextView tvMethodTitle;//方法标题
    @Bind(R.id.tv_method_days)
    TextView tvMethodDays;//方法天数
    @Bind(R.id.tv_method_des)
    TextView tvMethodDes;//方法描述
    @Bind(R.id.btn_lose_method)
    Button btnLoseMethod;//是否使用该减肥方案
    @Bind(R.id.circle_iv_avatar)
    CircleImageView circleIvAvatar;//头像图片
    @Bind(R.id.rb_star1)
    RatingBar rbStar1;//评价
    @Bind(R.id.rb_star2)
    RatingBar rbStar2;//评价
    @Bind(R.id.rb_star3)
    RatingBar rbStar3;//评价
    @Bind(R.id.tv_good)
    TextView tvGood;//优点
    @Bind(R.id.tv_bad)
    TextView tvBad;//缺点
    @Bind(R.id.tv_method_num)
    TextView tvMethodNum;//使用该方法的人数
    private Intent dailyTaskIntent;
    /**
     * Read again from the Intent on every load, and 0 when the extra is missing. It is passed to
     * DailyTaskActivity and to the select request.
     */
    private int planId;
    private AlertDialog targetWeightDialog;//设置目标体重对话框
    private AlertDialog cancelPlanDialog;//取消减肥方法对话框
    /**
     * targetWeight and currentWeight are trimmed strings set by the dialog's confirm handler.
     * selectPlan sends them as typed, for example "65.5".
     */
    public String targetWeight;
    private String currentWeight;
    public PlanManageActivity planManageActivity;
    private final String logTag = "PlanManageActivity";
    /**
     * The weight check uses this value: "1" takes the lose-weight rule, and any other value,
     * including null before the detail has loaded, takes the gain rule.
     */
    private String planGoal;

    @Override
    public View createContentView() {
        // Inflates without a parent and binds the fields on that view before returning it.
        View contentView = View.inflate(this, R.layout.activity_lose_weight, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void initView() {
        //加载计划详情
        loadPlanDetail();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on each resume refreshes the plan state after the user returns from
        // another screen.
        loadPlanDetail();
    }

    @OnClick({R.id.ll_go_back, R.id.btn_best_advice, R.id.ll_daily_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.ll_daily_task:
                // Passes planId along, so the task screen gets 0 if this screen was opened without
                // the extra.
                dailyTaskIntent = new Intent(App.getAppContext(), DailyTaskActivity.class);
                dailyTaskIntent.putExtra("planId", planId);
                startActivity(dailyTaskIntent);
                break;
            case R.id.btn_best_advice:
                startActivity(new Intent(this, BestAdviceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 加载计划详情
     */
    private void loadPlanDetail() {
        // Without a token no request is made and the screen keeps whatever it last showed. A
        // non-success HTTP reply, a status other than "12400", and a network failure are all
        // ignored without any message.
        String tokenValue = SpUtils.getToken();
        //获取计划id
        Intent intent = getIntent();
        planId = intent.getIntExtra("planId", 0);
        if (!TextUtils.isEmpty(tokenValue)) {
            Call<String> planDetailCall = ApiClient.getApiService().getPlanDetail(tokenValue, planId);
            planDetailCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        PlanDetailBean planDetailBean = JsonUtil.parse(response.body(), PlanDetailBean.class);
                        String status_code = planDetailBean.status_code;
                        if ("12400".equals(status_code)) {//成功
                            showPlanDetail(planDetailBean.msg);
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
     * 显示计划详情
     */
    private void showPlanDetail(PlanDetailBean.MsgBean msg) {
        // Stored so the weight dialog can check the direction of change later.
        planGoal = msg.plan_goal;
        //显示头像图片
        // The server returns a picture path that is appended to the fixed host prefix.
        ImageLoader2.load(BuildConfig.baseUrl + msg.picture, circleIvAvatar);
        String name = msg.name;
        tvTopTitle.setText(name);//计划名称
        tvMethodTitle.setText("【" + name + "】");
        // The day count is joined with the suffix, so 21 becomes "21天".
        tvMethodDays.setText(msg.days + "天");
        Intent intent = getIntent();
        // The joined count comes from the launching Intent, not from the server. If the extra is
        // missing the screen shows "0人".
        int join_num = intent.getIntExtra("join_num", 0);
        tvMethodNum.setText(join_num + "人");
        tvMethodDes.setText(msg.describe);
        tvGood.setText(msg.good);
        tvBad.setText(msg.bad);
        // Clickable is turned off so the stars only display scores. Each score arrives as a string
        // and is parsed, so "3.5" becomes 3.5f.
        rbStar1.setClickable(false);
        rbStar1.setStar(Float.parseFloat(msg.health));
        rbStar2.setClickable(false);
        rbStar2.setStar(Float.parseFloat(msg.slim));
        rbStar3.setClickable(false);
        rbStar3.setStar(Float.parseFloat(msg.execute));
        //是否使用该减肥方法
        String is_use = msg.is_use;//是否正在使用该方法，1正在使用
        if ("1".equals(is_use)) {//正在使用
            btnLoseMethod.setText("正在使用此减肥方法");
            // setOnClickListener replaces the previous listener, so after each reload only the
            // action for the current state runs.
            btnLoseMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelPlanDialog();//显示取消计划对话框
                }
            });
        } else {//未使用
            btnLoseMethod.setText("使用此减肥方法");
            btnLoseMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTargetWeightDialog();//显示目标体重对话框
                }
            });
        }
    }


    /**
     * 显示目标体重对话框
     */
    private void showTargetWeightDialog() {
        // A new dialog view is inflated on each open, so the target field starts empty. The
        // current weight is prefilled from the joinWeight extra when it is present.
        View dialogView = View.inflate(this, R.layout.dialog_set_target_weight, null);
        EditText targetWeightEdit = (EditText) dialogView.findViewById(R.id.et_target_weight);
        EditText currentWeightEdit = (EditText) dialogView.findViewById(R.id.et_current_weight);
        Intent intent = getIntent();
        String joinWeight = intent.getStringExtra("joinWeight");
        if (joinWeight != null) {
            currentWeightEdit.setText(joinWeight);
            // Puts the cursor after the prefilled text, for example at position 4 for "65.5".
            currentWeightEdit.setSelection(joinWeight.length());
        } else {
            currentWeightEdit.setText("");
        }
        TextView btnConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetWeight = targetWeightEdit.getText().toString().trim();
                currentWeight = currentWeightEdit.getText().toString().trim();
                // Checks run in order: empty input, then numbers that don't parse, then direction.
                // Example: with planGoal "1" and current 70, a target of 65 passes but 70 is
                // rejected because equal values fail. With the gain rule and current 50, a target
                // of 50 is rejected.
                if (TextUtils.isEmpty(targetWeight) || TextUtils.isEmpty(currentWeight)) {
                    ToastUtils.showToast("体重不能为空");
                    return;
                }
                float target;
                float current;
                try {
                    target = Float.parseFloat(targetWeight);
                    current = Float.parseFloat(currentWeight);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("体重格式不正确");
                    return;
                }
                if ("1".equals(planGoal)) {//如果方案目标为减肥
                    if (target >= current) {
                        ToastUtils.showToast("您选择的是减肥，目标体重不能比当前体重大！");
                        return;
                    }
                } else {//如果方案目标为增肥
                    if (target <= current) {
                        ToastUtils.showToast("您选择的是增肥，目标体重不能比当前体重小！");
                        return;
                    }
                }

                // selectPlan reads the targetWeight and currentWeight fields, so they must be set
                // before this call. The dialog closes once the request is queued, without waiting
                // for the reply.
                selectPlan();
                // The listeners read the dialog field at click time. It is assigned below, after
                // show, so they close the dialog created by this call.
                if (targetWeightDialog != null) {
                    targetWeightDialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetWeightDialog != null) {
                    targetWeightDialog.dismiss();
                }
            }
        });
        //显示目标体重对话框
        targetWeightDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();
    }

    /**
     * 显示取消计划对话框
     */
    private void showCancelPlanDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_cancel_plan, null);
        TextView btnConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        // Confirming queues the cancel request and closes the dialog at once. The screen updates
        // only after the reply reloads the detail.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消计划
                cancelPlan();
                if (cancelPlanDialog != null) {
                    cancelPlanDialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelPlanDialog != null) {
                    cancelPlanDialog.dismiss();
                }
            }
        });
        //显示取消计划对话框
        cancelPlanDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();
    }

    /**
     * 选择计划
     */
    private void selectPlan() {
        String tokenValue = SpUtils.getToken();
        // Without a token nothing is sent. After a "12400" reply the detail is reloaded, which
        // switches the button to the in-use state when the server reports is_use "1". Only a
        // network failure shows a toast. Other replies pass silently.
        if (!TextUtils.isEmpty(tokenValue)) {
            Call<String> selectPlanCall = ApiClient.getApiService().selectPlan(tokenValue, planId, currentWeight, targetWeight);
            selectPlanCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        SelectPlanBean selectPlanBean = JsonUtil.parse(response.body(), SelectPlanBean.class);
                        String status_code = selectPlanBean.status_code;
                        if ("12400".equals(status_code)) {//成功
                            ToastUtils.showToast("选择成功");
                            loadPlanDetail();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("选择失败，请检查网络");
                }
            });
        }
    }

    /**
     * 取消计划
     */
    private void cancelPlan() {
        String tokenValue = SpUtils.getToken();
        if (!TextUtils.isEmpty(tokenValue)) {
            // The request carries only the token, not planId.
            Call<String> cancelPlanCall = ApiClient.getApiService().cancelPlan(tokenValue);
            cancelPlanCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        CancelPlanBean cancelPlanBean = JsonUtil.parse(response.body(), CancelPlanBean.class);
                        String status_code = cancelPlanBean.status_code;
                        // This call treats "12401" as success, unlike the "12400" checked by the
                        // other two requests, so a "12400" reply here does not trigger a reload.
                        if ("12401".equals(status_code)) {//取消成功
                            ToastUtils.showToast("取消成功");
                            loadPlanDetail();
                        }
                    }
                }

                // A network failure here shows no message, unlike selectPlan.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

}
