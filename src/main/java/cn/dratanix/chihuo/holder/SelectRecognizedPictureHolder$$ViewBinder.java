/*
 * Finds the food image, number, food name and calorie views of a recognized-picture row, assigns
 * them to SelectRecognizedPictureHolder, and clears them on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class SelectRecognizedPictureHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.SelectRecognizedPictureHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Lookup and cast both throw with the quoted field name if the id is absent or the view has
    // another type.
    target.ivFood = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_food, "field 'ivFood'"), R.id.iv_food, "field 'ivFood'");
    target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    target.tvFoodName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'"), R.id.tv_food_name, "field 'tvFoodName'");
    target.tvCalorie = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'"), R.id.tv_calorie, "field 'tvCalorie'");
  }

  /**
   * Nulling the fields drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.ivFood = null;
    target.tvNumber = null;
    target.tvFoodName = null;
    target.tvCalorie = null;
  }
}
