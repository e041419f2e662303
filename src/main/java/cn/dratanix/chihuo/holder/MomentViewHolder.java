/*
 * Abstract base for moment feed rows. Its constructor records the view type, binds the sixteen
 * shared views with ButterKnife, lets the subclass inflate its own body into the ViewStub through
 * initSubView, and then creates a popup window for the row. Subclasses supply that body by
 * overriding initSubView, as MomentImageViewHolder does for type 2.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.ActionPopupWindow;
import cn.dratanix.chihuo.view.ExpandTextView;

public abstract class MomentViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.iv_user_avatar)
	public ImageView ivUserAvatar;
	
	@Bind(R.id.tv_nick_name)
	public TextView tvNickName;
	
	@Bind(R.id.tv_moment_time)
	public TextView tvMomentTime;

	@Bind(R.id.tv_moment_device)
	public TextView tvMomentDevice;
	
	@Bind(R.id.iv_attention)
	public ImageView ivAttention;

	@Bind(R.id.tv_attention)
	public TextView tvAttention;

	@Bind(R.id.ll_add_or_cancel_attention)
	public LinearLayout llAddOrCancelAttention;
	
	@Bind(R.id.tv_moment_content)
	public ExpandTextView tvMomentContent;
	
	@Bind(R.id.view_stub)
	public ViewStub viewStub;
	
	@Bind(R.id.ll_moment_support)
	public LinearLayout llMomentSupport;

	@Bind(R.id.iv_moment_support)
	public ImageView ivMomentSupport;
	
	@Bind(R.id.tv_moment_support)
	public TextView tvMomentSupport;
	
	@Bind(R.id.ll_moment_comment)
	public LinearLayout llMomentComment;
	
	@Bind(R.id.tv_moment_comment)
	public TextView tvMomentComment;
	
	@Bind(R.id.tv_show_address)
	public TextView tvShowAddress;

	@Bind(R.id.iv_moment_more)
	public ImageView ivMomentMore;

	public int viewType;

	public ActionPopupWindow momentPopupWindow;
	
	public MomentViewHolder(View itemView,int viewType) {
		super(itemView);
		this.viewType = viewType;
		ButterKnife.bind(this, itemView);
		// Order matters: viewStub is non-null only after the bind above, and this call runs before
		// the subclass constructor body and its field initializers.
		initSubView(viewType, viewStub);
		// Each holder owns one ActionPopupWindow built from the row's context.
		momentPopupWindow = new ActionPopupWindow(itemView.getContext());
	}

	/**
	 * 初始化话不同的ViewHolder
	 *
	 */
	public abstract void initSubView(int viewType, ViewStub viewStub);
}
