/*
 * Connects ChangeBodyWeightActivity's three view fields to its layout and routes taps on the save
 * button to onSaveClick; unbind later clears the fields again.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

public class ChangeBodyWeightActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.ChangeBodyWeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is absent, so that text
    // only shapes the error message; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.et_new_body_weight, "field 'etNewBodyWeight'");
    target.weightInput = finder.castView(view, R.id.et_new_body_weight, "field 'etNewBodyWeight'");
    view = finder.findRequiredView(source, R.id.ruler_body_weight, "field 'rulerBodyWeight'");
    target.weightRuler = finder.castView(view, R.id.ruler_body_weight, "field 'rulerBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_body_weight, "field 'tvBodyWeight'");
    target.weightText = finder.castView(view, R.id.tv_body_weight, "field 'tvBodyWeight'");
    view = finder.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    // The debouncing listener drops repeat taps that follow too quickly, which keeps one burst of
    // taps from starting several saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.weightInput = null;
    target.weightRuler = null;
    target.weightText = null;
  }
}
