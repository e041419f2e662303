/*
 * Connects an AddSportCustomFragment to its views. bind finds swipe_to_load_layout and
 * swipe_target in the source view, casts them and stores them in the fragment's swipeToLoadLayout
 * and sportListView fields, and unbind sets both fields back to null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class AddSportCustomFragment$$ViewBinder<T extends AddSportCustomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, and its message uses the quoted field text.
    view = finder.findRequiredView(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvFood'");
    target.sportListView = finder.castView(view, R.id.swipe_target, "field 'lvFood'");
  }

  @Override public void unbind(T target) {
    target.swipeToLoadLayout = null;
    target.sportListView = null;
  }
}
