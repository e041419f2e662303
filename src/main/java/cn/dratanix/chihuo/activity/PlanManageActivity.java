/*
 * Shows the user's plans in a pull-to-refresh list together with a weight-progress panel.
 * loadPlanData fetches the plan data with the stored token, keeps the parsed bean and plan list in
 * fields, and fills the adapter. When some plan is marked active, it also calls updateWeightViews
 * to render the days, weight change, progress bar and the start, current and target weights from
 * the same response. The load runs on pull-to-refresh and on every onResume. Tapping a plan opens
 * LoseWeightActivity with that plan's id and counts, and the record-weight row opens
 * BodyWeightDetailActivity.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.PlanManageAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.PlanManageBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Response;

/**
 * Des:计划管理界面
 */
public class PlanManageActivity extends BaseActivity {
    @Bind(R.id.recycler_view_plan)
    LRecyclerView planRecyclerView;//计划列表
    @Bind(R.id.tv_days)
    TextView daysText;
    @Bind(R.id.tv_weight_now)
    TextView weightNowText;
    @Bind(R.id.tv_percentage)
    TextView percentageText;//百分比
    @Bind(R.id.pb_weight_change)
    ProgressBar weightChangeProgress;
    @Bind(R.id.tv_weight_current)
    TextView weightCurrentText;
    @Bind(R.id.tv_weight_target)
    TextView weightTargetText;//目标体重
    @Bind(R.id.tv_weight_change)
    TextView weightChangeText;
    @Bind(R.id.ll_weight_change)
    LinearLayout weightChangeLayout;
    @Bind(R.id.tv_weight_status)
    TextView weightStatusText;
    /**
     * Holds the last parsed response; it is replaced on each successful load.
     */
    public PlanManageBean planBean;
    private PlanManageAdapter planAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Set from the response before updateWeightViews runs, because that method reads the list
     * again to find the active plan's goal.
     */
    private List<PlanManageBean.MsgBean.PlanlistBean> planList;//计划列表数据
    private final String TAG = "PlanManageActivity";
    /**
     * Not reset between loads. updateWeightViews only runs after hasActivePlan found an entry with
     * is_use "1", so its loop overwrites this from the current list whenever the panel is
     * refreshed.
     */
    private String planGoal;//激活计划的目标

    @Override
    public View createContentView() {
        // Binds the annotated fields against the inflated view before returning it, so the fields
        // are set as soon as this returns.
        View view = View.inflate(this, R.layout.activity_plan_manage, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "计划管理";
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载数据
        loadPlanData();
    }

    @Override
    public void initView() {
        // The plan adapter is wrapped in LRecyclerViewAdapter, which handles the header, footer
        // and item clicks. Click positions are then read back from planAdapter's own data.
        planAdapter = new PlanManageAdapter<>(this);
        wrapperAdapter = new LRecyclerViewAdapter(planAdapter);
        planRecyclerView.setAdapter(wrapperAdapter);
        planRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        planRecyclerView.setRefreshProgressStyle(22);
        planRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        planRecyclerView.setLoadingMoreProgressStyle(22);
        planRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPlanData();
            }
        });
        planRecyclerView.setLoadMoreEnabled(false); //不加载更多
        planRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        planRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        planRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        planRecyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        // Starts a refresh at once; the load callbacks end it with refreshComplete, passing the
        // item count.
        planRecyclerView.refresh();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PlanManageActivity.this, LoseWeightActivity.class);
                // The plan at the clicked position supplies join_num and id. joinWeight comes from
                // the adapter's my-plan entry and is only added when that entry exists.
                PlanManageBean.MsgBean.PlanlistBean bean = (PlanManageBean.MsgBean.PlanlistBean) planAdapter.getData()
                        .get(position);
                if (bean != null) {
                    intent.putExtra("join_num", bean.join_num);
                }
                if (planAdapter.getMyPlan() != null) {
                    intent.putExtra("joinWeight", planAdapter.getMyPlan().join_weight);
                }
                intent.putExtra("planId", bean.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Without a stored token nothing is requested. On failure the refresh ends and the list keeps
     * its previous contents.
     */
    public void loadPlanData() {
        final String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            retrofit2.Call<String> call = ApiClient.getApiService().getPlanManage(token);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        planBean = JsonUtil.fromJson(response.body(), PlanManageBean.class);
                        // planList must be assigned before hasActivePlan and updateWeightViews,
                        // which both read the list from this response.
                        planList = planBean.msg.planlist;
                        // With no active plan the weight panel is hidden and none of its views are
                        // updated.
                        if (hasActivePlan(planList)) {
                            weightChangeLayout.setVisibility(View.VISIBLE);
                            updateWeightViews(planBean);
                        } else
                            weightChangeLayout.setVisibility(View.GONE);
                        // The old items are cleared before the new list is set. The my-plan entry
                        // is stored so item clicks can read joinWeight from it.
                        planAdapter.clearData();
                        planAdapter.setData(planBean.msg.planlist);
                        planAdapter.setMyPlan(planBean.msg.my_plan);
                        planRecyclerView.refreshComplete(planBean.msg.planlist.size());
                    } else {
                        // A non-2xx reply ends the refresh with the count already shown, leaving
                        // the list unchanged.
                        planRecyclerView.refreshComplete(planAdapter.getData().size());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    planRecyclerView.refreshComplete(planAdapter.getData().size());
                }
            });
        }
    }

    //刷新界面上我的体重控件
    private void updateWeightViews(PlanManageBean bean) {
        // Only a response whose status_code is "12400" updates the panel; any other code leaves
        // the views as they were.
        if ("12400".equals(bean.status_code)) {
            String days = "第" + bean.msg.days + "天";
            SpannableStringBuilder daysStyle = new SpannableStringBuilder(days);
            // For days "12" the text is "第12天" and the span covers indexes 1 to 3, coloring just
            // the number.
            daysStyle.setSpan(new ForegroundColorSpan(0xff1bcacc), 1, bean.msg.days.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            daysText.setText(daysStyle);
            // The weight lost is shown with one decimal: 2.5 gives "2.5" and 3 gives "3.0". The
            // formatted text, not the raw number, feeds the current-weight sum below.
            String weightLost = new DecimalFormat("#0.0").format(bean.msg.weight_lost);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(weightLost + "kg");
            // The span covers only the trailing "kg", drawn at 12 because the second argument
            // marks the size as density-independent.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), weightLost.length(), weightLost.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            weightChangeText.setText(spannableString);

            //如果有激活的计划 得到此计划的目标
            for (int i = 0; i < planList.size(); i++) {
                if (TextUtils.equals("1", planList.get(i).is_use)) {
                    planGoal = planList.get(i).plan_goal;
                }
            }
            float result = 0;
            // weight_status "2" adds the loss to the starting weight and labels the change as
            // gained; any other value subtracts it. For example, a start of 60 with 2.5 lost gives
            // 57.5.
            if (TextUtils.equals("2", bean.msg.weight_status)) {
                weightStatusText.setText("已增");
                result = Float.parseFloat(bean.msg.my_plan.join_weight) + Float.parseFloat(weightLost);
                // When planGoal is "1" in this branch, the server's Percentage is ignored and the
                // bar shows 0%, with the label's left margin set to dp2px(6).
                if (planGoal != null && "1".equals(planGoal)) {
                    percentageText.setText(0 + "%");
                    weightChangeProgress.setProgress(0);
                    float progress = 0 * DensityUtil.dp2px(282);
                    float margin = progress + DensityUtil.dp2px(6);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageText.getLayoutParams();
                    params.leftMargin = (int) margin;
                    percentageText.setLayoutParams(params);
                } else {
                // Percentage is parsed as an int, so a non-integer string throws
                // NumberFormatException here. Above 100 the label keeps the real value, but the
                // bar is capped at 100 and the left margin is the full dp2px(282) with no dp2px(6)
                // added.
                if (Integer.parseInt(bean.msg.Percentage) > 100) {
                    percentageText.setText(bean.msg.Percentage + "%");
                    weightChangeProgress.setProgress(100);
                    float progress = 100 * 0.01f * DensityUtil.dp2px(282);
                    float margin = progress;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageText.getLayoutParams();
                    params.leftMargin = (int) margin;
                    percentageText.setLayoutParams(params);
                } else {
                    percentageText.setText(bean.msg.Percentage + "%");
                    weightChangeProgress.setProgress(Integer.parseInt(bean.msg.Percentage));
                    // The label follows the bar: Percentage "50" gives a left margin of 0.5 ×
                    // dp2px(282) + dp2px(6), truncated to an int.
                    float progress = Integer.parseInt(bean.msg.Percentage) / 100.0f * DensityUtil.dp2px(282);
                    float margin = progress + DensityUtil.dp2px(6);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageText.getLayoutParams();
                    params.leftMargin = (int) margin;
                    percentageText.setLayoutParams(params);
                }
                }
            } else {
                weightStatusText.setText("已减");
                result = Float.parseFloat(bean.msg.my_plan.join_weight) - Float.parseFloat(weightLost);
                // Mirrors the gain branch, except that here a planGoal of "2" forces 0% instead of
                // Percentage; otherwise the same capping and margin rules apply.
                if (planGoal != null && "2".equals(planGoal)) {
                    percentageText.setText(0 + "%");
                    weightChangeProgress.setProgress(0);
                    float progress = 0 * DensityUtil.dp2px(282);
                    float margin = progress + DensityUtil.dp2px(6);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageText.getLayoutParams();
                    params.leftMargin = (int) margin;
                    percentageText.setLayoutParams(params);
                } else {
                if (Integer.parseInt(bean.msg.Percentage) > 100) {
                    percentageText.setText(bean.msg.Percentage + "%");
                    weightChangeProgress.setProgress(100);
                    float progress = 100 * 0.01f * DensityUtil.dp2px(282);
                    float margin = progress;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageText.getLayoutParams();
                    params.leftMargin = (int) margin;
                    percentageText.setLayoutParams(params);
                } else {
                    percentageText.setText(bean.msg.Percentage + "%");
                    weightChangeProgress.setProgress(Integer.parseInt(bean.msg.Percentage));
                    float progress = Integer.parseInt(bean.msg.Percentage) / 100.0f * DensityUtil.dp2px(282);
                    float margin = progress + DensityUtil.dp2px(6);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageText.getLayoutParams();
                    params.leftMargin = (int) margin;
                    percentageText.setLayoutParams(params);
                }
            }}
            StringBuilder builder = new StringBuilder("现在");
            builder.append(result);
            builder.append("kg");
            SpannableStringBuilder style = new SpannableStringBuilder(builder);
            // The span starts after "现在" and covers the float's string form, so 57.5 colors "57.5"
            // at indexes 2 to 6.
            style.setSpan(new ForegroundColorSpan(0xff1bcacc), 2, (result + "").length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            weightNowText.setText(style);
            // The start weight is shown as the server's join_weight string without reformatting,
            // and the target comes from targetWeight.
            weightCurrentText.setText("开始" + bean.msg.my_plan.join_weight + "kg");
            weightTargetText.setText("目标" + bean.msg.targetWeight + "kg");
        }
    }

    //判断计划列表是否有激活计划
    private boolean hasActivePlan(List<PlanManageBean.MsgBean.PlanlistBean> beans) {
        boolean result = false;
        // A null or empty list counts as having no active plan.
        if (beans == null || beans.size() == 0) {
            return result;
        }
        for (int i = 0; i < beans.size(); i++) {
            // TextUtils.equals tolerates a null is_use and treats it as not active; the first
            // match returns true.
            if (TextUtils.equals("1", beans.get(i).is_use)) {
                result = true;
                return result;
            }
        }
        return result;
    }

    /**
     * The view binder also attaches this method as a debounced click listener on the record-weight
     * row.
     */
    @OnClick(R.id.ll_record_weight)
    public void onRecordWeightClick() {
        startActivity(new Intent(this, BodyWeightDetailActivity.class));
    }

}
