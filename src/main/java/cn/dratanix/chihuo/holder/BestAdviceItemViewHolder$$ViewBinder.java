/*
 * Fills BestAdviceItemViewHolder's food name, food description and meal image fields from the row
 * view by id. It fails with an exception that names the field if a view is missing or of another
 * type. unbind sets all three fields back to null.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class BestAdviceItemViewHolder$$ViewBinder<T extends BestAdviceItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvFoodName = finder.castView(finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'"), R.id.tv_food_name, "field 'tvFoodName'");
    target.tvFoodDes = finder.castView(finder.findRequiredView(source, R.id.tv_food_des, "field 'tvFoodDes'"), R.id.tv_food_des, "field 'tvFoodDes'");
    target.ivMeal = finder.castView(finder.findRequiredView(source, R.id.iv_meal, "field 'ivMeal'"), R.id.iv_meal, "field 'ivMeal'");
  }

  @Override public void unbind(T target) {
    target.tvFoodName = null;
    target.tvFoodDes = null;
    target.ivMeal = null;
  }
}
