/*
 * Binds the home screen's views into HomeFragment's fields and routes taps to its onClick. bind
 * looks up each required view in source and casts it to the field's type. Tappable views get a
 * debouncing listener that forwards the view to target.onClick, which tells them apart by id. Some
 * views get both a field and a listener; the rest get only a listener. unbind later clears every
 * field that bind assigned, so the fragment stops holding the old view tree.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

/**
 * Generic in T, so one binder serves HomeFragment and any subclass. It writes HomeFragment's
 * fields directly, and those fields have no access modifier, so this class has to stay in the same
 * package.
 */
public class HomeFragment$$ViewBinder<T extends cn.dratanix.chihuo.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. The cast result goes into the field, but the click
    // listener is attached to the raw view held here.
    View view;
    // findRequiredView throws if source has no view with this id, and the string only names the
    // field in that error. Lookups run top to bottom, so a missing id leaves the fields above it
    // assigned and those below it still null.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // castView casts to the field's declared type. A layout element of another class fails here at
    // bind time rather than later, when the field is used.
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_plan_manage, "field 'tvPlanManage'");
    target.tvPlanManage = finder.castView(view, R.id.tv_plan_manage, "field 'tvPlanManage'");
    view = finder.findRequiredView(source, R.id.iv_sign_in, "field 'ivSignIn'");
    target.ivSignIn = finder.castView(view, R.id.iv_sign_in, "field 'ivSignIn'");
    view = finder.findRequiredView(source, R.id.tv_sign_day, "field 'tvSignDay'");
    target.tvSignDay = finder.castView(view, R.id.tv_sign_day, "field 'tvSignDay'");
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn'");
    target.tvSignIn = finder.castView(view, R.id.tv_sign_in, "field 'tvSignIn'");
    // The message names both the field and onClick because this one view is stored in a field and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.ll_take_picture, "field 'llTakePicture' and method 'onClick'");
    target.llTakePicture = finder.castView(view, R.id.ll_take_picture, "field 'llTakePicture'");
    // DebouncingOnClickListener drops a click that follows another before the listener is
    // re-enabled on the main thread, so a fast double tap runs onClick only once. doClick passes
    // the tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_scan, "field 'ivHomeScan'");
    target.ivHomeScan = finder.castView(view, R.id.iv_home_scan, "field 'ivHomeScan'");
    view = finder.findRequiredView(source, R.id.iv_home_scan_line, "field 'ivHomeScanLine'");
    target.ivHomeScanLine = finder.castView(view, R.id.iv_home_scan_line, "field 'ivHomeScanLine'");
    // Bound to a field, like llTakePicture, and also sent to onClick; the fragment both draws
    // intake on this ring and opens the intake screen from it.
    view = finder.findRequiredView(source, R.id.round_progress_bar, "field 'roundProgressBar' and method 'onClick'");
    target.roundProgressBar = finder.castView(view, R.id.round_progress_bar, "field 'roundProgressBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intake, "field 'tvIntake'");
    target.tvIntake = finder.castView(view, R.id.tv_intake, "field 'tvIntake'");
    view = finder.findRequiredView(source, R.id.tv_sports_consume, "field 'tvSportsConsume'");
    target.tvSportsConsume = finder.castView(view, R.id.tv_sports_consume, "field 'tvSportsConsume'");
    view = finder.findRequiredView(source, R.id.tv_body_weight, "field 'tvBodyWeight'");
    target.tvBodyWeight = finder.castView(view, R.id.tv_body_weight, "field 'tvBodyWeight'");
    view = finder.findRequiredView(source, R.id.tv_bim, "field 'tvBim'");
    target.tvBim = finder.castView(view, R.id.tv_bim, "field 'tvBim'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    target.ivBodyWeightThin = finder.castView(view, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    target.ivBodyWeightStandard = finder.castView(view, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    target.ivBodyWeightOverWeight = finder.castView(view, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    target.ivBodyWeightFat = finder.castView(view, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    view = finder.findRequiredView(source, R.id.tv_person_walk_step, "field 'tvPersonWalkStep'");
    target.tvPersonWalkStep = finder.castView(view, R.id.tv_person_walk_step, "field 'tvPersonWalkStep'");
    view = finder.findRequiredView(source, R.id.tv_walk_consume, "field 'tvWalkConsume'");
    target.tvWalkConsume = finder.castView(view, R.id.tv_walk_consume, "field 'tvWalkConsume'");
    view = finder.findRequiredView(source, R.id.pb_walk_steps, "field 'pbWalkSteps'");
    target.pbWalkSteps = finder.castView(view, R.id.pb_walk_steps, "field 'pbWalkSteps'");
    view = finder.findRequiredView(source, R.id.tv_walk_min_step, "field 'tvWalkMinStep'");
    target.tvWalkMinStep = finder.castView(view, R.id.tv_walk_min_step, "field 'tvWalkMinStep'");
    view = finder.findRequiredView(source, R.id.tv_walk_max_step, "field 'tvWalkMaxStep'");
    target.tvWalkMaxStep = finder.castView(view, R.id.tv_walk_max_step, "field 'tvWalkMaxStep'");
    view = finder.findRequiredView(source, R.id.tv_drink_water_cup, "field 'tvDrinkWaterCup'");
    target.tvDrinkWaterCup = finder.castView(view, R.id.tv_drink_water_cup, "field 'tvDrinkWaterCup'");
    view = finder.findRequiredView(source, R.id.tv_drink_water_percent, "field 'tvDrinkWaterPercent'");
    target.tvDrinkWaterPercent = finder.castView(view, R.id.tv_drink_water_percent, "field 'tvDrinkWaterPercent'");
    view = finder.findRequiredView(source, R.id.nslv_assignment, "field 'nslvAssignment'");
    target.nslvAssignment = finder.castView(view, R.id.nslv_assignment, "field 'nslvAssignment'");
    view = finder.findRequiredView(source, R.id.line_chart_sleep_record, "field 'lineChartSleepRecord'");
    target.lineChartSleepRecord = finder.castView(view, R.id.line_chart_sleep_record, "field 'lineChartSleepRecord'");
    view = finder.findRequiredView(source, R.id.tv_sleep_time, "field 'tvSleepTime'");
    target.tvSleepTime = finder.castView(view, R.id.tv_sleep_time, "field 'tvSleepTime'");
    // From here on, views are looked up only to attach listeners and no field keeps them. unbind
    // therefore has nothing to clear for them. ib_menu_main and rl_person_score are wired here but
    // have no matching case in onClick.
    view = finder.findRequiredView(source, R.id.ib_menu_main, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_take_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_intake, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sports_consume, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_body_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_walk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_drink_water, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This tap reaches onClick, which for a logged-in user does nothing with this id, and for a
    // user without a token opens login.
    view = finder.findRequiredView(source, R.id.rl_person_score, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_assignment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_sleep, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.refreshLayout = null;
    target.tvLocation = null;
    target.tvPlanManage = null;
    target.ivSignIn = null;
    target.tvSignDay = null;
    target.tvSignIn = null;
    target.llTakePicture = null;
    target.ivHomeScan = null;
    target.ivHomeScanLine = null;
    target.roundProgressBar = null;
    target.tvIntake = null;
    target.tvSportsConsume = null;
    target.tvBodyWeight = null;
    target.tvBim = null;
    target.ivBodyWeightThin = null;
    target.ivBodyWeightStandard = null;
    target.ivBodyWeightOverWeight = null;
    target.ivBodyWeightFat = null;
    target.tvPersonWalkStep = null;
    target.tvWalkConsume = null;
    target.pbWalkSteps = null;
    target.tvWalkMinStep = null;
    target.tvWalkMaxStep = null;
    target.tvDrinkWaterCup = null;
    target.tvDrinkWaterPercent = null;
    target.nslvAssignment = null;
    target.lineChartSleepRecord = null;
    target.tvSleepTime = null;
  }
}
