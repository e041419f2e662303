/*
 * Wires the take-picture screen's views to the activity. bind looks up the camera container and
 * stores it in the target's cameraContent field. It then gives each of five buttons a click
 * listener that forwards to the target's one onClick method, which tells the buttons apart by view
 * id. unbind clears the container field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class TakePictureActivity$$ViewBinder<T extends TakePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so a missing view shows up
    // here rather than as a null later.
    view = finder.findRequiredView(source, R.id.camera_content, "field 'cameraContent'");
    target.cameraContent = finder.castView(view, R.id.camera_content, "field 'cameraContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel_take_picture, "method 'onClick'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help_take_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flash_switch_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_picture_from_album, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field reference is released; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.cameraContent = null;
  }
}
