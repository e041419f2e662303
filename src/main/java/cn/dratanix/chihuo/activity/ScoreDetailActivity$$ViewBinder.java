/*
 * Binds the single LRecyclerView from ScoreDetailActivity's layout into its recyclerView field,
 * and unbind clears that field. No click handlers are attached.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_score, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_score, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
