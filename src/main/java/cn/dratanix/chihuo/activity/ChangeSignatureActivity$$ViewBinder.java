/*
 * Binds the signature screen: bind finds the signature EditText by id and stores it in the target,
 * and makes the save button call the target's onSaveClick; unbind clears the EditText field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ChangeSignatureActivity$$ViewBinder<T extends ChangeSignatureActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_signature, "field 'etNewSignature'");
    target.etNewSignature = finder.castView(view, R.id.et_new_signature, "field 'etNewSignature'");
    view = finder.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked View is not passed on, since onSaveClick takes no arguments.
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etNewSignature = null;
  }
}
