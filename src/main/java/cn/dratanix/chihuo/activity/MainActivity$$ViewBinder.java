package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_main_tabs, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.rg_main_tabs, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.ib_shortcut_menu, "field 'shortCutMenuButton'");
    target.shortCutMenuButton = finder.castView(view, R.id.ib_shortcut_menu, "field 'shortCutMenuButton'");
  }

  @Override public void unbind(T target) {
    target.tabGroup = null;
    target.shortCutMenuButton = null;
  }
}
