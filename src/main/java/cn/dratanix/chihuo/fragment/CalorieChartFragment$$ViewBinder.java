/*
 * Connects the calorie chart screen's views to CalorieChartFragment fields: two date labels, the
 * average-calorie label and the combined chart. Clicks on either date label go through a
 * debouncing listener to the same onDateFieldClick method. unbind sets the four fields back to
 * null.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.CombinedChart;

public class CalorieChartFragment$$ViewBinder<T extends CalorieChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field and the method, so a missing view can be reported
        // against them; findRequiredView raises an error instead of returning null.
        view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
        target.startDateView = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
        // Both date labels share one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateFieldClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
        target.endDateView = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateFieldClick(p0);
            }
        });
        target.averageCalorieView = finder.castView(finder.findRequiredView(source, R.id
                .tv_average_calorie, "field 'tvAverageCalorie'"), R.id.tv_average_calorie, "field " +
                "'tvAverageCalorie'");
        target.barChart = finder.castView(finder.findRequiredView(source, R.id
                .bar_chart_calorie, "field 'barChartCalorie'"), R.id.bar_chart_calorie, "field " +
                "'barChartCalorie'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the four fields that bind assigned; the click listeners stay on the views
        // themselves.
        target.startDateView = null;
        target.endDateView = null;
        target.averageCalorieView = null;
        target.barChart = null;
    }
}
