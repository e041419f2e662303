/*
 * Wires BestAdviceViewHolder's meal title, calorie text and nested RecyclerView to views in the
 * item layout; the nested list is looked up under recycler_view_item_best_advice rather than an id
 * that matches the field name. unbind clears all three fields.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class BestAdviceViewHolder$$ViewBinder<T extends BestAdviceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvMeal = finder.castView(finder.findRequiredView(source, R.id.tv_meal, "field 'tvMeal'"), R.id.tv_meal, "field 'tvMeal'");
    target.tvCalorie = finder.castView(finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'"), R.id.tv_calorie, "field 'tvCalorie'");
    target.recyclerViewItem = finder.castView(finder.findRequiredView(source, R.id.recycler_view_item_best_advice, "field 'recyclerViewItem'"), R.id.recycler_view_item_best_advice, "field 'recyclerViewItem'");
  }

  @Override public void unbind(T target) {
    target.tvMeal = null;
    target.tvCalorie = null;
    target.recyclerViewItem = null;
  }
}
