/*
 * Binds SleepRecordActivity's chart and tab group from its layout. It also routes clicks on the
 * back, detail and add-record views through debounced listeners to the activity's onViewClicked,
 * which picks an action by view id. unbind resets only the two fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.LineChart;

public class SleepRecordActivity$$ViewBinder<T extends SleepRecordActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Both views are required; a layout missing either id makes binding fail at once, naming
		// the field in the message.
		target.lineChartSleepRecord = (LineChart) finder.castView((View)finder.findRequiredView(source,R.id.line_chart_sleep_record,"field 'lineChartSleepRecord'"),R.id.line_chart_sleep_record,"field 'lineChartSleepRecord'");
		target.rgDate = (RadioGroup) finder.castView((View)finder.findRequiredView(source,R.id.rg_date,"field 'rgDate'"),R.id.rg_date,"field 'rgDate'");
		
		((View)finder.findRequiredView(source,R.id.ll_go_back,"method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		((View)finder.findRequiredView(source,R.id.tv_sleep_detail,"method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		((View)finder.findRequiredView(source,R.id.btn_add_sleep_record,"method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}
	
	@Override
	public void unbind(T target) {
		// The click listeners attached in bind are left on their views.
		target.lineChartSleepRecord = null;
		target.rgDate = null;
	}

}
