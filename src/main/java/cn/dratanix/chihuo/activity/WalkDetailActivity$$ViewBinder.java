/*
 * Binds WalkDetailActivity's layout to its fields and click handler. bind looks up each required
 * view by id in source and casts it into the matching field of target. It then puts a debouncing
 * click listener on five views, and each of those listeners forwards to target.onViewClicked,
 * which branches on the view id. unbind clears the six view fields but leaves the listeners on the
 * views. bind must run before any of these fields is read.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.LineChart;

public class WalkDetailActivity$$ViewBinder<T extends WalkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required variant of the lookup, so a layout missing one of these ids
    // stops binding with the quoted description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_screen_shot, "field 'llScreenShot'");
    target.llScreenShot = finder.<LinearLayout>castView(view, R.id.ll_screen_shot, "field 'llScreenShot'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.<TextView>castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_current_step, "field 'tvCurrentStep'");
    target.tvCurrentStep = finder.<TextView>castView(view, R.id.tv_current_step, "field 'tvCurrentStep'");
    view = finder.findRequiredView(source, R.id.rg_date, "field 'rgDate'");
    target.rgDate = finder.<RadioGroup>castView(view, R.id.rg_date, "field 'rgDate'");
    view = finder.findRequiredView(source, R.id.line_chart_walk_history, "field 'lineChartWalkHistory'");
    target.lineChartWalkHistory = finder.<LineChart>castView(view, R.id.line_chart_walk_history, "field 'lineChartWalkHistory'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.<RelativeLayout>castView(view, R.id.rl_share, "field 'rlShare'");
    // These five ids get only a listener and no field; the quoted text names the target method for
    // the lookup's error message.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks on any of these views until the main thread
    // re-enables it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_week, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_month, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_walk_rank, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled, so target must not touch them after unbind.
   */
  @Override public void unbind(T target) {
    target.llScreenShot = null;
    target.tvTopTitle = null;
    target.tvCurrentStep = null;
    target.rgDate = null;
    target.lineChartWalkHistory = null;
    target.rlShare = null;
  }
}
