/*
 * Connects the forgot-password screen's views to the ForgetPasswordActivity fields using
 * ButterKnife's finder, and attaches click handling. bind finds each required view in the source
 * by resource id, casts it to the field's type and stores it on the target. The get-code button,
 * save button and eye icon all send their clicks to one clickEvent method, which tells them apart
 * by view id. unbind nulls every field that bind set, so the activity no longer holds the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ForgetPasswordActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.ForgetPasswordActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing, so the layout must contain all seven ids. The
     * string argument only labels that failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
        target.phoneEdit = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerify'");
        target.verifyCodeEdit = finder.castView(view, R.id.et_verification_code, "field 'etVerify'");
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
        target.newPasswordEdit = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
        view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'clickEvent'");
        target.getVerifyButton = finder.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on a button reaches
        // clickEvent once. p0 is the tapped view, and clickEvent switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save_new_password, "field 'btnSaveNewPassword' and method 'clickEvent'");
        target.saveButton = finder.castView(view, R.id.btn_save_new_password, "field 'btnSaveNewPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_hide_or_show_password, "field 'ivHideOrShowPassword' and method 'clickEvent'");
        target.hidePasswordIcon = finder.castView(view, R.id.iv_hide_or_show_password, "field 'ivHideOrShowPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
        target.titleView = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    }

    /**
     * Only the field references are cleared here. The click listeners set in bind stay attached to
     * the views.
     */
    @Override public void unbind(T target) {
        target.phoneEdit = null;
        target.verifyCodeEdit = null;
        target.newPasswordEdit = null;
        target.getVerifyButton = null;
        target.saveButton = null;
        target.hidePasswordIcon = null;
        target.titleView = null;
    }
}
