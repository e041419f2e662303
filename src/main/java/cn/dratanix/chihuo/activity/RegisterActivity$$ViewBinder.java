/*
 * Wires RegisterActivity's layout views into its fields and sends clicks to its one onClick
 * handler. bind looks up each id in source and casts the view into the matching target field. For
 * clickable ids it also attaches a DebouncingOnClickListener that forwards to target.onClick,
 * which then switches on the view id. unbind clears the seven fields so the activity stops holding
 * the views, while the click listeners stay on the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text only appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.phoneNumberInput = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.verificationCodeInput = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.passwordInput = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_hide_or_show_password, "field 'ivHideOrShowPassword' and method 'onClick'");
    target.passwordToggleView = finder.castView(view, R.id.iv_hide_or_show_password, "field 'ivHideOrShowPassword'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agree_agreement, "field 'cbAgreeAgreement'");
    target.agreeCheckBox = finder.castView(view, R.id.cb_agree_agreement, "field 'cbAgreeAgreement'");
    view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'onClick'");
    target.getVerifyButton = finder.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.topTitleView = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    // The agreement link and the register button are bound for clicks only, so they have no field
    // on the activity and nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.tv_about_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phoneNumberInput = null;
    target.verificationCodeInput = null;
    target.passwordInput = null;
    target.passwordToggleView = null;
    target.agreeCheckBox = null;
    target.getVerifyButton = null;
    target.topTitleView = null;
  }
}
