/*
 * Binds the stature screen: bind looks up the stature EditText, the stature label and the
 * RulerWheel by id and stores each in the target's fields, then makes the save button call the
 * target's onSaveClick; unbind sets all three fields back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

public class ChangeStatureActivity$$ViewBinder<T extends ChangeStatureActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_stature, "field 'etNewStature'");
    target.etNewStature = finder.castView(view, R.id.et_new_stature, "field 'etNewStature'");
    view = finder.findRequiredView(source, R.id.tv_stature, "field 'tvStature'");
    target.tvStature = finder.castView(view, R.id.tv_stature, "field 'tvStature'");
    view = finder.findRequiredView(source, R.id.ruler_stature, "field 'rulerStature'");
    target.rulerStature = finder.castView(view, R.id.ruler_stature, "field 'rulerStature'");
    // The button is only given a listener, so it has no field for unbind to clear, and the clicked
    // View is dropped because onSaveClick takes none.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etNewStature = null;
    target.tvStature = null;
    target.rulerStature = null;
  }
}
