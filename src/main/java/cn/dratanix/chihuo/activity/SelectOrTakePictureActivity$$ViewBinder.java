/*
 * Wires SelectOrTakePictureActivity's views after its layout is inflated. It looks up the image
 * view into pictureIv and adds debounced click listeners: both pick-image ids call
 * onPickImageClicked, and both take-photo ids call onTakePhotoClicked. bind must run before the
 * activity touches pictureIv, and unbind clears that field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class SelectOrTakePictureActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.SelectOrTakePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout, so every id bound here
    // has to exist in the inflated view.
    view = finder.findRequiredView(source, R.id.main_frag_picture_iv, "field 'mPictureIv'");
    target.pictureIv = finder.castView(view, R.id.main_frag_picture_iv, "field 'mPictureIv'");
    view = finder.findRequiredView(source, R.id.user_ico_takepicture, "method 'getImageByPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickImageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_ico_takepicture2, "method 'getImageByPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickImageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_ico_takephoto, "method 'getImageByPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_ico_takephoto2, "method 'getImageByPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.pictureIv = null;
  }
}
