/*
 * Binds ChangeNickNameActivity's nickname input and save button to their fields, failing with the
 * quoted description when either id is missing. Unlike the body weight binder it sets up no click
 * handling, because the activity sets the button's listener itself in initView. Unbind clears both
 * fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ChangeNickNameActivity$$ViewBinder<T extends ChangeNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_nickname, "field 'etNewNickname'");
    target.nicknameInput = finder.castView(view, R.id.et_new_nickname, "field 'etNewNickname'");
    view = finder.findRequiredView(source, R.id.bt_save_new_nickname, "field 'btSaveNewNickname'");
    target.saveButton = finder.castView(view, R.id.bt_save_new_nickname, "field 'btSaveNewNickname'");
  }

  @Override public void unbind(T target) {
    target.nicknameInput = null;
    target.saveButton = null;
  }
}
