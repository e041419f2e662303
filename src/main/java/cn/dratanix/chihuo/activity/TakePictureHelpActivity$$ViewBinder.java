/*
 * Binds the help screen's zoomable image view into the activity's imageView field, failing at bind
 * time if the layout lacks it, and clears the field on unbind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class TakePictureHelpActivity$$ViewBinder<T extends TakePictureHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
