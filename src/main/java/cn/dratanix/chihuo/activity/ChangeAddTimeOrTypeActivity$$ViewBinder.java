/*
 * Looks up ChangeAddTimeOrTypeActivity's two labels, two pickers and confirm button in source and
 * assigns them to its fields. Clicks on the confirm button and on the cancel view both go to its
 * onClick. A missing id makes findRequiredView fail, so the layout must define all of them, and
 * unbind clears the five stored fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ChangeAddTimeOrTypeActivity$$ViewBinder<T extends ChangeAddTimeOrTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate'");
    target.tvSelectDate = finder.castView(view, R.id.tv_select_date, "field 'tvSelectDate'");
    view = finder.findRequiredView(source, R.id.tv_select_food, "field 'tvSelectFood'");
    target.tvSelectFood = finder.castView(view, R.id.tv_select_food, "field 'tvSelectFood'");
    view = finder.findRequiredView(source, R.id.date_picker_date, "field 'datePickerDate'");
    // castView casts to the field's type, and a mismatch raises an error that names the field.
    target.datePickerDate = finder.castView(view, R.id.date_picker_date, "field 'datePickerDate'");
    view = finder.findRequiredView(source, R.id.date_picker_food, "field 'datePickerFood'");
    target.datePickerFood = finder.castView(view, R.id.date_picker_food, "field 'datePickerFood'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    // Confirm is both stored in a field and wired to onClick; onClick tells it apart from cancel
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_cancel only gets a click listener and no field, which is why unbind leaves it out.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSelectDate = null;
    target.tvSelectFood = null;
    target.datePickerDate = null;
    target.datePickerFood = null;
    target.btConfirm = null;
  }
}
