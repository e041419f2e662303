/*
 * Looks up the round avatar and the nickname view of a fans row and assigns them to the holder,
 * and clears both fields again on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFansViewHolder$$ViewBinder<T extends MyFansViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Both ids are required, so a layout missing either one makes binding fail.
		target.ivUserAvatar = finder.castView((View)finder.findRequiredView(source,R.id.iv_user_avatar, "field 'ivUserAvatar'"),R.id.iv_user_avatar, "field 'ivUserAvatar'");
		target.tvNickName = finder.castView((View)finder.findRequiredView(source,R.id.tv_nick_name,"field 'tvNickName'"),R.id.tv_nick_name,"field 'tvNickName'");
	}

	@Override
	public void unbind(T target) {
		target.ivUserAvatar = null;
		target.tvNickName = null;
	}

}
