/*
 * Connects SubjectActivity's recyclerView field to the view with id recycler_view. bind looks the
 * view up as required and casts it to LRecyclerView, and unbind nulls the field so the view is no
 * longer held.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SubjectActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.SubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
