/*
 * Connects the first personal-data layout to PersonalDataFirstFragment. bind looks up each
 * required view by id, casts it into the fragment's matching field, and attaches debounced click
 * listeners that forward to the fragment's onClick. Four views get listeners: the two gender
 * buttons, the birth text and the next-step button. unbind clears the seven fields that bind
 * filled but leaves the listeners on the views.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.RulerView;

public class PersonalDataFirstFragment$$ViewBinder<T extends PersonalDataFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own view
    // is found.
    View view;
    // findRequiredView throws when the id is missing from source; the quoted text only names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.ib_personal_data_man, "field 'ibPersonalDataMan' and method 'onClick'");
    target.manButton = finder.castView(view, R.id.ib_personal_data_man, "field 'ibPersonalDataMan'");
    // The listener passes onClick the view that was clicked, so the fragment tells the buttons
    // apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_personal_data_woman, "field 'ibPersonalDataWoman' and method 'onClick'");
    target.womanButton = finder.castView(view, R.id.ib_personal_data_woman, "field 'ibPersonalDataWoman'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_personal_stature, "field 'tvPersonalStature'");
    target.statureText = finder.castView(view, R.id.tv_personal_stature, "field 'tvPersonalStature'");
    view = finder.findRequiredView(source, R.id.ruler_stature, "field 'rulerStature'");
    target.statureRuler = finder.castView(view, R.id.ruler_stature, "field 'rulerStature'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'onClick'");
    target.birthText = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_body_weight, "field 'tvBodyWeight'");
    target.weightText = finder.castView(view, R.id.tv_body_weight, "field 'tvBodyWeight'");
    view = finder.findRequiredView(source, R.id.ruler_body_weight, "field 'rulerBodyWeight'");
    target.weightRuler = finder.castView(view, R.id.ruler_body_weight, "field 'rulerBodyWeight'");
    // The next-step button has a listener but no field, so unbind has nothing to clear for it.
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
    // Only the field references are nulled; nothing here removes the click listeners.
    target.manButton = null;
    target.womanButton = null;
    target.statureText = null;
    target.statureRuler = null;
    target.birthText = null;
    target.weightText = null;
    target.weightRuler = null;
  }
}
