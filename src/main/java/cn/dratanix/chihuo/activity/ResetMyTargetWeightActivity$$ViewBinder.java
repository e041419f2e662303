/*
 * Connects ResetMyTargetWeightActivity's target-weight text, ruler and two range texts to its
 * fields, and sends taps on the next-step button to saveTargetWeight. bind finds each id in source
 * and casts it into its field, failing if the layout lacks one. unbind nulls the four fields; the
 * button has no field and keeps its listener.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ResetMyTargetWeightActivity$$ViewBinder<T extends ResetMyTargetWeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    target.targetWeightText = finder.castView(view, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    view = finder.findRequiredView(source, R.id.ruler_target_body_weight, "field 'rulerTargetBodyWeight'");
    target.weightRuler = finder.castView(view, R.id.ruler_target_body_weight, "field 'rulerTargetBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_body_weight_floor, "field 'tvBodyWeightFloor'");
    target.floorWeightText = finder.castView(view, R.id.tv_body_weight_floor, "field 'tvBodyWeightFloor'");
    view = finder.findRequiredView(source, R.id.tv_body_weight_standard, "field 'tvBodyWeightStandard'");
    target.standardWeightText = finder.castView(view, R.id.tv_body_weight_standard, "field 'tvBodyWeightStandard'");
    view = finder.findRequiredView(source, R.id.bt_personal_next_step, "method 'onClick'");
    // The debounced listener ignores a repeat tap that arrives before the previous one is handled,
    // so one tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveTargetWeight();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.targetWeightText = null;
    target.weightRuler = null;
    target.floorWeightText = null;
    target.standardWeightText = null;
  }
}
