/*
 * Connects the fragment's three tag flow layouts to its fields and clears them again. bind looks
 * up each required view by id in source, casts it to TagFlowLayout and stores it; findRequiredView
 * reports the quoted description if the id is missing. unbind sets the same three fields to null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.flowlayout.TagFlowLayout;

public class HistoryAndHotSearchFragment$$ViewBinder<T extends HistoryAndHotSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_flow_layout_history, "field 'tagFlowLayoutHistory'");
    target.historyTagLayout = (TagFlowLayout) finder.castView(view, R.id.tag_flow_layout_history, "field 'tagFlowLayoutHistory'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout_hot, "field 'tagFlowLayoutHot'");
    target.hotTagLayout = (TagFlowLayout) finder.castView(view, R.id.tag_flow_layout_hot, "field 'tagFlowLayoutHot'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout_personal, "field 'tagFlowLayoutPersonal'");
    target.personalTagLayout = (TagFlowLayout) finder.castView(view, R.id.tag_flow_layout_personal, "field 'tagFlowLayoutPersonal'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three stops the fragment from referencing views that are gone once unbind has
    // run.
    target.historyTagLayout = null;
    target.hotTagLayout = null;
    target.personalTagLayout = null;
  }
}
