/*
 * Binds the cup screen's five required views by id into the target's fields, and a missing view
 * fails with the quoted field description. The save button is also given a debouncing click
 * listener that passes taps to onSaveClick, filtering repeated quick taps. unbind clears each of
 * the five fields to null.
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

public class SetDayCupWaterActivity$$ViewBinder<T extends SetDayCupWaterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack'");
    target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_day_cup_water, "field 'tvDayCupWater'");
    target.tvDayCupWater = finder.castView(view, R.id.tv_day_cup_water, "field 'tvDayCupWater'");
    view = finder.findRequiredView(source, R.id.ruler_day_cup_water, "field 'rulerDayCupWater'");
    target.rulerDayCupWater = finder.castView(view, R.id.ruler_day_cup_water, "field 'rulerDayCupWater'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
    // Set on the view just stored in btSave, so a tap on the save button lands in onSaveClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.llGoBack = null;
    target.tvTopTitle = null;
    target.tvDayCupWater = null;
    target.rulerDayCupWater = null;
    target.btSave = null;
  }
}
