/*
 * Binds the avatar image view of ChangeAvatarActivity and sends clicks on both the gallery and
 * camera containers to the single selectOrTakePicture method, which tells them apart by view id.
 * unbind clears only the avatar field, the one view kept in a field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ChangeAvatarActivity$$ViewBinder<T extends ChangeAvatarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
    target.circleIvAvatar = finder.castView(view, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
    // The text argument appears only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.ll_select_picture, "method 'selectOrTakePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrTakePicture(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_picture, "method 'selectOrTakePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrTakePicture(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.circleIvAvatar = null;
  }
}
