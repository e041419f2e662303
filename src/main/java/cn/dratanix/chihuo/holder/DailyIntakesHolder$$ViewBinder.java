/*
 * Binds DailyIntakesHolder's view fields and its click handling to the views of an inflated
 * layout, and clears those fields again. bind walks a fixed list of resource ids on the given
 * source. For each id it looks the view up with findRequiredView and casts it into the matching
 * field. For clickable ids it also attaches a debouncing listener that forwards to the holder's
 * single onClick(View) method, and some ids get only a listener and no field. unbind sets every
 * field assigned in bind back to null and leaves the listeners on the views.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * T is bounded by DailyIntakesHolder so bind can write the holder's package-private fields
 * directly; that access only compiles because this class sits in the same package.
 */
public class DailyIntakesHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.DailyIntakesHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the holder passed to ButterKnife.bind, here the inflated root view, and
   * finder knows how to search it; target is final because each anonymous click listener below
   * captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup and each step overwrites it, so a listener
    // must be attached right after its own lookup, before the next findRequiredView replaces the
    // reference.
    View view;
    // findRequiredView fails at once when the id is absent from the layout, and the quoted
    // description names the field in that error, so a layout that drops any of these ids stops
    // binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    // castView casts to the field's declared type, TextView here, and reports the same description
    // if the view in the layout has another class.
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_metabolism, "field 'tvMetabolism'");
    target.tvMetabolism = finder.castView(view, R.id.tv_metabolism, "field 'tvMetabolism'");
    view = finder.findRequiredView(source, R.id.tv_daily_intakes, "field 'tvDailyIntakes'");
    target.tvDailyIntakes = finder.castView(view, R.id.tv_daily_intakes, "field 'tvDailyIntakes'");
    view = finder.findRequiredView(source, R.id.tv_sports_consume, "field 'tvSportsConsume'");
    target.tvSportsConsume = finder.castView(view, R.id.tv_sports_consume, "field 'tvSportsConsume'");
    view = finder.findRequiredView(source, R.id.tv_rest_daily_intakes, "field 'tvRestDailyIntakes'");
    target.tvRestDailyIntakes = finder.castView(view, R.id.tv_rest_daily_intakes, "field 'tvRestDailyIntakes'");
    // This frame is bound as a plain FrameLayout; the holder reads its current size to scale the
    // five bar images bound next.
    view = finder.findRequiredView(source, R.id.fl_bar_background_height, "field 'flBarBackgroundHeight'");
    target.flBarBackgroundHeight = finder.castView(view, R.id.fl_bar_background_height, "field 'flBarBackgroundHeight'");
    view = finder.findRequiredView(source, R.id.iv_pillar_breakfast, "field 'ivPillarBreakfast'");
    target.ivPillarBreakfast = finder.castView(view, R.id.iv_pillar_breakfast, "field 'ivPillarBreakfast'");
    view = finder.findRequiredView(source, R.id.iv_pillar_lunch, "field 'ivPillarLunch'");
    target.ivPillarLunch = finder.castView(view, R.id.iv_pillar_lunch, "field 'ivPillarLunch'");
    view = finder.findRequiredView(source, R.id.iv_pillar_supper, "field 'ivPillarSupper'");
    target.ivPillarSupper = finder.castView(view, R.id.iv_pillar_supper, "field 'ivPillarSupper'");
    view = finder.findRequiredView(source, R.id.iv_pillar_add, "field 'ivPillarAdd'");
    target.ivPillarAdd = finder.castView(view, R.id.iv_pillar_add, "field 'ivPillarAdd'");
    view = finder.findRequiredView(source, R.id.iv_pillar_sport, "field 'ivPillarSport'");
    target.ivPillarSport = finder.castView(view, R.id.iv_pillar_sport, "field 'ivPillarSport'");
    view = finder.findRequiredView(source, R.id.tv_suggest_breakfast, "field 'tvSuggestBreakfast'");
    target.tvSuggestBreakfast = finder.castView(view, R.id.tv_suggest_breakfast, "field 'tvSuggestBreakfast'");
    view = finder.findRequiredView(source, R.id.tv_already_intake_breakfast, "field 'tvAlreadyIntakeBreakfast'");
    target.tvAlreadyIntakeBreakfast = finder.castView(view, R.id.tv_already_intake_breakfast, "field 'tvAlreadyIntakeBreakfast'");
    // The detail lists are cast to the project's NoScrollListView, so the layout must declare that
    // class or a subclass at these ids.
    view = finder.findRequiredView(source, R.id.lv_breakfast_detail, "field 'lvBreakfastDetail'");
    target.lvBreakfastDetail = finder.castView(view, R.id.lv_breakfast_detail, "field 'lvBreakfastDetail'");
    view = finder.findRequiredView(source, R.id.ll_item_breakfast, "field 'llItemBreakfast'");
    target.llItemBreakfast = finder.castView(view, R.id.ll_item_breakfast, "field 'llItemBreakfast'");
    view = finder.findRequiredView(source, R.id.tv_suggest_lunch, "field 'tvSuggestLunch'");
    target.tvSuggestLunch = finder.castView(view, R.id.tv_suggest_lunch, "field 'tvSuggestLunch'");
    view = finder.findRequiredView(source, R.id.tv_already_intake_lunch, "field 'tvAlreadyIntakeLunch'");
    target.tvAlreadyIntakeLunch = finder.castView(view, R.id.tv_already_intake_lunch, "field 'tvAlreadyIntakeLunch'");
    view = finder.findRequiredView(source, R.id.lv_lunch_detail, "field 'lvLunchDetail'");
    target.lvLunchDetail = finder.castView(view, R.id.lv_lunch_detail, "field 'lvLunchDetail'");
    view = finder.findRequiredView(source, R.id.ll_item_lunch, "field 'llItemLunch'");
    target.llItemLunch = finder.castView(view, R.id.ll_item_lunch, "field 'llItemLunch'");
    view = finder.findRequiredView(source, R.id.tv_suggest_supper, "field 'tvSuggestSupper'");
    target.tvSuggestSupper = finder.castView(view, R.id.tv_suggest_supper, "field 'tvSuggestSupper'");
    view = finder.findRequiredView(source, R.id.tv_already_intake_supper, "field 'tvAlreadyIntakeSupper'");
    target.tvAlreadyIntakeSupper = finder.castView(view, R.id.tv_already_intake_supper, "field 'tvAlreadyIntakeSupper'");
    view = finder.findRequiredView(source, R.id.lv_supper_detail, "field 'lvSupperDetail'");
    target.lvSupperDetail = finder.castView(view, R.id.lv_supper_detail, "field 'lvSupperDetail'");
    view = finder.findRequiredView(source, R.id.ll_item_supper, "field 'llItemSupper'");
    target.llItemSupper = finder.castView(view, R.id.ll_item_supper, "field 'llItemSupper'");
    view = finder.findRequiredView(source, R.id.tv_suggest_add_food, "field 'tvSuggestAddFood'");
    target.tvSuggestAddFood = finder.castView(view, R.id.tv_suggest_add_food, "field 'tvSuggestAddFood'");
    view = finder.findRequiredView(source, R.id.tv_already_intake_add_food, "field 'tvAlreadyIntakeAddFood'");
    target.tvAlreadyIntakeAddFood = finder.castView(view, R.id.tv_already_intake_add_food, "field 'tvAlreadyIntakeAddFood'");
    view = finder.findRequiredView(source, R.id.lv_add_food_detail, "field 'lvAddFoodDetail'");
    target.lvAddFoodDetail = finder.castView(view, R.id.lv_add_food_detail, "field 'lvAddFoodDetail'");
    view = finder.findRequiredView(source, R.id.ll_item_add_food, "field 'llItemAddFood'");
    target.llItemAddFood = finder.castView(view, R.id.ll_item_add_food, "field 'llItemAddFood'");
    view = finder.findRequiredView(source, R.id.tv_suggest_sport, "field 'tvSuggestSport'");
    target.tvSuggestSport = finder.castView(view, R.id.tv_suggest_sport, "field 'tvSuggestSport'");
    view = finder.findRequiredView(source, R.id.tv_already_consume, "field 'tvAlreadyConsume'");
    target.tvAlreadyConsume = finder.castView(view, R.id.tv_already_consume, "field 'tvAlreadyConsume'");
    view = finder.findRequiredView(source, R.id.lv_sport_detail, "field 'lvSportDetail'");
    target.lvSportDetail = finder.castView(view, R.id.lv_sport_detail, "field 'lvSportDetail'");
    view = finder.findRequiredView(source, R.id.ll_item_sport, "field 'llItemSport'");
    target.llItemSport = finder.castView(view, R.id.ll_item_sport, "field 'llItemSport'");
    // From here on the description names both the field and 'onClick', because the same view also
    // serves as a click source.
    view = finder.findRequiredView(source, R.id.ll_add_breakfast, "field 'llAddBreakfast' and method 'onClick'");
    target.llAddBreakfast = finder.castView(view, R.id.ll_add_breakfast, "field 'llAddBreakfast'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread has
    // run its posted re-enable step, and that state is shared by every such listener, so a fast
    // double tap does not launch two screens.
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // Every listener in this method calls the same target.onClick, which tells the views
            // apart by getId(), so adding a clickable id here also needs a matching case in that
            // switch.
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_add_lunch, "field 'llAddLunch' and method 'onClick'");
    target.llAddLunch = finder.castView(view, R.id.ll_add_lunch, "field 'llAddLunch'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_add_supper, "field 'llAddSupper' and method 'onClick'");
    target.llAddSupper = finder.castView(view, R.id.ll_add_supper, "field 'llAddSupper'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_add_food, "field 'llAddFood' and method 'onClick'");
    target.llAddFood = finder.castView(view, R.id.ll_add_food, "field 'llAddFood'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_add_sport, "field 'llAddSport' and method 'onClick'");
    target.llAddSport = finder.castView(view, R.id.ll_add_sport, "field 'llAddSport'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // ib_top_chart is the one ImageButton among the click sources; the holder also keeps it as a
    // field so it can hide it when a fixed date is passed in.
    view = finder.findRequiredView(source, R.id.ib_top_chart, "field 'ibTopChart' and method 'onClick'");
    target.ibTopChart = finder.castView(view, R.id.ib_top_chart, "field 'ibTopChart'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // ll_go_back and the views after it are click-only: the description names only the method, no
    // field is assigned, and unbind therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // ll_top_title opens the date picker through the holder's onClick.
    view = finder.findRequiredView(source, R.id.ll_top_title, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // The ll_item_add_* ids share onClick cases with the matching ll_add_* buttons, so either view
    // starts the same add flow.
    view = finder.findRequiredView(source, R.id.ll_item_add_breakfast, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_item_add_lunch, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_item_add_supper, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // ll_item_add_add_food pairs with ll_add_food in the holder's switch.
    view = finder.findRequiredView(source, R.id.ll_item_add_add_food, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // This is the last lookup; once bind returns, each field listed in unbind below holds a view
    // from source.
    view = finder.findRequiredView(source, R.id.ll_item_add_sport, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
  }

  /**
   * unbind clears only the fields that bind assigned; the views keep their click listeners, which
   * still hold target, until the views themselves are released.
   */
  @Override public void unbind(T target) {
    // Nulling the fields lets the inflated views be collected while the holder lives on, and any
    // use of these fields before a new bind will throw NullPointerException.
    target.tvDate = null;
    target.tvMetabolism = null;
    target.tvDailyIntakes = null;
    target.tvSportsConsume = null;
    target.tvRestDailyIntakes = null;
    target.flBarBackgroundHeight = null;
    target.ivPillarBreakfast = null;
    target.ivPillarLunch = null;
    target.ivPillarSupper = null;
    target.ivPillarAdd = null;
    target.ivPillarSport = null;
    target.tvSuggestBreakfast = null;
    target.tvAlreadyIntakeBreakfast = null;
    target.lvBreakfastDetail = null;
    target.llItemBreakfast = null;
    target.tvSuggestLunch = null;
    target.tvAlreadyIntakeLunch = null;
    target.lvLunchDetail = null;
    target.llItemLunch = null;
    target.tvSuggestSupper = null;
    target.tvAlreadyIntakeSupper = null;
    target.lvSupperDetail = null;
    target.llItemSupper = null;
    target.tvSuggestAddFood = null;
    target.tvAlreadyIntakeAddFood = null;
    target.lvAddFoodDetail = null;
    target.llItemAddFood = null;
    target.tvSuggestSport = null;
    target.tvAlreadyConsume = null;
    target.lvSportDetail = null;
    target.llItemSport = null;
    // The clickable buttons are cleared like the other fields; the seven click-only views were
    // never stored, so they do not appear here.
    target.llAddBreakfast = null;
    target.llAddLunch = null;
    target.llAddSupper = null;
    target.llAddFood = null;
    target.llAddSport = null;
    // ibTopChart is the last field bound and the last one cleared; keep the two lists in step when
    // adding a field.
    target.ibTopChart = null;
  }
}
