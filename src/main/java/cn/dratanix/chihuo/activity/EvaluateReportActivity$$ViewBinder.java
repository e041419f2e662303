/*
 * Connects each view of the evaluation report layout to its field on an EvaluateReportActivity and
 * sends taps on five of those views to the activity's single onViewClicked method. bind looks up
 * every id in the given source, casts the view to the field's declared type and assigns it, and
 * attaches click listeners while it goes. unbind later sets each of those fields back to null. The
 * activity can read any of these fields only after bind has run, and they are null again after
 * unbind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

/**
 * The type parameter lets one binder serve EvaluateReportActivity or any subclass, because it
 * touches only the fields declared on that class.
 */
public class EvaluateReportActivity$$ViewBinder<T extends EvaluateReportActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * target is final because the anonymous click listeners below capture it and call back into it
	 * for as long as the views keep those listeners.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws an exception that names the quoted field if the id is missing
		// from source, so a layout without one of these ids makes bind fail. castView likewise
		// reports a view whose type does not match the field.
		view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
		target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
		view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
		target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
		view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
		target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
		view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
		target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
		view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
		target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
		view = finder.findRequiredView(source, R.id.tv_bmiWord, "field 'mTvBmiWord'");
		target.mTvBmiWord = finder.castView(view, R.id.tv_bmiWord, "field 'mTvBmiWord'");
		view = finder.findRequiredView(source, R.id.tv_best_weight, "field 'mTvBestWeight'");
		target.mTvBestWeight = finder.castView(view, R.id.tv_best_weight, "field 'mTvBestWeight'");
		view = finder.findRequiredView(source, R.id.tv_weight_range, "field 'mTvWeightRange'");
		target.mTvWeightRange = finder.castView(view, R.id.tv_weight_range, "field 'mTvWeightRange'");
		// This view is both a field and a click source, so the description names both. The
		// listener is attached to the local view variable and is not read back from the field.
		view = finder.findRequiredView(source, R.id.ll_record_weight, "field 'mLlRecordWeight' and method 'onViewClicked'");
		target.mLlRecordWeight = finder.castView(view, R.id.ll_record_weight, "field 'mLlRecordWeight'");
		// Taps pass through ButterKnife's debouncing listener, which filters out rapid repeat
		// clicks. They then reach the shared onViewClicked, which tells the sources apart by view
		// id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_dietary_advice, "field 'mTvDietaryAdvice'");
		target.mTvDietaryAdvice = finder.castView(view, R.id.tv_dietary_advice, "field 'mTvDietaryAdvice'");
		view = finder.findRequiredView(source, R.id.tv_eat_advice, "field 'mTvEatAdvice'");
		target.mTvEatAdvice = finder.castView(view, R.id.tv_eat_advice, "field 'mTvEatAdvice'");
		view = finder.findRequiredView(source, R.id.ll_record_dietary, "field 'mLlRecordDietary' and method 'onViewClicked'");
		target.mLlRecordDietary = finder.castView(view, R.id.ll_record_dietary, "field 'mLlRecordDietary'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_record_consume, "field 'mTvRecordConsume'");
		target.mTvRecordConsume = finder.castView(view, R.id.tv_record_consume, "field 'mTvRecordConsume'");
		view = finder.findRequiredView(source, R.id.tv_walk_statistics, "field 'mTvWalkStatistics'");
		target.mTvWalkStatistics = finder.castView(view, R.id.tv_walk_statistics, "field 'mTvWalkStatistics'");
		view = finder.findRequiredView(source, R.id.ll_record_sport, "field 'mLlRecordSport' and method 'onViewClicked'");
		target.mLlRecordSport = finder.castView(view, R.id.ll_record_sport, "field 'mLlRecordSport'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.sv_screen_shot, "field 'svScreenShot'");
		target.svScreenShot = finder.castView(view, R.id.sv_screen_shot, "field 'svScreenShot'");
		view = finder.findRequiredView(source, R.id.ll_screen_shot, "field 'llScreenShot'");
		target.llScreenShot = finder.castView(view, R.id.ll_screen_shot, "field 'llScreenShot'");
		view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tvBmi'");
		target.tvBmi = finder.castView(view, R.id.tv_bmi, "field 'tvBmi'");
		view = finder.findRequiredView(source, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
		target.ivBodyWeightThin = finder.castView(view, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
		view = finder.findRequiredView(source, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
		target.ivBodyWeightStandard = finder.castView(view, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
		view = finder.findRequiredView(source, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
		target.ivBodyWeightOverWeight = finder.castView(view, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
		view = finder.findRequiredView(source, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
		target.ivBodyWeightFat = finder.castView(view, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
		view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
		target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
		// The share button and the back row have no field. They are looked up only to receive a
		// listener, so unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * Clears exactly the fields that bind set, which drops the activity's references to the views.
	 * The click listeners stay attached to the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.tvSex = null;
		target.tvHeight = null;
		target.tvAge = null;
		target.tvWeight = null;
		target.mTvScore = null;
		target.mTvBmiWord = null;
		target.mTvBestWeight = null;
		target.mTvWeightRange = null;
		target.mLlRecordWeight = null;
		target.mTvDietaryAdvice = null;
		target.mTvEatAdvice = null;
		target.mLlRecordDietary = null;
		target.mTvRecordConsume = null;
		target.mTvWalkStatistics = null;
		target.mLlRecordSport = null;
		target.svScreenShot = null;
		target.llScreenShot = null;
		target.tvBmi = null;
		target.ivBodyWeightThin = null;
		target.ivBodyWeightStandard = null;
		target.ivBodyWeightOverWeight = null;
		target.ivBodyWeightFat = null;
		target.rlShare = null;
	}
}
