/*
 * Binds DailyTaskViewHolder's plan-days label and four name/detail pairs to views in the item, and
 * clears the same nine fields in unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class DailyTaskViewHolder$$ViewBinder<T extends DailyTaskViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvPlanDays = finder.castView(finder.findRequiredView(source, R.id.tv_plan_days, "field 'tvPlanDays'"), R.id.tv_plan_days, "field 'tvPlanDays'");
    // The pairs are bound in order 1 to 4, each name before its detail. Every id is required, so
    // the layout must contain all four pairs even when fewer are filled in.
    target.tvName1 = finder.castView(finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'"), R.id.tv_name1, "field 'tvName1'");
    target.tvName1Detail = finder.castView(finder.findRequiredView(source, R.id.tv_name1_detail, "field 'tvName1Detail'"), R.id.tv_name1_detail, "field 'tvName1Detail'");
    target.tvName2 = finder.castView(finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'"), R.id.tv_name2, "field 'tvName2'");
    target.tvName2Detail = finder.castView(finder.findRequiredView(source, R.id.tv_name2_detail, "field 'tvName2Detail'"), R.id.tv_name2_detail, "field 'tvName2Detail'");
    target.tvName3 = finder.castView(finder.findRequiredView(source, R.id.tv_name3, "field 'tvName3'"), R.id.tv_name3, "field 'tvName3'");
    target.tvName3Detail = finder.castView(finder.findRequiredView(source, R.id.tv_name3_detail, "field 'tvName3Detail'"), R.id.tv_name3_detail, "field 'tvName3Detail'");
    target.tvName4 = finder.castView(finder.findRequiredView(source, R.id.tv_name4, "field 'tvName4'"), R.id.tv_name4, "field 'tvName4'");
    target.tvName4Detail = finder.castView(finder.findRequiredView(source, R.id.tv_name4_detail, "field 'tvName4Detail'"), R.id.tv_name4_detail, "field 'tvName4Detail'");
  }

  /**
   * After this, every one of the nine fields is null until bind runs again, so no code may read
   * them in between.
   */
  @Override public void unbind(T target) {
    target.tvPlanDays = null;
    target.tvName1 = null;
    target.tvName1Detail = null;
    target.tvName2 = null;
    target.tvName2Detail = null;
    target.tvName3 = null;
    target.tvName3Detail = null;
    target.tvName4 = null;
    target.tvName4Detail = null;
  }
}
