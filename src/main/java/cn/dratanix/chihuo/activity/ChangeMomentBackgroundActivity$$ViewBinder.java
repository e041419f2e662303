/*
 * Binds ChangeMomentBackgroundActivity's two layout rows to their fields: one row picks from the
 * gallery and the other takes a photo. The pick row is looked up first, and either lookup fails
 * with its quoted description when the id is missing. Unbind sets both fields back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ChangeMomentBackgroundActivity$$ViewBinder<T extends ChangeMomentBackgroundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_select_picture, "field 'llSelectPicture'");
    target.selectPictureLayout = finder.castView(view, R.id.ll_select_picture, "field 'llSelectPicture'");
    view = finder.findRequiredView(source, R.id.ll_take_picture, "field 'llTakePicture'");
    target.takePictureLayout = finder.castView(view, R.id.ll_take_picture, "field 'llTakePicture'");
  }

  @Override public void unbind(T target) {
    target.selectPictureLayout = null;
    target.takePictureLayout = null;
  }
}
