/*
 * Connects GuideActivity's pager, dot row, moving dot and start button to their fields, and sends
 * start-button taps to onStartClicked. unbind clears all four fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class GuideActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.GuideActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.ll_point_group, "field 'llPointGroup'");
        target.pointGroup = finder.castView(view, R.id.ll_point_group, "field 'llPointGroup'");
        // The moving dot stays a plain View, so it is stored without a castView step.
        target.redPoint = finder.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
        view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
        target.startButton = finder.castView(view, R.id.btn_start, "field 'btnStart'");
        // The listener is debounced, so a quick double tap on the start button calls
        // onStartClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onStartClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.viewPager = null;
        target.pointGroup = null;
        target.redPoint = null;
        target.startButton = null;
    }
}
