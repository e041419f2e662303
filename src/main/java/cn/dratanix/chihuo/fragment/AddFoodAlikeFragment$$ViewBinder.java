/*
 * Binds AddFoodAlikeFragment's list and refresh-layout fields to views found by id in the given
 * source, and sets them back to null on unbind.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.PullToRefreshLayout;
import cn.dratanix.chihuo.view.PullableListView;

public class AddFoodAlikeFragment$$ViewBinder<T extends AddFoodAlikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.lv_food, "field 'lvFood'");
    target.foodListView = finder.castView(view, R.id.lv_food, "field 'lvFood'");
    view = finder.findRequiredView(source, R.id.refresh_layout_food, "field 'pullToRefreshLayoutFood'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout_food, "field 'pullToRefreshLayoutFood'");
  }

  @Override public void unbind(T target) {
    target.foodListView = null;
    target.refreshLayout = null;
  }
}
