/*
 * Connects AddFoodDrinkFragment's swipeToLoadLayout and listView fields to the views with ids
 * swipe_to_load_layout and swipe_target in the bound layout, and sets both back to null in unbind.
 * findRequiredView fails when either view is missing, and the quoted text names the field in that
 * error.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.swipetoloadlayout.SwipeToLoadLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class AddFoodDrinkFragment$$ViewBinder<T extends AddFoodDrinkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvFood'");
    target.listView = finder.castView(view, R.id.swipe_target, "field 'lvFood'");
  }

  @Override public void unbind(T target) {
    target.swipeToLoadLayout = null;
    target.listView = null;
  }
}
