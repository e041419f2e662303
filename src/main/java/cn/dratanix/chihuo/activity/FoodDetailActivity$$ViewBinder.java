/*
 * Wires FoodDetailActivity's annotated fields and click handler to the views of an inflated
 * layout, and clears those fields again. bind looks up each view by id inside source, casts it to
 * the field's type and stores it on the target. Three of the ids also get a click listener that
 * forwards to target.onClick. unbind nulls the same set of fields, so the activity can only use
 * these fields between the two calls.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.NoScrollListView;

/**
 * The bound type T can be FoodDetailActivity or any subclass. The fields it writes are
 * package-private on the activity, so this class has to stay in the same package.
 */
public class FoodDetailActivity$$ViewBinder<T extends FoodDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so a layout missing any of these ids
   * fails here instead of leaving a null field. The quoted description only names the field or
   * method for that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup overwrites it before it is read.
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.titleView = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.ib_collect, "field 'ibCollect' and method 'onClick'");
    target.collectButton = finder.castView(view, R.id.ib_collect, "field 'ibCollect'");
    // This listener goes on the same view just stored in collectButton. DebouncingOnClickListener
    // filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_food_image, "field 'ivFoodImage'");
    target.foodImage = finder.castView(view, R.id.iv_food_image, "field 'ivFoodImage'");
    view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
    target.nameView = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");
    view = finder.findRequiredView(source, R.id.tv_food_calorie, "field 'tvFoodCalorie'");
    target.calorieView = finder.castView(view, R.id.tv_food_calorie, "field 'tvFoodCalorie'");
    view = finder.findRequiredView(source, R.id.iv_red_circle, "field 'ivRedCircle'");
    target.redCircle = finder.castView(view, R.id.iv_red_circle, "field 'ivRedCircle'");
    view = finder.findRequiredView(source, R.id.iv_green_circle, "field 'ivGreenCircle'");
    target.greenCircle = finder.castView(view, R.id.iv_green_circle, "field 'ivGreenCircle'");
    view = finder.findRequiredView(source, R.id.iv_yellow_circle, "field 'ivYellowCircle'");
    target.yellowCircle = finder.castView(view, R.id.iv_yellow_circle, "field 'ivYellowCircle'");
    view = finder.findRequiredView(source, R.id.tv_health, "field 'tvHealth'");
    target.healthView = finder.castView(view, R.id.tv_health, "field 'tvHealth'");
    view = finder.findRequiredView(source, R.id.tv_nature, "field 'tvNature'");
    target.natureView = finder.castView(view, R.id.tv_nature, "field 'tvNature'");
    view = finder.findRequiredView(source, R.id.tv_property, "field 'tvProperty'");
    target.propertyView = finder.castView(view, R.id.tv_property, "field 'tvProperty'");
    view = finder.findRequiredView(source, R.id.tv_taboo, "field 'tvTaboo'");
    target.tabooView = finder.castView(view, R.id.tv_taboo, "field 'tvTaboo'");
    view = finder.findRequiredView(source, R.id.tv_proper, "field 'tvProper'");
    target.properView = finder.castView(view, R.id.tv_proper, "field 'tvProper'");
    view = finder.findRequiredView(source, R.id.tv_food_description, "field 'tvFoodDescription'");
    target.descriptionView = finder.castView(view, R.id.tv_food_description, "field 'tvFoodDescription'");
    view = finder.findRequiredView(source, R.id.nslv_calorie, "field 'nslvCalorie'");
    target.calorieList = finder.castView(view, R.id.nslv_calorie, "field 'nslvCalorie'");
    view = finder.findRequiredView(source, R.id.nslv_nutrient, "field 'nslvNutrient'");
    target.nutrientList = finder.castView(view, R.id.nslv_nutrient, "field 'nslvNutrient'");
    view = finder.findRequiredView(source, R.id.nslv_trace_elements, "field 'nslvTraceElements'");
    target.elementList = finder.castView(view, R.id.nslv_trace_elements, "field 'nslvTraceElements'");
    view = finder.findRequiredView(source, R.id.ll_item_nature, "field 'llItemNature'");
    target.natureLayout = finder.castView(view, R.id.ll_item_nature, "field 'llItemNature'");
    view = finder.findRequiredView(source, R.id.ll_item_property, "field 'llItemProperty'");
    target.propertyLayout = finder.castView(view, R.id.ll_item_property, "field 'llItemProperty'");
    view = finder.findRequiredView(source, R.id.ll_item_taboo, "field 'llItemTaboo'");
    target.tabooLayout = finder.castView(view, R.id.ll_item_taboo, "field 'llItemTaboo'");
    view = finder.findRequiredView(source, R.id.ll_item_proper, "field 'llItemProper'");
    target.properLayout = finder.castView(view, R.id.ll_item_proper, "field 'llItemProper'");
    view = finder.findRequiredView(source, R.id.divide_nature, "field 'divideNature'");
    // The divider fields are typed as plain View, so the found view is stored without a cast.
    target.natureDivider = view;
    view = finder.findRequiredView(source, R.id.divide_property, "field 'divideProperty'");
    target.propertyDivider = view;
    view = finder.findRequiredView(source, R.id.divide_taboo, "field 'divideTaboo'");
    target.tabooDivider = view;
    // The back and add-to-intake views have no field. They are looked up only to attach a
    // listener, and all three listeners call the same onClick, which branches on the view id.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_to_daily_intakes, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners set in bind are not removed
   * here, and the two views without a field need no clearing.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.collectButton = null;
    target.scrollView = null;
    target.foodImage = null;
    target.nameView = null;
    target.calorieView = null;
    target.redCircle = null;
    target.greenCircle = null;
    target.yellowCircle = null;
    target.healthView = null;
    target.natureView = null;
    target.propertyView = null;
    target.tabooView = null;
    target.properView = null;
    target.descriptionView = null;
    target.calorieList = null;
    target.nutrientList = null;
    target.elementList = null;
    target.natureLayout = null;
    target.propertyLayout = null;
    target.tabooLayout = null;
    target.properLayout = null;
    target.natureDivider = null;
    target.propertyDivider = null;
    target.tabooDivider = null;
  }
}
