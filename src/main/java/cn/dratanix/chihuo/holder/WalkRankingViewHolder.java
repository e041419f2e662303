/*
 * Holds one row of a walking ranking list, keeping its rank text, round avatar, nickname and step
 * count views for an adapter to fill.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalkRankingViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_ranking)
    public TextView tvRanking;
    @Bind(R.id.circle_iv_avatar)
    public CircleImageView circleIvAvatar;
    @Bind(R.id.tv_nick_name)
    public TextView tvNickName;
    @Bind(R.id.tv_walk_step)
    public TextView tvWalkStep;

    public WalkRankingViewHolder(View itemView) {
        super(itemView);
        // Binds all four annotated fields from itemView when the holder is created.
        ButterKnife.bind(this,itemView);
    }
}
