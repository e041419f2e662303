/*
 * Wires the sixteen views of a moment row into a MomentViewHolder: bind resolves each id in the
 * source object, checks its type and writes it to the matching public field, and unbind clears the
 * same sixteen fields. Because T only has to extend MomentViewHolder, the same binder serves
 * subclasses such as MomentImageViewHolder, whose own fields are not touched here.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.ExpandTextView;

public class MomentViewHolder$$ViewBinder<T extends MomentViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// MomentViewHolder calls ButterKnife.bind before initSubView, so these lookups run first.
		// Each lookup is required, so every layout used for a moment row must contain all sixteen
		// ids, view_stub included; a missing id or a view of the wrong type makes binding fail and
		// the holder is never built.
		target.ivUserAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_user_avatar,"field 'ivUserAvatar'"),R.id.iv_user_avatar,"field 'ivUserAvatar'");
		target.tvNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nick_name,"field 'tvNickName'"),R.id.tv_nick_name,"field 'tvNickName'");
		target.tvMomentTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_moment_time,"field 'tvMomentTime'"),R.id.tv_moment_time,"field 'tvMomentTime'");
		target.tvMomentDevice = finder.castView((View) finder.findRequiredView(source, R.id.tv_moment_device,"field 'tvMomentDevice'"),R.id.tv_moment_device,"field 'tvMomentDevice'");
		target.ivAttention = finder.castView((View) finder.findRequiredView(source, R.id.iv_attention,"field 'ivAttention'"),R.id.iv_attention,"field 'ivAttention'");
		target.tvAttention = finder.castView((View) finder.findRequiredView(source, R.id.tv_attention,"field 'tvAttention'"),R.id.tv_attention,"field 'tvAttention'");
		target.llAddOrCancelAttention = finder.castView((View) finder.findRequiredView(source, R.id.ll_add_or_cancel_attention,"field 'llAddOrCancelAttention'"),R.id.ll_add_or_cancel_attention,"field 'llAddOrCancelAttention'");
		target.tvMomentContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_moment_content,"field 'tvMomentContent'"),R.id.tv_moment_content,"field 'tvMomentContent'");
		// viewStub is captured while it is still a stub; the holder then inflates it in
		// initSubView, after which the stub is replaced in the hierarchy by the inflated layout,
		// though this field still refers to the stub object.
		target.viewStub = finder.castView((View) finder.findRequiredView(source, R.id.view_stub,"field 'viewStub'"),R.id.view_stub,"field 'viewStub'");
		target.llMomentSupport = finder.castView((View) finder.findRequiredView(source, R.id.ll_moment_support,"field 'llMomentSupport'"),R.id.ll_moment_support,"field 'llMomentSupport'");
		target.ivMomentSupport = finder.castView((View) finder.findRequiredView(source, R.id.iv_moment_support,"field 'ivMomentSupport'"),R.id.iv_moment_support,"field 'ivMomentSupport'");
		target.tvMomentSupport = finder.castView((View) finder.findRequiredView(source, R.id.tv_moment_support,"field 'tvMomentSupport'"),R.id.tv_moment_support,"field 'tvMomentSupport'");
		target.llMomentComment = finder.castView((View) finder.findRequiredView(source, R.id.ll_moment_comment,"field 'llMomentComment'"),R.id.ll_moment_comment,"field 'llMomentComment'");
		target.tvMomentComment = finder.castView((View) finder.findRequiredView(source, R.id.tv_moment_comment,"field 'tvMomentComment'"),R.id.tv_moment_comment,"field 'tvMomentComment'");
		target.tvShowAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_show_address,"field 'tvShowAddress'"),R.id.tv_show_address,"field 'tvShowAddress'");
		target.ivMomentMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_moment_more,"field 'ivMomentMore'"),R.id.iv_moment_more,"field 'ivMomentMore'");
	}

	@Override
	public void unbind(T target) {
		// unbind clears only the bound fields; viewType and momentPopupWindow on the holder are
		// left as they are.
		target.ivUserAvatar = null;
		target.tvNickName = null;
		target.tvMomentTime = null;
		target.tvMomentDevice = null;
		target.ivAttention = null;
		target.tvAttention = null;
		target.llAddOrCancelAttention = null;
		target.tvMomentContent = null;
		target.viewStub = null;
		target.llMomentSupport = null;
		target.ivMomentSupport = null;
		target.tvMomentSupport = null;
		target.llMomentComment = null;
		target.tvMomentComment = null;
		target.tvShowAddress = null;
		target.ivMomentMore = null;
	}

}
