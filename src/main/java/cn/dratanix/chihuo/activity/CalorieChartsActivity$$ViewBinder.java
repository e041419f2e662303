/*
 * Binds the views of a CalorieChartsActivity layout to the activity's fields and sends clicks on
 * three containers to its onClick, using ButterKnife's Finder to look up each id in source. bind
 * must run before the fields are used, and unbind nulls them so the activity stops holding the
 * views. findRequiredView fails when an id is absent, so the layout must define every id named
 * here.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class CalorieChartsActivity$$ViewBinder<T extends CalorieChartsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only names the field or method in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_sport, "field 'llSport' and method 'onClick'");
    target.llSport = finder.castView(view, R.id.ll_sport, "field 'llSport'");
    // The debouncing listener filters rapid repeat clicks before it calls doClick, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_food_and_drink, "field 'llFoodAndDrink' and method 'onClick'");
    target.llFoodAndDrink = finder.castView(view, R.id.ll_food_and_drink, "field 'llFoodAndDrink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sport_selector, "field 'ivSportSelector'");
    target.ivSportSelector = finder.castView(view, R.id.iv_sport_selector, "field 'ivSportSelector'");
    view = finder.findRequiredView(source, R.id.iv_meal_selector, "field 'ivMealSelector'");
    target.ivMealSelector = finder.castView(view, R.id.iv_meal_selector, "field 'ivMealSelector'");
    view = finder.findRequiredView(source, R.id.tv_sport, "field 'tvSport'");
    target.tvSport = finder.castView(view, R.id.tv_sport, "field 'tvSport'");
    view = finder.findRequiredView(source, R.id.tv_meal, "field 'tvMeal'");
    target.tvMeal = finder.castView(view, R.id.tv_meal, "field 'tvMeal'");
    // ll_synthesis gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_synthesis, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set on the views stay attached to
    // them.
    target.flContainer = null;
    target.llSport = null;
    target.llFoodAndDrink = null;
    target.ivSportSelector = null;
    target.ivMealSelector = null;
    target.tvSport = null;
    target.tvMeal = null;
  }
}
