/*
 * Connects DrinkWaterWarningActivity's views to its fields and click handling through ButterKnife.
 * bind looks up each id in source with finder, casts the view into the matching field and, for
 * five of the ids, sends clicks to the target's OnClick. unbind nulls the seven fields again.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.R;

public class DrinkWaterWarningActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.DrinkWaterWarningActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each click listener is set on the view found
        // just before it.
        View view;
        // findRequiredView fails with an error that carries this description string when the id is
        // absent from source, so a layout that lacks any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack' and method 'OnClick'");
        target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
        // DebouncingOnClickListener drops taps that follow too quickly after the one being
        // handled, so a fast double tap reaches OnClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_water_warning, "field 'llAddWaterWarning' and method 'OnClick'");
        target.llAddWaterWarning = finder.castView(view, R.id.ll_add_water_warning, "field 'llAddWaterWarning'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sb_time_warning, "field 'sbTimeWarning' and method 'OnClick'");
        target.sbTimeWarning = finder.castView(view, R.id.sb_time_warning, "field 'sbTimeWarning'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        // rl_timing_warning and rl_week_close_warning only fill fields; no click handling is set
        // on them.
        view = finder.findRequiredView(source, R.id.rl_timing_warning, "field 'rlTimingWarning'");
        target.rlTimingWarning = finder.castView(view, R.id.rl_timing_warning, "field 'rlTimingWarning'");
        view = finder.findRequiredView(source, R.id.sb_weekend_warning, "field 'sbWeekendWarning' and method 'OnClick'");
        target.sbWeekendWarning = finder.castView(view, R.id.sb_weekend_warning, "field 'sbWeekendWarning'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_week_close_warning, "field 'rlWeekCloseWarning'");
        target.rlWeekCloseWarning = finder.castView(view, R.id.rl_week_close_warning, "field 'rlWeekCloseWarning'");
        view = finder.findRequiredView(source, R.id.spListview_water_warning, "field 'spListviewWaterWarning'");
        target.spListviewWaterWarning = finder.castView(view, R.id.spListview_water_warning, "field 'spListviewWaterWarning'");
        // rl_set_auto_start gets the click route but no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.rl_set_auto_start, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.llGoBack = null;
        target.llAddWaterWarning = null;
        target.sbTimeWarning = null;
        target.rlTimingWarning = null;
        target.sbWeekendWarning = null;
        target.rlWeekCloseWarning = null;
        target.spListviewWaterWarning = null;
    }
}
