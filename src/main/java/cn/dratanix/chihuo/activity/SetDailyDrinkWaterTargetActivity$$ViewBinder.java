/*
 * Connects the target screen's five required views to its fields by id, throwing with the quoted
 * field description if a view cannot be found. The save button also gets a debouncing click
 * listener that calls onSaveClick, so taps in quick succession are filtered first. unbind sets all
 * five fields back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

public class SetDailyDrinkWaterTargetActivity$$ViewBinder<T extends SetDailyDrinkWaterTargetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack'");
    target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_daily_drink_water_target, "field 'tvDailyDrinkWaterTarget'");
    target.tvDailyDrinkWaterTarget = finder.castView(view, R.id.tv_daily_drink_water_target, "field 'tvDailyDrinkWaterTarget'");
    view = finder.findRequiredView(source, R.id.ruler_daily_drink_water_target, "field 'rulerDailyDrinkWaterTarget'");
    target.rulerDailyDrinkWaterTarget = finder.castView(view, R.id.ruler_daily_drink_water_target, "field 'rulerDailyDrinkWaterTarget'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
    // Attached to the view stored in btSave, so only the save button triggers onSaveClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  /**
   * After this the fields are null, so the target must not touch these views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.llGoBack = null;
    target.tvTopTitle = null;
    target.tvDailyDrinkWaterTarget = null;
    target.rulerDailyDrinkWaterTarget = null;
    target.btSave = null;
  }
}
