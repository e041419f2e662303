/*
 * Connects PersonDatasActivity to its inflated layout. bind looks up each required view by id,
 * casts it into the matching field of the activity, and attaches debounced click listeners that
 * forward to the activity's handlers. unbind clears those fields again. bind must run on a view
 * tree that holds every listed id before the activity touches any of the fields, and unbind leaves
 * the click listeners on the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, so the field
 * assignments work on whatever concrete target ButterKnife passes in.
 */
public class PersonDatasActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.PersonDatasActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view tree to search and finder decides how to search it. Each lookup carries a
   * description naming the field or method, so a missing required view fails with a message saying
   * what needed it. The single view variable is reused, so each listener has to be set right after
   * its own lookup and before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.topTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    // The report button is both stored in a field and given a listener, which is why its lookup
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onViewClicked'");
    target.reportButton = finder.castView(view, R.id.btn_report, "field 'btnReport'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled in the same frame, so a quick double tap cannot open two screens. The tapped view is
    // passed on so that onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_target_body_state, "field 'tvTargetBodyState'");
    target.targetBodyState = finder.castView(view, R.id.tv_target_body_state, "field 'tvTargetBodyState'");
    view = finder.findRequiredView(source, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    target.targetBodyWeight = finder.castView(view, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_current_body_state, "field 'tvCurrentBodyState'");
    target.currentBodyState = finder.castView(view, R.id.tv_current_body_state, "field 'tvCurrentBodyState'");
    view = finder.findRequiredView(source, R.id.tv_current_body_weight, "field 'tvCurrentBodyWeight'");
    target.currentBodyWeight = finder.castView(view, R.id.tv_current_body_weight, "field 'tvCurrentBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_bim, "field 'tvBim'");
    target.bmiText = finder.castView(view, R.id.tv_bim, "field 'tvBim'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    target.thinImage = finder.castView(view, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    target.standardImage = finder.castView(view, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    target.overWeightImage = finder.castView(view, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    target.fatImage = finder.castView(view, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    view = finder.findRequiredView(source, R.id.tv_food_suggest, "field 'tvFoodSuggest'");
    target.foodSuggest = finder.castView(view, R.id.tv_food_suggest, "field 'tvFoodSuggest'");
    view = finder.findRequiredView(source, R.id.tv_calorie_breakfast, "field 'tvCalorieBreakfast'");
    target.breakfastCalorie = finder.castView(view, R.id.tv_calorie_breakfast, "field 'tvCalorieBreakfast'");
    view = finder.findRequiredView(source, R.id.tv_suggest_breakfast, "field 'tvSuggestBreakfast'");
    target.breakfastSuggest = finder.castView(view, R.id.tv_suggest_breakfast, "field 'tvSuggestBreakfast'");
    view = finder.findRequiredView(source, R.id.tv_calorie_lunch, "field 'tvCalorieLunch'");
    target.lunchCalorie = finder.castView(view, R.id.tv_calorie_lunch, "field 'tvCalorieLunch'");
    view = finder.findRequiredView(source, R.id.tv_suggest_lunch, "field 'tvSuggestLunch'");
    target.lunchSuggest = finder.castView(view, R.id.tv_suggest_lunch, "field 'tvSuggestLunch'");
    view = finder.findRequiredView(source, R.id.tv_calorie_supper, "field 'tvCalorieSupper'");
    target.supperCalorie = finder.castView(view, R.id.tv_calorie_supper, "field 'tvCalorieSupper'");
    view = finder.findRequiredView(source, R.id.tv_suggest_supper, "field 'tvSuggestSupper'");
    target.supperSuggest = finder.castView(view, R.id.tv_suggest_supper, "field 'tvSuggestSupper'");
    view = finder.findRequiredView(source, R.id.bt_personal_reset, "field 'btPersonalReset' and method 'onClick'");
    target.resetButton = finder.castView(view, R.id.bt_personal_reset, "field 'btPersonalReset'");
    // The reset button calls the no-argument openResetTargetWeight instead of forwarding the
    // clicked view, because that handler has nothing to branch on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openResetTargetWeight();
      }
    });
    // The back area has no field on the activity, only a click handler, so unbind has nothing to
    // clear for it. It shares onViewClicked with the report button.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled, so the activity stops holding views of a discarded layout. The
   * views keep their listeners, and those still refer to the target.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.reportButton = null;
    target.targetBodyState = null;
    target.targetBodyWeight = null;
    target.currentBodyState = null;
    target.currentBodyWeight = null;
    target.bmiText = null;
    target.thinImage = null;
    target.standardImage = null;
    target.overWeightImage = null;
    target.fatImage = null;
    target.foodSuggest = null;
    target.breakfastCalorie = null;
    target.breakfastSuggest = null;
    target.lunchCalorie = null;
    target.lunchSuggest = null;
    target.supperCalorie = null;
    target.supperSuggest = null;
    target.resetButton = null;
  }
}
