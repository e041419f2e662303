/*
 * Fills a plan row holder with its title, number, description, in-use label and background layout
 * by resolving each id in the source object, and nulls those five fields on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class PlanManageViewHolder$$ViewBinder<T extends PlanManageViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails on a missing id and castView on a view whose type does not match
		// the field, so the layout must hold all five ids with matching view types.
		target.tvPlanTitle = finder.castView((View)finder.findRequiredView(source,R.id.tv_plan_title,"field 'tvPlanTitle'"),R.id.tv_plan_title,"field 'tvPlanTitle'");
		target.tvPlanNum = finder.castView((View)finder.findRequiredView(source,R.id.tv_plan_num,"field 'tvPlanNum'"),R.id.tv_plan_num,"field 'tvPlanNum'");
		target.tvPlanDes = finder.castView((View)finder.findRequiredView(source,R.id.tv_plan_des,"field 'tvPlanDes'"),R.id.tv_plan_des,"field 'tvPlanDes'");
		target.tvUsing = finder.castView((View)finder.findRequiredView(source,R.id.tv_using,"field 'tvUsing'"),R.id.tv_using,"field 'tvUsing'");
		target.mRlRectBg = finder.castView((View)finder.findRequiredView(source,R.id.rl_rect_bg,"field 'mRlRectBg'"),R.id.rl_rect_bg,"field 'mRlRectBg'");
	}

	@Override
	public void unbind(T target) {
		target.tvPlanTitle = null;
		target.tvPlanNum = null;
		target.tvPlanDes = null;
		target.tvUsing = null;
		target.mRlRectBg = null;
	}

}
