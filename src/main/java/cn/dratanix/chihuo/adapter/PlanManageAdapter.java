/*
 * Lists weight plans and lets the user join one or cancel the one in use, talking to the server
 * through ApiClient. Binding shows each plan's name, joiner count and description; a row whose
 * is_use is "1" gets a cancel action, and any other row gets a join action. A click stores the
 * row's id and goal in the planId and planGoal fields and opens a dialog, whose confirm button
 * reads those fields to send the request. When the server answers with its success code, the
 * adapter calls the activity's loadPlanData to refresh the list.
 */
package cn.dratanix.chihuo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.PlanManageActivity;
import cn.dratanix.chihuo.bean.CancelPlanBean;
import cn.dratanix.chihuo.bean.PlanManageBean;
import cn.dratanix.chihuo.bean.SelectPlanBean;
import cn.dratanix.chihuo.holder.PlanManageViewHolder;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 计划管理的adapter
 */
public class PlanManageAdapter<T> extends RecyclerView.Adapter {
    private final String logTag = "PlanManageAdapter";
    private Context context;
    private List<T> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private PlanManageActivity activity;
    /**
     * Rewritten on every bind, so it holds whichever row was bound last, not the clicked one.
     */
    private PlanManageBean.MsgBean.PlanlistBean plan;
    /**
     * Set by the row click just before a dialog opens and read later by submitPlan; holds the id
     * of the plan the user tapped.
     */
    private int planId;
    /**
     * Supplied by the activity through setMyPlan; its join_weight prefills the current-weight box
     * in the join dialog.
     */
    private PlanManageBean.MsgBean.MyPlanBean myPlan;
    private AlertDialog weightDialog, cancelDialog;
    /**
     * Filled from the dialog's trimmed text on confirm and sent to the server as the target
     * weight, together with currentWeight.
     */
    public String targetWeight;
    private String currentWeight, planGoal;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a PlanManageViewHolder.
        bindItem((PlanManageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public PlanManageAdapter(PlanManageActivity activity) {
        super();
        this.activity = activity;
        context = activity;
        // The activity is kept twice: as the Context for inflation and dialogs, and as the
        // PlanManageActivity whose loadPlanData is called after a successful request.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public PlanManageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.recycler_item_plan_manage, parent, false);

        return new PlanManageViewHolder(view);
    }

    public void bindItem(PlanManageViewHolder holder, final int position) {
        // Elements of dataList must be PlanlistBean instances; the cast fails for anything else.
        plan = (PlanManageBean.MsgBean.PlanlistBean) dataList.get(position);
        if (plan != null) {
            holder.tvPlanTitle.setText("【" + plan.name + "】");
            holder.tvPlanNum.setText(plan.join_num + "人参与");
            holder.tvPlanDes.setText(plan.describe);
            // is_use is compared as a string, so only the exact text "1" marks the plan as in use.
            if ("1".equals(plan.is_use)) {
                //正在使用
                holder.tvUsing.setText("使用中");
                holder.mRlRectBg.setVisibility(View.VISIBLE);

                //取消计划
                holder.tvUsing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the row again from dataList at click time, using the position
                        // captured when the row was bound.
                        planId = ((PlanManageBean.MsgBean.PlanlistBean) dataList.get(position)).id;
                        showCancelDialog();
                    }
                });
            } else {
                holder.tvUsing.setText("选它");
                holder.mRlRectBg.setVisibility(View.INVISIBLE);

                //加入该计划
                holder.tvUsing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        planId = ((PlanManageBean.MsgBean.PlanlistBean) dataList.get(position)).id;
                        planGoal = ((PlanManageBean.MsgBean.PlanlistBean) dataList.get(position)).plan_goal;
                        showWeightDialog();
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getData() {
        return dataList;
    }

    public void setMyPlan(PlanManageBean.MsgBean.MyPlanBean myPlan) {
        this.myPlan = myPlan;
    }

    public PlanManageBean.MsgBean.MyPlanBean getMyPlan() {
        return myPlan;
    }

    public void setData(Collection<T> list) {
        dataList.clear();
        // dataList was just cleared, so prev is always 0 and the new rows are reported as inserted
        // from the top; an empty list adds nothing and sends no notification.
        int prev = dataList.size();
        if (dataList.addAll(list)) {
            notifyItemRangeInserted(prev, list.size());
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }


    /**
     * 对话框输入目标体重
     */
    private void showWeightDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_set_target_weight, null);
        final EditText etTargetWeight = (EditText) dialogView.findViewById(R.id.et_target_weight);
        final EditText etCurrentWeight = (EditText) dialogView.findViewById(R.id.et_current_weight);

        // With no myPlan or no join_weight the box starts empty; otherwise the cursor is placed
        // after the prefilled text.
        String joinWeight = myPlan == null ? null : myPlan.join_weight;
        if (joinWeight != null) {
            etCurrentWeight.setText(joinWeight);
            etCurrentWeight.setSelection(joinWeight.length());
        } else {
            etCurrentWeight.setText("");
        }

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetWeight = etTargetWeight.getText().toString().trim();
                currentWeight = etCurrentWeight.getText().toString().trim();
                // Both boxes must be non-empty after trimming before any number is parsed.
                if (TextUtils.isEmpty(targetWeight) || TextUtils.isEmpty(currentWeight)) {
                    ToastUtils.showToast("体重不能为空");
                    return;
                }

                //判断增胖、减肥时的目标体重是否合理
                float target;
                float current;
                try {
                    target = Float.parseFloat(targetWeight);
                    current = Float.parseFloat(currentWeight);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("体重格式不正确");
                    return;
                }
                // planGoal "1" means losing weight, where the target must be strictly below the
                // current weight; any other goal requires it to be strictly above. Example: goal
                // "1" with current 70 and target 65 passes, while target 70 or 72 shows the
                // warning and keeps the dialog open.
                if ("1".equals(planGoal)) {
                    //减肥
                    if (target >= current) {
                        ToastUtils.showToast("您选择的是减肥，目标体重不能比当前体重大！");
                        return;
                    }
                } else {
                    //增胖
                    if (target <= current) {
                        ToastUtils.showToast("您选择的是增肥，目标体重不能比当前体重小！");
                        return;
                    }
                }

                // The request is only queued here; the dialog closes at once and the outcome
                // arrives later in the callback.
                submitPlan();
                if (weightDialog != null) {
                    weightDialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weightDialog != null) {
                    weightDialog.dismiss();
                }
            }
        });

        // The dialog is stored so both buttons can dismiss it; opening the dialog again replaces
        // the reference.
        weightDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .show();
    }

    /**
     * 取消计划的对话框
     */
    private void showCancelDialog() {
        View view = View.inflate(context, R.layout.dialog_cancel_plan, null);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求网络，取消计划
                cancelPlan();
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });

        cancelDialog = new AlertDialog.Builder(context)
                .setView(view)
                .show();
    }

    /**
     * 请求网络 选择计划
     */
    private void submitPlan() {
        // Without a saved token the method returns silently, and the calling dialog still closes.
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Sends the token, the stored planId and the two weight strings as typed.
        Call<String> call = ApiClient.getApiService().selectPlan(token, planId, currentWeight, targetWeight);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    SelectPlanBean bean = JsonUtil.fromJson(response.body(), SelectPlanBean.class);
                    // Only status_code "12400" shows the toast and reloads the plans. Any other
                    // code or an HTTP error leaves the screen unchanged.
                    if ("12400".equals(bean.status_code)) {
                        ToastUtils.showToast("选择成功");
                        activity.loadPlanData();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("选择失败，请检查网络");
            }
        });
    }

    /**
     * 请求网络 取消计划/放弃计划
     */
    private void cancelPlan() {
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Only the token is sent; the planId stored by the click is not part of this request.
        Call<String> call = ApiClient.getApiService().cancelPlan(token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    CancelPlanBean bean = JsonUtil.fromJson(response.body(), CancelPlanBean.class);
                    // Only status_code "12401" confirms the cancel, shows the toast and reloads
                    // the plan list.
                    if ("12401".equals(bean.status_code)) {
                        ToastUtils.showToast("取消成功");
                        activity.loadPlanData();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
