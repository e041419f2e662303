/*
 * Binds AllSleepRecordActivity's record list field to recycler_view_sleep and routes taps on
 * ll_go_back to onBackClick; unbind clears only the list field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AllSleepRecordActivity$$ViewBinder<T extends AllSleepRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_sleep, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_sleep, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    // The listener is debounced, so a repeat tap on the back area that arrives before the first is
    // handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
