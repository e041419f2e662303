/*
 * Binds the search field and the fragment container of SearchActivity into their fields. Clicks on
 * the back row, the voice button and the camera button go to target.onClick through debounced
 * listeners. unbind clears only the two fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etSearchName = finder.castView(finder.findRequiredView(source, R.id.et_search_name, "field 'etSearchName'"), R.id.et_search_name, "field 'etSearchName'");
    target.flReplace = finder.castView(finder.findRequiredView(source, R.id.fl_replace, "field 'flReplace'"), R.id.fl_replace, "field 'flReplace'");
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ib_voice is wired to onClick, but no case there handles its id, so a tap on it falls to the
    // default branch and does nothing.
    view = finder.findRequiredView(source, R.id.ib_voice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reusing the local view variable is harmless because each listener captures target, not view.
    view = finder.findRequiredView(source, R.id.ib_take_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearchName = null;
    target.flReplace = null;
  }
}
