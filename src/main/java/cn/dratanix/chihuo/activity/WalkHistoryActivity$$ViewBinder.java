/*
 * Binds the single chart view of WalkHistoryActivity: bind finds the required view by its id and
 * casts it into the activity's lineChart field, and unbind sets that field back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.LineChart;

public class WalkHistoryActivity$$ViewBinder<T extends WalkHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_chart_walk_history, "field 'lineChartWalkHistory'");
    target.lineChart = (LineChart) finder.castView(view, R.id.line_chart_walk_history, "field 'lineChartWalkHistory'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the reference lets the chart be released with the layout once the activity is
    // unbound.
    target.lineChart = null;
  }
}
