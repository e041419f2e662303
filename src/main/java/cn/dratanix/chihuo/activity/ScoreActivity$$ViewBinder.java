/*
 * Wires the ScoreActivity layout into the activity. bind looks up each required view by resource
 * id in the source and casts it into the matching field of the target. For ll_go_back and
 * tv_score_detail it also attaches debounced click listeners that forward to target.onClick.
 * unbind clears the fields set by bind and leaves the listeners on the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing ll_go_back
    // view says which binding needed it. The one view reference serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack' and method 'onClick'");
    target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
    // The debouncing listener ignores repeat clicks fired in quick succession, so a double tap on
    // the back row calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopTitle = finder.castView(finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'"), R.id.tv_top_title, "field 'tvTopTitle'");
    target.circleIvAvatarSocre = finder.castView(finder.findRequiredView(source, R.id.circle_iv_avatar_socre, "field 'circleIvAvatarSocre'"), R.id.circle_iv_avatar_socre, "field 'circleIvAvatarSocre'");
    target.tvNickNameScore = finder.castView(finder.findRequiredView(source, R.id.tv_nick_name_score, "field 'tvNickNameScore'"), R.id.tv_nick_name_score, "field 'tvNickNameScore'");
    target.tvSignature = finder.castView(finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'"), R.id.tv_signature, "field 'tvSignature'");
    target.tvRiceDetail = finder.castView(finder.findRequiredView(source, R.id.tv_rice_detail, "field 'tvRiceDetail'"), R.id.tv_rice_detail, "field 'tvRiceDetail'");
    target.llScorePersoninfo = finder.castView(finder.findRequiredView(source, R.id.ll_score_personinfo, "field 'llScorePersoninfo'"), R.id.ll_score_personinfo, "field 'llScorePersoninfo'");
    target.recycleviewScore = finder.castView(finder.findRequiredView(source, R.id.recycleview_score, "field 'recycleviewScore'"), R.id.recycleview_score, "field 'recycleviewScore'");
    // tv_score_detail is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_score_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field set by bind so the target stops holding the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.llGoBack = null;
    target.tvTopTitle = null;
    target.circleIvAvatarSocre = null;
    target.tvNickNameScore = null;
    target.tvSignature = null;
    target.tvRiceDetail = null;
    target.llScorePersoninfo = null;
    target.recycleviewScore = null;
  }
}
