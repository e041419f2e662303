/*
 * Connects the custom-food screen's four input boxes and its search result list to the activity's
 * fields. Taps on the picture button, the finish label and the back row all go to the activity's
 * shared onClick. A missing view, or one of the wrong type, fails at bind time with the quoted
 * field description. unbind nulls the five fields; the listeners stay on the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddCustomFoodActivity$$ViewBinder<T extends AddCustomFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_food_name, "field 'etFoodName'");
    target.foodNameInput = finder.<EditText>castView(view, R.id.et_food_name, "field 'etFoodName'");
    view = finder.findRequiredView(source, R.id.et_food_unit, "field 'etFoodUnit'");
    target.foodUnitInput = finder.<EditText>castView(view, R.id.et_food_unit, "field 'etFoodUnit'");
    view = finder.findRequiredView(source, R.id.et_food_calorie, "field 'etFoodCalorie'");
    target.calorieInput = finder.<EditText>castView(view, R.id.et_food_calorie, "field 'etFoodCalorie'");
    view = finder.findRequiredView(source, R.id.et_food_weight, "field 'etFoodWeight'");
    target.weightInput = finder.<EditText>castView(view, R.id.et_food_weight, "field 'etFoodWeight'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.resultListView = finder.<ListView>castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    // The picture button is wired like the others, so its taps also reach onClick, whose switch on
    // the view id decides the action.
    view = finder.findRequiredView(source, R.id.ib_take_picture, "method 'onClick'");
    // Each listener is debounced, dropping extra taps until the current one has been processed on
    // the main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.foodNameInput = null;
    target.foodUnitInput = null;
    target.calorieInput = null;
    target.weightInput = null;
    target.resultListView = null;
  }
}
