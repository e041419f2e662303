/*
 * Looks up the weight screen's date label, ruler and weight label in the inflated layout and
 * stores them in the activity's fields. It then routes clicks on the finish button and the date
 * row to the activity's single onClick, which switches on the view id. bind must run before any of
 * those fields are used, and unbind clears the three fields but leaves the click listeners
 * attached.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

public class AddBodyWeightActivity$$ViewBinder<T extends AddBodyWeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView fails if the view found is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.dateView = finder.<TextView>castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ruler_body_weight, "field 'rulerBodyWeight'");
    target.bodyWeightRuler = finder.<RulerWheel>castView(view, R.id.ruler_body_weight, "field 'rulerBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_body_weight, "field 'tvBodyWeight'");
    target.bodyWeightView = finder.<TextView>castView(view, R.id.tv_body_weight, "field 'tvBodyWeight'");
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    // The debouncing listener drops further taps until the current one has been handled on the
    // main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_date, "method 'onClick'");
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
    target.dateView = null;
    target.bodyWeightRuler = null;
    target.bodyWeightView = null;
  }
}
