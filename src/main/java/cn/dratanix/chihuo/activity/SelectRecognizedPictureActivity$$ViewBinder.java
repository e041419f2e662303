/*
 * Binds SelectRecognizedPictureActivity's grid and empty-state views into recyclerView and
 * emptyView. Taps on the preview, apply and finish buttons go to onViewClicked with the tapped
 * view, which tells them apart by id. unbind clears both fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class SelectRecognizedPictureActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.SelectRecognizedPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both fields are required, so the layout must contain recycler_view and empty_view or binding
    // fails.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The three buttons share one debounced handler; an id wired here does nothing unless
    // onViewClicked has a case for it.
    view = finder.findRequiredView(source, R.id.button_preview, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_apply, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
