/*
 * Connects DiscoveryFragment's tab strip, content pager and chat button to their views. Clicks on
 * the chat button and on the write-moment button go through debouncing listeners to onActionClick.
 * unbind clears the three fields that bind set.
 */
package cn.dratanix.chihuo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tabStrip = finder.castView(finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'"), R.id.tab_title, "field 'tabTitle'");
    target.contentPager = finder.castView(finder.findRequiredView(source, R.id.vp_discovery_content, "field 'vpDiscoveryContent'"), R.id.vp_discovery_content, "field 'vpDiscoveryContent'");
    View view;
    view = finder.findRequiredView(source, R.id.ib_chat, "field 'ibChat' and method 'onViewClicked'");
    target.chatButton = finder.castView(view, R.id.ib_chat, "field 'ibChat'");
    // The debouncing listener ignores a second click that comes in quick succession, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    // The write-moment button has no field, only a click binding, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ib_write_moment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabStrip = null;
    target.contentPager = null;
    target.chatButton = null;
  }
}
