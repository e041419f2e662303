/*
 * Wires RecognizedResultActivity's views from a layout source. bind looks up each required view by
 * id, casts it into the matching activity field, and attaches click listeners that send both the
 * add-custom and save buttons to the activity's single onClick, which tells them apart by view id.
 * unbind clears the seven stored view references. The save button has no field, so unbind has
 * nothing to clear for it.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class RecognizedResultActivity$$ViewBinder<T extends RecognizedResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_food_image, "field 'ivFoodImage'");
    target.foodImageView = finder.castView(view, R.id.iv_food_image, "field 'ivFoodImage'");
    view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
    target.foodNameView = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");
    view = finder.findRequiredView(source, R.id.tv_protein, "field 'tvProtein'");
    target.proteinView = finder.castView(view, R.id.tv_protein, "field 'tvProtein'");
    view = finder.findRequiredView(source, R.id.tv_fat, "field 'tvFat'");
    target.fatView = finder.castView(view, R.id.tv_fat, "field 'tvFat'");
    view = finder.findRequiredView(source, R.id.tv_carbohydrate, "field 'tvCarbohydrate'");
    target.carbohydrateView = finder.castView(view, R.id.tv_carbohydrate, "field 'tvCarbohydrate'");
    view = finder.findRequiredView(source, R.id.lv_recognized_result, "field 'lvRecognizedResult'");
    target.resultListView = finder.castView(view, R.id.lv_recognized_result, "field 'lvRecognizedResult'");
    view = finder.findRequiredView(source, R.id.btn_add_custom, "field 'btnAddCustom' and method 'onClick'");
    target.addCustomButton = finder.castView(view, R.id.btn_add_custom, "field 'btnAddCustom'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // Only a listener is attached here because the activity keeps no field for the save button.
    view = finder.findRequiredView(source, R.id.btn_save_recognized_result, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.foodImageView = null;
    target.foodNameView = null;
    target.proteinView = null;
    target.fatView = null;
    target.carbohydrateView = null;
    target.resultListView = null;
    target.addCustomButton = null;
  }
}
