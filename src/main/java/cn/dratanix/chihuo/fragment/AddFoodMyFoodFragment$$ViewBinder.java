/*
 * Looks up the swipe-to-load layout and the swipe-menu list in the fragment's inflated view and
 * stores them in its swipeLayout and foodListView fields; unbind sets both back to null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class AddFoodMyFoodFragment$$ViewBinder<T extends cn.dratanix.chihuo.fragment.AddFoodMyFoodFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvFood'");
    target.foodListView = finder.castView(view, R.id.swipe_target, "field 'lvFood'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views of the old layout.
    target.swipeLayout = null;
    target.foodListView = null;
  }
}
