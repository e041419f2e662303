/*
 * Resolves the six views of a message row (avatar, nickname, support icon, comment text, time and
 * moment image) from a source object into the holder's fields, and unbind sets each back to null.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class NewMessageViewHolder$$ViewBinder<T extends NewMessageViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// Every lookup is required, so the row layout must carry all six ids; a missing id or a
		// view of a different type makes binding fail.
		target.ivUserAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'"),R.id.iv_user_avatar, "field 'ivUserAvatar'");
		target.tvNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nick_name,"field 'tvNickName'"),R.id.tv_nick_name,"field 'tvNickName'");
		target.ivSupport = finder.castView((View) finder.findRequiredView(source, R.id.iv_support, "field 'ivSupport'"), R.id.iv_support, "field 'ivSupport'");
		target.tvComment = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
		target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
		target.ivCurrentMoment = finder.castView((View) finder.findRequiredView(source, R.id.iv_current_moment, "field 'ivCurrentMoment'"), R.id.iv_current_moment, "field 'ivCurrentMoment'");
	}

	@Override
	public void unbind(T target) {
		// Clearing all six drops the holder's references to the row views.
		target.ivUserAvatar = null;
		target.tvNickName = null;
		target.ivSupport = null;
		target.tvComment = null;
		target.tvTime = null;
		target.ivCurrentMoment = null;
	}

}
