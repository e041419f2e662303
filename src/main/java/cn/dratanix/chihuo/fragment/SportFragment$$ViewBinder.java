/*
 * Connects SportFragment to its layout. bind looks up the two date text views and the line chart
 * by id, stores them in the fragment's fields, and routes clicks on both date views to
 * onDateClick. unbind clears those fields again. bind must run before the fragment touches any of
 * the three fields.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.LineChart;

public class SportFragment$$ViewBinder<T extends SportFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain all three views.
        view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
        target.startDateView = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
        // The debouncing listener drops a rapid second click. Both date views share one handler,
        // which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDateClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
        target.endDateView = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDateClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line_chart_consume, "field 'lineChartConsume'");
        target.lineChartConsume = finder.castView(view, R.id.line_chart_consume, "field 'lineChartConsume'");
    }

    @Override public void unbind(T target) {
        target.startDateView = null;
        target.endDateView = null;
        target.lineChartConsume = null;
    }
}
