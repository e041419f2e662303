/*
 * Keeps the four text views of one plan row and its RelativeLayout mRlRectBg, all bound by
 * ButterKnife when the holder is created.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class PlanManageViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.tv_plan_title)
	public TextView tvPlanTitle;
	
	@Bind(R.id.tv_plan_num)
	public TextView tvPlanNum;
	
	@Bind(R.id.tv_plan_des)
	public TextView tvPlanDes;
	
	@Bind(R.id.tv_using)
	public TextView tvUsing;

	@Bind(R.id.rl_rect_bg)
	public RelativeLayout mRlRectBg;
	
	public PlanManageViewHolder(View itemView) {
		super(itemView);
		// After this call all five fields are set, so adapter code can use them directly.
		ButterKnife.bind(this, itemView);
	}

}
