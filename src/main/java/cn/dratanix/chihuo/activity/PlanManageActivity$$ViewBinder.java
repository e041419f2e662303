/*
 * Connects PlanManageActivity to its inflated layout. bind looks up each required view by id in
 * source, casts it to the type of the matching target field and stores it. It then hooks the
 * record-weight row to onRecordWeightClick through a debouncing listener. unbind clears the same
 * ten fields so the activity stops referring to the views, while the click listener set in bind
 * stays on the row.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class PlanManageActivity$$ViewBinder<T extends PlanManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from source. The quoted text only labels
        // the failing target in that error, so it need not match the field name.
        target.planRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view_plan, "field 'recyclerView'"), R.id.recycler_view_plan, "field 'recyclerView'");
        target.daysText = finder.castView((View) finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'"), R.id.tv_days, "field 'tvDays'");
        target.weightNowText = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight_now, "field 'tvWeightNow'"), R.id.tv_weight_now, "field 'tvWeightNow'");
        target.percentageText = finder.castView((View) finder.findRequiredView(source, R.id.tv_percentage, "field 'tvPercentage'"), R.id.tv_percentage, "field 'tvPercentage'");
        target.weightChangeProgress = finder.castView((View) finder.findRequiredView(source, R.id.pb_weight_change, "field 'pbWeightChange'"), R.id.pb_weight_change, "field 'pbWeightChange'");
        target.weightCurrentText = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight_current, "field 'tvWeightCurrent'"), R.id.tv_weight_current, "field 'tvWeightCurrent'");
        target.weightTargetText = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight_target, "field 'tvWeightTarget'"), R.id.tv_weight_target, "field 'tvWeightTarget'");
        target.weightChangeText = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight_change, "field 'tvWeightChange'"), R.id.tv_weight_change, "field 'tvWeightChange'");
        target.weightChangeLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_weight_change, "field 'mLlWeightChange'"), R.id.ll_weight_change, "field 'mLlWeightChange'");
        target.weightStatusText = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight_status, "field 'tvWeightStatus'"), R.id.tv_weight_status, "field 'tvWeightStatus'");
        ((View) finder.findRequiredView(source, R.id.ll_record_weight, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRecordWeightClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field stored in bind is reset here; a field added to bind needs a matching line
        // here so the activity stops holding that view after unbinding.
        target.planRecyclerView = null;
        target.daysText = null;
        target.weightNowText = null;
        target.percentageText = null;
        target.weightChangeProgress = null;
        target.weightCurrentText = null;
        target.weightTargetText = null;
        target.weightChangeText = null;
        target.weightChangeLayout = null;
        target.weightStatusText = null;
    }
}
