/*
 * Looks up the required recycler_view in the source and stores it in the target's recyclerView
 * field on bind; unbind sets that field back to null so the activity no longer holds the view.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SelectTopicActivity$$ViewBinder<T extends SelectTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
