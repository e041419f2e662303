/*
 * Fills the change-password screen's four widget fields from its inflated layout. bind looks up
 * each view by id, casts it to the field's type and stores it on the activity. unbind clears the
 * same four fields so the activity no longer references the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so a missing widget is reported at bind time instead of surfacing later as a null field.
        view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
        target.oldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
        target.newPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
        view = finder.findRequiredView(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'");
        target.confirmPassword = finder.castView(view, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'");
        view = finder.findRequiredView(source, R.id.btn_save_new_password, "field 'btnSaveNewPassword'");
        target.saveButton = finder.castView(view, R.id.btn_save_new_password, "field 'btnSaveNewPassword'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are reset; no listeners are attached in bind, so there is nothing else
        // to undo.
        target.oldPassword = null;
        target.newPassword = null;
        target.confirmPassword = null;
        target.saveButton = null;
    }
}
