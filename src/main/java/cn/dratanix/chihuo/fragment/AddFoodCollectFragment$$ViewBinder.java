/*
 * Connects AddFoodCollectFragment's two views to its inflated layout. bind finds each required id
 * in the source, casts the view to the field's type and assigns it, and fails if the id is absent.
 * unbind sets both fields back to null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class AddFoodCollectFragment$$ViewBinder<T extends AddFoodCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvFood'");
    target.foodListView = finder.castView(view, R.id.swipe_target, "field 'lvFood'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.foodListView = null;
  }
}
