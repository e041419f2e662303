/*
 * Connects the activity's layout to its fields and click handling through ButterKnife's Finder.
 * bind looks up each required view by id in the source, casts it into the matching field on the
 * target, and attaches debouncing listeners to three clickable views, all of which call the
 * target's single onViewClicked. unbind sets the twelve view fields back to null so the target no
 * longer holds them.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

/**
 * Assigns the target's fields directly, so it relies on those fields having package access and on
 * this class being in the same package as LoseWeightActivity.
 */
public class LoseWeightActivity$$ViewBinder<T extends LoseWeightActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails binding if the id is absent from the source, and the quoted
   * string names the field or method in that error. castView then casts to the declared field
   * type, for example TextView or RatingBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_method_title, "field 'tvMethodTitle'");
    target.tvMethodTitle = finder.castView(view, R.id.tv_method_title, "field 'tvMethodTitle'");
    view = finder.findRequiredView(source, R.id.tv_method_days, "field 'tvMethodDays'");
    target.tvMethodDays = finder.castView(view, R.id.tv_method_days, "field 'tvMethodDays'");
    view = finder.findRequiredView(source, R.id.tv_method_des, "field 'tvMethodDes'");
    target.tvMethodDes = finder.castView(view, R.id.tv_method_des, "field 'tvMethodDes'");
    view = finder.findRequiredView(source, R.id.btn_lose_method, "field 'mBtnLoseMethod'");
    target.btnLoseMethod = finder.castView(view, R.id.btn_lose_method, "field 'mBtnLoseMethod'");
    view = finder.findRequiredView(source, R.id.circle_iv_avatar, "field 'mCircleIvAvatar'");
    target.circleIvAvatar = finder.castView(view, R.id.circle_iv_avatar, "field 'mCircleIvAvatar'");
    view = finder.findRequiredView(source, R.id.rb_star1, "field 'rbStar1'");
    target.rbStar1 = finder.castView(view, R.id.rb_star1, "field 'rbStar1'");
    view = finder.findRequiredView(source, R.id.rb_star2, "field 'rbStar2'");
    target.rbStar2 = finder.castView(view, R.id.rb_star2, "field 'rbStar2'");
    view = finder.findRequiredView(source, R.id.rb_star3, "field 'rbStar3'");
    target.rbStar3 = finder.castView(view, R.id.rb_star3, "field 'rbStar3'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
    target.tvGood = finder.castView(view, R.id.tv_good, "field 'tvGood'");
    view = finder.findRequiredView(source, R.id.tv_bad, "field 'tvBad'");
    target.tvBad = finder.castView(view, R.id.tv_bad, "field 'tvBad'");
    view = finder.findRequiredView(source, R.id.tv_method_num, "field 'tvMethodNum'");
    target.tvMethodNum = finder.castView(view, R.id.tv_method_num, "field 'tvMethodNum'");
    // The three clickable ids share one handler on the target, which tells them apart by view id.
    // The debouncing listener ignores rapid repeated taps, so one burst of clicks does not start
    // two screens.
    view = finder.findRequiredView(source, R.id.btn_best_advice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // target is a final parameter, so each anonymous listener can capture it and forward the
        // clicked view.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_daily_task, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTopTitle = null;
    target.tvMethodTitle = null;
    target.tvMethodDays = null;
    target.tvMethodDes = null;
    target.btnLoseMethod = null;
    target.circleIvAvatar = null;
    target.rbStar1 = null;
    target.rbStar2 = null;
    target.rbStar3 = null;
    target.tvGood = null;
    target.tvBad = null;
    target.tvMethodNum = null;
  }
}
