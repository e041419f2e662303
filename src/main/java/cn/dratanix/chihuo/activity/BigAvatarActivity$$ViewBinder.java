/*
 * Binds the single avatar ImageView of a BigAvatarActivity layout to its field, failing when the
 * ID is missing or the view type doesn't match, and clears the field on unbind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class BigAvatarActivity$$ViewBinder<T extends BigAvatarActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_big_avatar, "field 'ivBigAvatar'");
    target.ivBigAvatar = finder.castView(view, R.id.iv_big_avatar, "field 'ivBigAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.ivBigAvatar = null;
  }
}
