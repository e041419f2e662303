/*
 * Wires the rank, avatar, nickname and step-count fields of a WalkRankingViewHolder to views in a
 * ranking row. bind finds each required view by resource id and casts it to the field's type,
 * including the CircleImageView avatar. unbind sets all four fields back to null.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class WalkRankingViewHolder$$ViewBinder<T extends WalkRankingViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
        target.tvRanking = finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
        // The layout's view with this id must be a CircleImageView, or the cast fails with an
        // error naming the field.
        view = finder.findRequiredView(source, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
        target.circleIvAvatar = finder.castView(view, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.tv_walk_step, "field 'tvWalkStep'");
        target.tvWalkStep = finder.castView(view, R.id.tv_walk_step, "field 'tvWalkStep'");
    }

    @Override public void unbind(T target) {
        target.tvRanking = null;
        target.circleIvAvatar = null;
        target.tvNickName = null;
        target.tvWalkStep = null;
    }
}
