/*
 * Binds MyIllnessActivity's views. gv_symptom is found, cast to GridView and stored in gvSymptom.
 * The bt_personal_finish button gets a DebouncingOnClickListener that forwards to target.onClick
 * and ignores taps that come too soon after one already handled. unbind clears only gvSymptom.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class MyIllnessActivity$$ViewBinder<T extends MyIllnessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_symptom, "field 'gvSymptom'");
    target.gvSymptom = (GridView) finder.castView(view, R.id.gv_symptom, "field 'gvSymptom'");
    view = finder.findRequiredView(source, R.id.bt_personal_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gvSymptom = null;
  }
}
