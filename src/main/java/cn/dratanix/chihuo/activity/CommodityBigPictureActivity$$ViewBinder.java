/*
 * Binds the big-picture screen: bind finds the FixMultiViewPager and the page-number TextView by
 * id and stores them in the target, and unbind nulls both; no click handlers are set here.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.FixMultiViewPager;

public class CommodityBigPictureActivity$$ViewBinder<T extends CommodityBigPictureActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_current_page, "field 'tvCurrentPage'");
    target.tvCurrentPage = finder.castView(view, R.id.tv_current_page, "field 'tvCurrentPage'");
  }

  /**
   * Clearing both fields lets the activity drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvCurrentPage = null;
  }
}
