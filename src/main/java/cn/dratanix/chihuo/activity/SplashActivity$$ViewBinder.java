/*
 * Connects SplashActivity's ivSplash field to the image view with id iv_splash. bind finds the
 * view as required and casts it to ImageView, and unbind sets the field back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class SplashActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = (ImageView) finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
  }

  @Override public void unbind(T target) {
    target.ivSplash = null;
  }
}
