/*
 * Connects DrinkWaterActivity to its inflated layout. bind looks up each required view by id and
 * stores nineteen of them in the activity's package-visible fields. It also attaches a debouncing
 * click listener to ten of them, and each listener forwards the click to the activity's single
 * OnClick method, which branches on the view id. unbind later clears the same nineteen fields.
 * Because bind writes the fields directly, their names and types here must match the @Bind
 * declarations in the activity. A view id missing from the layout makes findRequiredView fail at
 * bind time instead of leaving a null field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

/**
 * T is bounded by DrinkWaterActivity so the code can assign the activity's fields and call its
 * OnClick without casts; ButterKnife.bind(this) in the activity finds this class by its name.
 */
public class DrinkWaterActivity$$ViewBinder<T extends DrinkWaterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in, the activity here, and finder decides how to
   * search it; the last string of each lookup only names the field or method in the error raised
   * when the id is absent from the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not change listeners already attached.
    View view;
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack' and method 'OnClick'");
    target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // reset posted after the previous one, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_water_setting, "field 'llWaterSetting' and method 'OnClick'");
    target.llWaterSetting = finder.castView(view, R.id.ll_water_setting, "field 'llWaterSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.water_date, "field 'waterDate' and method 'OnClick'");
    target.waterDate = finder.castView(view, R.id.water_date, "field 'waterDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Views bound only as fields get no listener; the activity just writes text and colours into
    // them.
    view = finder.findRequiredView(source, R.id.tv_water_cups, "field 'tvWaterCups'");
    target.tvWaterCups = finder.castView(view, R.id.tv_water_cups, "field 'tvWaterCups'");
    view = finder.findRequiredView(source, R.id.tv_target_water, "field 'tvTargetWater'");
    target.tvTargetWater = finder.castView(view, R.id.tv_target_water, "field 'tvTargetWater'");
    view = finder.findRequiredView(source, R.id.tv_drink_water, "field 'tvDrinkWater'");
    target.tvDrinkWater = finder.castView(view, R.id.tv_drink_water, "field 'tvDrinkWater'");
    view = finder.findRequiredView(source, R.id.tv_water_percent, "field 'tvWaterPercent'");
    target.tvWaterPercent = finder.castView(view, R.id.tv_water_percent, "field 'tvWaterPercent'");
    view = finder.findRequiredView(source, R.id.ll_small_cup, "field 'llSmallCup' and method 'OnClick'");
    target.llSmallCup = finder.castView(view, R.id.ll_small_cup, "field 'llSmallCup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.water_small_cup, "field 'waterSmallCup'");
    target.waterSmallCup = finder.castView(view, R.id.water_small_cup, "field 'waterSmallCup'");
    view = finder.findRequiredView(source, R.id.water_small_cup_ml, "field 'waterSmallCupMl'");
    target.waterSmallCupMl = finder.castView(view, R.id.water_small_cup_ml, "field 'waterSmallCupMl'");
    view = finder.findRequiredView(source, R.id.ll_middle_cup, "field 'llMiddleCup' and method 'OnClick'");
    target.llMiddleCup = finder.castView(view, R.id.ll_middle_cup, "field 'llMiddleCup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.water_middle_cup, "field 'waterMiddleCup'");
    target.waterMiddleCup = finder.castView(view, R.id.water_middle_cup, "field 'waterMiddleCup'");
    view = finder.findRequiredView(source, R.id.water_middle_cup_ml, "field 'waterMiddleCupMl'");
    target.waterMiddleCupMl = finder.castView(view, R.id.water_middle_cup_ml, "field 'waterMiddleCupMl'");
    view = finder.findRequiredView(source, R.id.ll_big_cup, "field 'llBigCup' and method 'OnClick'");
    target.llBigCup = finder.castView(view, R.id.ll_big_cup, "field 'llBigCup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.water_big_cup, "field 'waterBigCup'");
    target.waterBigCup = finder.castView(view, R.id.water_big_cup, "field 'waterBigCup'");
    view = finder.findRequiredView(source, R.id.water_big_cup_ml, "field 'waterBigCupMl'");
    target.waterBigCupMl = finder.castView(view, R.id.water_big_cup_ml, "field 'waterBigCupMl'");
    view = finder.findRequiredView(source, R.id.ib_water_more, "field 'ibWaterMore' and method 'OnClick'");
    target.ibWaterMore = finder.castView(view, R.id.ib_water_more, "field 'ibWaterMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_water_knowledge, "field 'tvWaterKnowledge' and method 'OnClick'");
    target.tvWaterKnowledge = finder.castView(view, R.id.tv_water_knowledge, "field 'tvWaterKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // waterView is a plain View, so the found view is assigned without castView; the activity uses
    // it only as a screen position for the drop animations.
    view = finder.findRequiredView(source, R.id.view, "field 'waterView'");
    target.waterView = view;
    // The add and minus images have no field in the activity; only their click listener is set, so
    // their sole effect is the OnClick branch for their id.
    view = finder.findRequiredView(source, R.id.iv_water_add, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_water_minus, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * Clearing every bound field stops the activity from referencing the views; the click listeners
   * set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.llGoBack = null;
    target.llWaterSetting = null;
    target.waterDate = null;
    target.tvWaterCups = null;
    target.tvTargetWater = null;
    target.tvDrinkWater = null;
    target.tvWaterPercent = null;
    target.llSmallCup = null;
    target.waterSmallCup = null;
    target.waterSmallCupMl = null;
    target.llMiddleCup = null;
    target.waterMiddleCup = null;
    target.waterMiddleCupMl = null;
    target.llBigCup = null;
    target.waterBigCup = null;
    target.waterBigCupMl = null;
    target.ibWaterMore = null;
    target.tvWaterKnowledge = null;
    target.waterView = null;
  }
}
