/*
 * Caches the three text views of one row in the points-detail list for a RecyclerView adapter.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * 积分明细子视图（我的积分）
 */

public class ScoreDetailViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_type)
    public TextView tvType;
    @Bind(R.id.tv_date)
    public TextView tvDate;
    @Bind(R.id.tv_score)
    public TextView tvScore;

    public ScoreDetailViewHolder(View itemView) {
        super(itemView);
        // The fields are filled here, so they are non-null once construction returns.
        ButterKnife.bind(this, itemView);
    }
}
