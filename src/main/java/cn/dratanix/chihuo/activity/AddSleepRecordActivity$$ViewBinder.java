/*
 * Connects AddSleepRecordActivity's fields and save button to its inflated layout: bind looks up
 * each required view by id, casts it into the matching field and wires the confirm button, and
 * unbind nulls the same six fields so the activity no longer holds the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddSleepRecordActivity$$ViewBinder<T extends AddSleepRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, and findRequiredView fails with the
    // quoted description if an id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
    target.timePicker = finder.castView(view, R.id.time_picker, "field 'timePicker'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'tvStartDate'");
    target.startDate = finder.castView(view, R.id.start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'tvEndDate'");
    target.endDate = finder.castView(view, R.id.end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'tvStartTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'tvEndTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_sleep_time_value, "field 'tvSleepTime'");
    target.sleepTimeValue = finder.castView(view, R.id.tv_sleep_time_value, "field 'tvSleepTime'");
    view = finder.findRequiredView(source, R.id.btn_confirm_time, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a repeat tap that arrives before the first is handled,
    // which keeps a quick double tap from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.timePicker = null;
    target.startDate = null;
    target.endDate = null;
    target.startTime = null;
    target.endTime = null;
    target.sleepTimeValue = null;
  }
}
