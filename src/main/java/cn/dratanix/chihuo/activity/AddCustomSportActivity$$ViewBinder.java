/*
 * Binds the custom sport screen's name, time and calorie boxes to the activity's fields, and makes
 * the finish button call submitSport directly with no View argument. unbind nulls the three
 * fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddCustomSportActivity$$ViewBinder<T extends AddCustomSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_sport_name, "field 'etSportName'");
    target.sportNameInput = finder.<EditText>castView(view, R.id.et_sport_name, "field 'etSportName'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime'");
    target.timeInput = finder.<EditText>castView(view, R.id.et_time, "field 'etTime'");
    view = finder.findRequiredView(source, R.id.et_calorie, "field 'etCalorie'");
    target.calorieInput = finder.<EditText>castView(view, R.id.et_calorie, "field 'etCalorie'");
    // Taps are debounced, so repeated quick taps are dropped until the first has been handled.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitSport();
        }
      });
  }

  @Override public void unbind(T target) {
    target.sportNameInput = null;
    target.timeInput = null;
    target.calorieInput = null;
  }
}
