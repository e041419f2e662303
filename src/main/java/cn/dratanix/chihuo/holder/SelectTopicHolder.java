/*
 * Caches the four views of one entry on the select-topic screen for a RecyclerView adapter.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * 选择话题界面子项视图
 */
public class SelectTopicHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_topic)
    public TextView tvTopic;
    @Bind(R.id.iv_topic)
    public ImageView ivTopic;
    @Bind(R.id.tv_topic_join_count)
    public TextView tvTopicJoinCount;
    @Bind(R.id.tv_topic_description)
    public TextView tvTopicDescription;

    public SelectTopicHolder(View itemView) {
        super(itemView);
        // Called in the constructor so the fields are ready before onBindViewHolder can use them.
        ButterKnife.bind(this, itemView);
    }
}
