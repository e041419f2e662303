/*
 * Connects AddFoodOrSportCountsActivity to the views of its inflated layout. bind looks up each id
 * in the source, casts it, and stores it in the matching package-visible field of the activity. It
 * also routes clicks on the date label, the detail row, cancel and confirm to the activity's
 * single onClick, which tells them apart by view id. unbind clears the view fields so the activity
 * no longer holds the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

public class AddFoodOrSportCountsActivity$$ViewBinder<T extends AddFoodOrSportCountsActivity>
 implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: a missing id throws at once. The description string is there to
     * name the field and method in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onClick'");
        target.selectDateText = finder.castView(view, R.id.tv_select_date, "field 'tvSelectDate'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_food_image, "field 'ivFoodImage'");
        target.foodImageView = finder.castView(view, R.id.iv_food_image, "field 'ivFoodImage'");

        view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
        target.foodNameText = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");

        view = finder.findRequiredView(source, R.id.tv_food_calorie, "field 'tvFoodCalorie'");
        target.foodCalorieText = finder.castView(view, R.id.tv_food_calorie, "field 'tvFoodCalorie'");

        view = finder.findRequiredView(source, R.id.tv_current_calorie, "field 'tvCurrentCalorie'");
        target.currentCalorieText = finder.castView(view, R.id.tv_current_calorie, "field 'tvCurrentCalorie'");

        view = finder.findRequiredView(source, R.id.tv_current_food_value, "field 'tvCurrentFoodValue'");
        target.currentValueText = finder.castView(view, R.id.tv_current_food_value, "field 'tvCurrentFoodValue'");

        view = finder.findRequiredView(source, R.id.ruler_food_value, "field 'rulerFoodValue'");
        target.rulerFoodValue = finder.castView(view, R.id.ruler_food_value, "field 'rulerFoodValue'");

        view = finder.findRequiredView(source, R.id.ll_unit, "field 'linearLayoutUnit'");
        target.unitLayout = finder.castView(view, R.id.ll_unit, "field 'linearLayoutUnit'");

        view = finder.findRequiredView(source, R.id.ll_to_food_detail, "field 'llToFoodDetail' and method 'onClick'");
        target.foodDetailLayout = finder.castView(view, R.id.ll_to_food_detail, "field 'llToFoodDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Cancel and confirm are looked up only to attach the click handler; no field keeps them,
        // so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the view fields. The click listeners set in bind stay on the views and still
     * refer to the target.
     */
    @Override public void unbind(T target) {
        target.selectDateText = null;
        target.foodImageView = null;
        target.foodNameText = null;
        target.foodCalorieText = null;
        target.currentCalorieText = null;
        target.currentValueText = null;
        target.rulerFoodValue = null;
        target.unitLayout = null;
        target.foodDetailLayout = null;
    }
}
