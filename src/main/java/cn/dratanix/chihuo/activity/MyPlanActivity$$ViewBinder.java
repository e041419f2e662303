/*
 * Binds MyPlanActivity's pager: the view with id nsvp_personal_data must exist, is cast to
 * NoScrollViewPager and is stored in the viewPager field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.NoScrollViewPager;

public class MyPlanActivity$$ViewBinder<T extends MyPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsvp_personal_data, "field 'nsvpPersonalData'");
    target.viewPager = (NoScrollViewPager) finder.castView(view, R.id.nsvp_personal_data, "field 'nsvpPersonalData'");
  }

  /**
   * Clears only viewPager. AppConfig.viewPager is not touched here.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
