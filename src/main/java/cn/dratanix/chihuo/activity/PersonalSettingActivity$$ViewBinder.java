/*
 * Connects a PersonalSettingActivity to its inflated layout. bind looks up seven TextViews by id
 * and stores them in the activity's package-visible fields. It then puts a click listener on nine
 * rows or buttons, and every one of them forwards to the single target.onClick, which switches on
 * the view id. bind is reached through ButterKnife.bind(this, view) in createContentView. After
 * unbind, any later setText on those fields would throw NullPointerException, so unbind belongs
 * after the last label update.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class PersonalSettingActivity$$ViewBinder<T extends PersonalSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup: for the fields it only feeds castView, and for the click
    // targets it receives the listener.
    View view;
    // findRequiredView throws when the id is absent from source and puts the quoted description in
    // its message, so a layout missing any of these ids fails here rather than later at setText.
    // castView then casts to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_save_time, "field 'tvSaveTime'");
    target.saveTimeText = finder.castView(view, R.id.tv_save_time, "field 'tvSaveTime'");
    view = finder.findRequiredView(source, R.id.tv_list_amount, "field 'tvListAmount'");
    target.listAmountText = finder.castView(view, R.id.tv_list_amount, "field 'tvListAmount'");
    view = finder.findRequiredView(source, R.id.tv_target_walk, "field 'tvTargetWalk'");
    target.targetWalkText = finder.castView(view, R.id.tv_target_walk, "field 'tvTargetWalk'");
    view = finder.findRequiredView(source, R.id.tv_day_water_target, "field 'tvDayWaterTarget'");
    target.dayWaterTargetText = finder.castView(view, R.id.tv_day_water_target, "field 'tvDayWaterTarget'");
    view = finder.findRequiredView(source, R.id.tv_bite_water, "field 'tvBiteWater'");
    target.biteWaterText = finder.castView(view, R.id.tv_bite_water, "field 'tvBiteWater'");
    view = finder.findRequiredView(source, R.id.tv_day_cup_capacity, "field 'tvDayCupCapacity'");
    target.dayCupCapacityText = finder.castView(view, R.id.tv_day_cup_capacity, "field 'tvDayCupCapacity'");
    view = finder.findRequiredView(source, R.id.tv_night_cup_capacity, "field 'tvNightCupCapacity'");
    target.nightCupCapacityText = finder.castView(view, R.id.tv_night_cup_capacity, "field 'tvNightCupCapacity'");
    // From here on no field is stored; each lookup only attaches a listener. A new clickable id
    // needs both a listener here and a case in onClick's switch.
    view = finder.findRequiredView(source, R.id.rl_recognize_food_save_time, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the next main-thread pass, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recognize_list_amount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_log_out is a TextView rather than a row, but findRequiredView returns a plain View, so it
    // is wired the same way.
    view = finder.findRequiredView(source, R.id.tv_log_out, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_target_walk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_everyday_drink_water_target, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bite_water, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_day_cup_capacity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_night_cup_capacity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_warning_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are cleared; the listeners set in bind stay on their views and still
    // hold target.
    target.saveTimeText = null;
    target.listAmountText = null;
    target.targetWalkText = null;
    target.dayWaterTargetText = null;
    target.biteWaterText = null;
    target.dayCupCapacityText = null;
    target.nightCupCapacityText = null;
  }
}
