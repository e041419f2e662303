/*
 * Connects the second personal-data layout to PersonalDataSecondFragment. bind casts four required
 * views into the target weight text, the target ruler, and the floor and standard texts. It also
 * gives the next-step button a debounced listener that forwards the clicked view to onClick.
 * unbind nulls those four fields.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.RulerView;

public class PersonalDataSecondFragment$$ViewBinder<T extends PersonalDataSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    target.targetWeightText = finder.castView(view, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    view = finder.findRequiredView(source, R.id.ruler_target_body_weight, "field 'rulerTargetBodyWeight'");
    target.targetRuler = finder.castView(view, R.id.ruler_target_body_weight, "field 'rulerTargetBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_body_weight_floor, "field 'tvBodyWeightFloor'");
    target.floorText = finder.castView(view, R.id.tv_body_weight_floor, "field 'tvBodyWeightFloor'");
    view = finder.findRequiredView(source, R.id.tv_body_weight_standard, "field 'tvBodyWeightStandard'");
    target.standardText = finder.castView(view, R.id.tv_body_weight_standard, "field 'tvBodyWeightStandard'");
    // The next-step button only gets a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_personal_next_step, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.targetWeightText = null;
    target.targetRuler = null;
    target.floorText = null;
    target.standardText = null;
  }
}
