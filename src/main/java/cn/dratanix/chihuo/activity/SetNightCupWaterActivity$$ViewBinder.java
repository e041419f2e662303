/*
 * Wires the cup-volume screen's views to the activity's fields. bind looks up each required view
 * by id in the source, casts it into its field, and gives the save button a debounced listener
 * that calls onSaveClick. unbind clears the same five fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class SetNightCupWaterActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.SetNightCupWaterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack'");
    target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_night_cup_water, "field 'tvNightCupWater'");
    target.tvNightCupWater = finder.castView(view, R.id.tv_night_cup_water, "field 'tvNightCupWater'");
    view = finder.findRequiredView(source, R.id.ruler_night_cup_water, "field 'rulerNightCupWater'");
    target.rulerNightCupWater = finder.castView(view, R.id.ruler_night_cup_water, "field 'rulerNightCupWater'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
    // The debouncing wrapper ignores rapid repeat taps, so one burst of taps on save does not
    // start a string of identical save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the save view and keeps
   * its reference to target.
   */
  @Override
  public void unbind(T target) {
    target.llGoBack = null;
    target.tvTopTitle = null;
    target.tvNightCupWater = null;
    target.rulerNightCupWater = null;
    target.btSave = null;
  }
}
