/*
 * Keeps the views of one new-message row, pairing the sender's avatar and name with a support
 * icon, comment text, time and an image of the related moment, all filled by ButterKnife in the
 * constructor.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class NewMessageViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.iv_user_avatar)
	public ImageView ivUserAvatar;
	
	@Bind(R.id.tv_nick_name)
	public TextView tvNickName;
	
	@Bind(R.id.iv_support)
	public ImageView ivSupport;
	
	@Bind(R.id.tv_comment)
	public TextView tvComment;
	
	@Bind(R.id.tv_time)
	public TextView tvTime;
	
	@Bind(R.id.iv_current_moment)
	public ImageView ivCurrentMoment;

	public NewMessageViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
