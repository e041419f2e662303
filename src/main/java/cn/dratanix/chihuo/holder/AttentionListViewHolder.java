/*
 * Holds one row of the friends list. The constructor binds the circular avatar and nickname views
 * from itemView once, so an adapter can fill the public fields on each bind without looking the
 * views up again.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 好友ViewHolder
 */
public class AttentionListViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_user_avatar)
    public CircleImageView ivUserAvatar;
    @Bind(R.id.tv_nick_name)
    public TextView tvNickName;

    public AttentionListViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
