/*
 * Connects the fourth personal-data layout, a plan report, to PersonalDataFourthFragment. bind
 * looks up each required view by id and casts it into a field. These are the body state and weight
 * texts for target and current, the BMI text, four weight-band icons, a food suggestion text, and
 * a calorie text and a suggestion text for each of three meals. Only the reset button gets a
 * listener, and that listener calls onResetClick without passing the view. unbind nulls the
 * sixteen fields that bind set.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class PersonalDataFourthFragment$$ViewBinder<T extends PersonalDataFourthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup reuses this local; findRequiredView throws if an id is absent from source, and
    // the quoted field name appears in that message.
    View view;
    view = finder.findRequiredView(source, R.id.tv_target_body_state, "field 'tvTargetBodyState'");
    target.targetStateText = finder.castView(view, R.id.tv_target_body_state, "field 'tvTargetBodyState'");
    view = finder.findRequiredView(source, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    target.targetWeightText = finder.castView(view, R.id.tv_target_body_weight, "field 'tvTargetBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_current_body_state, "field 'tvCurrentBodyState'");
    target.currentStateText = finder.castView(view, R.id.tv_current_body_state, "field 'tvCurrentBodyState'");
    view = finder.findRequiredView(source, R.id.tv_current_body_weight, "field 'tvCurrentBodyWeight'");
    target.currentWeightText = finder.castView(view, R.id.tv_current_body_weight, "field 'tvCurrentBodyWeight'");
    // The id tv_bim fills bmiText, which the fragment prefixes with a BMI label.
    view = finder.findRequiredView(source, R.id.tv_bim, "field 'tvBim'");
    target.bmiText = finder.castView(view, R.id.tv_bim, "field 'tvBim'");
    // The four icons are only bound here; the fragment makes one of them visible according to the
    // reported BMI.
    view = finder.findRequiredView(source, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    target.thinIcon = finder.castView(view, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    target.standardIcon = finder.castView(view, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    target.overWeightIcon = finder.castView(view, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    target.fatIcon = finder.castView(view, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    view = finder.findRequiredView(source, R.id.tv_food_suggest, "field 'tvFoodSuggest'");
    target.foodSuggestText = finder.castView(view, R.id.tv_food_suggest, "field 'tvFoodSuggest'");
    // Calorie and suggestion texts come in pairs, one pair per meal; the supper ids use the word
    // supper, while the fragment fills them from the bean's dinner value.
    view = finder.findRequiredView(source, R.id.tv_calorie_breakfast, "field 'tvCalorieBreakfast'");
    target.breakfastCalorieText = finder.castView(view, R.id.tv_calorie_breakfast, "field 'tvCalorieBreakfast'");
    view = finder.findRequiredView(source, R.id.tv_suggest_breakfast, "field 'tvSuggestBreakfast'");
    target.breakfastSuggestText = finder.castView(view, R.id.tv_suggest_breakfast, "field 'tvSuggestBreakfast'");
    view = finder.findRequiredView(source, R.id.tv_calorie_lunch, "field 'tvCalorieLunch'");
    target.lunchCalorieText = finder.castView(view, R.id.tv_calorie_lunch, "field 'tvCalorieLunch'");
    view = finder.findRequiredView(source, R.id.tv_suggest_lunch, "field 'tvSuggestLunch'");
    target.lunchSuggestText = finder.castView(view, R.id.tv_suggest_lunch, "field 'tvSuggestLunch'");
    view = finder.findRequiredView(source, R.id.tv_calorie_supper, "field 'tvCalorieSupper'");
    target.supperCalorieText = finder.castView(view, R.id.tv_calorie_supper, "field 'tvCalorieSupper'");
    view = finder.findRequiredView(source, R.id.tv_suggest_supper, "field 'tvSuggestSupper'");
    target.supperSuggestText = finder.castView(view, R.id.tv_suggest_supper, "field 'tvSuggestSupper'");
    // The reset button has no field, so unbind skips it.
    view = finder.findRequiredView(source, R.id.bt_personal_reset, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // The clicked view is dropped because onResetClick takes no argument.
          target.onResetClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the listener stays on the reset button.
    target.targetStateText = null;
    target.targetWeightText = null;
    target.currentStateText = null;
    target.currentWeightText = null;
    target.bmiText = null;
    target.thinIcon = null;
    target.standardIcon = null;
    target.overWeightIcon = null;
    target.fatIcon = null;
    target.foodSuggestText = null;
    target.breakfastCalorieText = null;
    target.breakfastSuggestText = null;
    target.lunchCalorieText = null;
    target.lunchSuggestText = null;
    target.supperCalorieText = null;
    target.supperSuggestText = null;
  }
}
