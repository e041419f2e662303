/*
 * Connects the views of the moment detail layout to fields of a MomentDetailActivity and routes
 * their clicks to its onViewClicked method. bind looks up each id in source through the
 * ButterKnife Finder, casts the view to the field's type and stores it on the target. Seven ids
 * get a DebouncingOnClickListener. Three of those have no field, so they are looked up only to
 * attach the listener. unbind clears the twenty fields that bind fills, and bind has to run before
 * the activity reads any of them.
 */
package cn.dratanix.chihuo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.MultiImageView;
import cn.dratanix.chihuo.view.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MomentDetailActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.MomentDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView raises an error instead of returning null when an id is missing from
	 * source. Every id listed here must therefore exist in the inflated layout, and the
	 * description string only names the field or method in that error.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The single local is reassigned for each lookup. The click listeners capture target
		// rather than view, so later reassignments do not change which handler they call.
		View view;
		view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
		// castView fails with the same description when the view's class does not fit the cast. A
		// widget type changed in the layout has to change in the field too.
		target.userAvatar = (CircleImageView) finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
		// DebouncingOnClickListener drops further clicks on any debounced view until it re-enables
		// itself on the main thread, so a fast double tap reaches the activity once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// All seven listeners call the same onViewClicked, and the activity tells the
				// source apart by the view's id.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
		target.nickName = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
		view = finder.findRequiredView(source, R.id.tv_moment_time, "field 'tvMomentTime'");
		target.momentTime = (TextView) finder.castView(view, R.id.tv_moment_time, "field 'tvMomentTime'");
		view = finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention'");
		target.attentionIcon = (ImageView) finder.castView(view, R.id.iv_attention, "field 'ivAttention'");
		view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
		target.attentionText = (TextView) finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
		view = finder.findRequiredView(source, R.id.tv_moment_content, "field 'tvMomentContent'");
		target.contentText = (TextView) finder.castView(view, R.id.tv_moment_content, "field 'tvMomentContent'");
		view = finder.findRequiredView(source, R.id.multi_image_view, "field 'multiImageView'");
		target.multiImageView = (MultiImageView) finder.castView(view, R.id.multi_image_view, "field 'multiImageView'");
		// The comment tab is both stored and made clickable. The same view is restyled in
		// onPageSelected and switches the pager when tapped.
		view = finder.findRequiredView(source, R.id.rl_moment_detail_comment, "field 'rlMomentDetailComment' and method 'onViewClicked'");
		target.commentTab = (RelativeLayout) finder.castView(view, R.id.rl_moment_detail_comment, "field 'rlMomentDetailComment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_moment_detail_support, "field 'rlMomentDetailSupport' and method 'onViewClicked'");
		target.supportTab = (RelativeLayout) finder.castView(view, R.id.rl_moment_detail_support, "field 'rlMomentDetailSupport'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_moment_detail_comment, "field 'tvMomentDetailComment'");
		target.commentCountText = (TextView) finder.castView(view, R.id.tv_moment_detail_comment, "field 'tvMomentDetailComment'");
		view = finder.findRequiredView(source, R.id.tv_moment_detail_support, "field 'tvMomentDetailSupport'");
		target.supportCountText = (TextView) finder.castView(view, R.id.tv_moment_detail_support, "field 'tvMomentDetailSupport'");
		view = finder.findRequiredView(source, R.id.iv_moment_detail_bottom_support, "field 'ivMomentDetailBottomSupport'");
		target.bottomSupportIcon = (ImageView) finder.castView(view, R.id.iv_moment_detail_bottom_support, "field 'ivMomentDetailBottomSupport'");
		view = finder.findRequiredView(source, R.id.tv_moment_detail_bottom_support, "field 'tvMomentDetailBottomSupport'");
		target.bottomSupportText = (TextView) finder.castView(view, R.id.tv_moment_detail_bottom_support, "field 'tvMomentDetailBottomSupport'");
		view = finder.findRequiredView(source, R.id.iv_spit, "field 'ivSpit'");
		target.spitIcon = (ImageView) finder.castView(view, R.id.iv_spit, "field 'ivSpit'");
		view = finder.findRequiredView(source, R.id.vp_scroll, "field 'vpScroll'");
		target.viewPager = (ViewPager) finder.castView(view, R.id.vp_scroll, "field 'vpScroll'");
		view = finder.findRequiredView(source, R.id.sl_root, "field 'slRoot'");
		target.rootLayout = (ScrollableLayout) finder.castView(view, R.id.sl_root, "field 'slRoot'");
		view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
		target.refreshLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
		view = finder.findRequiredView(source, R.id.ll_soft_input, "field 'llSoftInput'");
		target.softInputLayout = (LinearLayout) finder.castView(view, R.id.ll_soft_input, "field 'llSoftInput'");
		view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
		target.commentEdit = (EditText) finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
		// The send icon is stored and clickable; its click starts sending whatever text
		// commentEdit holds at that moment.
		view = finder.findRequiredView(source, R.id.iv_send_comment, "field 'ivSendComment' and method 'onViewClicked'");
		target.sendCommentIcon = (ImageView) finder.castView(view, R.id.iv_send_comment, "field 'ivSendComment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// This container and the two bottom buttons below are found only to receive a listener. No
		// field holds them, so unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.ll_add_or_cancel_attention, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_moment_detail_bottom_support, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_moment_detail_bottom_comment, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Nulls the fields in the same order bind set them. The views keep the listeners attached in
	 * bind.
	 */
	@Override public void unbind(T target) {
		target.userAvatar = null;
		target.nickName = null;
		target.momentTime = null;
		target.attentionIcon = null;
		target.attentionText = null;
		target.contentText = null;
		target.multiImageView = null;
		target.commentTab = null;
		target.supportTab = null;
		target.commentCountText = null;
		target.supportCountText = null;
		target.bottomSupportIcon = null;
		target.bottomSupportText = null;
		target.spitIcon = null;
		target.viewPager = null;
		target.rootLayout = null;
		target.refreshLayout = null;
		target.softInputLayout = null;
		target.commentEdit = null;
		target.sendCommentIcon = null;
	}
}
