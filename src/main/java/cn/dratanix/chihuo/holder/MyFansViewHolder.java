/*
 * Holds the circular avatar and nickname views of one fans-list row, bound through ButterKnife
 * when the holder is built.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFansViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.iv_user_avatar)
	public CircleImageView ivUserAvatar;
	
	@Bind(R.id.tv_nick_name)
	public TextView tvNickName;
	
	public MyFansViewHolder(View itemView) {
		super(itemView);
		// Both fields are set before the constructor returns.
		ButterKnife.bind(this, itemView);
	}

}
