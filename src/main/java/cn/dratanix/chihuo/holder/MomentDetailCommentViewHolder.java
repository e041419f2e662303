/*
 * Keeps references to the views of a single comment row, including the whole-row LinearLayout, so
 * an adapter can fill them and attach listeners without repeated lookups.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentDetailCommentViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.ll_all_item)
	public LinearLayout llAllItem;
	
	@Bind(R.id.iv_user_avatar)
	public CircleImageView ivUserAvatar;
	
	@Bind(R.id.tv_nick_name)
	public TextView tvNickName;
	
	@Bind(R.id.tv_comment_time)
	public TextView tvCommentTime;
	
	@Bind(R.id.tv_comment_content)
	public TextView tvCommentContent;
	
	public MomentDetailCommentViewHolder(View itemView) {
		super(itemView);
		// Binds against the row passed in, so all five fields are set before the holder is
		// returned.
		ButterKnife.bind(this,itemView);
	}

}
