/*
 * Connects a LoginActivity to its inflated layout. bind looks up three required input views by id
 * and stores them in the activity's phoneEdit, passwordEdit and rememberCheckBox fields. It then
 * attaches a debounced click listener to six clickable views, and every one of them forwards to
 * the activity's single onClick(View), which tells them apart by view id. unbind clears only the
 * three view fields; the click listeners stay on their views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.phoneEdit = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.passwordEdit = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.cb_remember_password, "field 'cbRememberPassword'");
    target.rememberCheckBox = finder.castView(view, R.id.cb_remember_password, "field 'cbRememberPassword'");
    // The six listeners are identical, so onClick must switch on the id of the view it receives.
    // DebouncingOnClickListener drops rapid repeat taps before they reach doClick.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weibo_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields keeps the activity from holding views after unbinding; the click listeners
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.passwordEdit = null;
    target.rememberCheckBox = null;
  }
}
