/*
 * Binds the recycler view from the inflated layout into MomentFragment's recyclerView field,
 * failing if the layout lacks that id, and nulls the field again on unbind.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MomentFragment$$ViewBinder<T extends MomentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
