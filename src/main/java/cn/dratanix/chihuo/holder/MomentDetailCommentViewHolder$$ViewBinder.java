/*
 * Resolves the five views of a comment row (its container layout, round avatar, nickname, time and
 * content) from a source object and assigns each to the matching field of the holder, while unbind
 * sets every one back to null. The holder's constructor calls ButterKnife.bind, which leads to
 * bind here.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentDetailCommentViewHolder$$ViewBinder<T extends MomentDetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Every lookup is required: a row layout that lacks any of these ids, or holds a view of
		// another type under one, makes binding fail instead of leaving a null field.
		target.llAllItem = finder.castView((View)finder.findRequiredView(source,R.id.ll_all_item,"field 'llAllItem'"),R.id.ll_all_item,"field 'llAllItem'");
		target.ivUserAvatar =  finder.castView((View)finder.findRequiredView(source,R.id.iv_user_avatar, "field 'ivUserAvatar'"),R.id.iv_user_avatar, "field 'ivUserAvatar'");
		target.tvNickName = finder.castView((View)finder.findRequiredView(source,R.id.tv_nick_name,"field 'tvNickName'"),R.id.tv_nick_name,"field 'tvNickName'");
		target.tvCommentTime = finder.castView((View)finder.findRequiredView(source,R.id.tv_comment_time,"field 'tvCommentTime'"),R.id.tv_comment_time,"field 'tvCommentTime'");
		target.tvCommentContent = finder.castView((View)finder.findRequiredView(source,R.id.tv_comment_content,"field 'tvCommentContent'"),R.id.tv_comment_content,"field 'tvCommentContent'");
	}

	@Override
	public void unbind(T target) {
		target.llAllItem = null;
		target.ivUserAvatar = null;
		target.tvNickName = null;
		target.tvCommentTime = null;
		target.tvCommentContent = null;
	}

}
