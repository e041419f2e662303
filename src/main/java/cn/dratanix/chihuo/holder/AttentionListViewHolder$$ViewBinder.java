/*
 * Binds AttentionListViewHolder's avatar and nickname fields to views in a list row, and clears
 * both in unbind. findRequiredView throws if an id is missing and castView throws if a view has
 * the wrong type; each exception message carries the field description.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttentionListViewHolder$$ViewBinder<T extends AttentionListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivUserAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'"), R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'"), R.id.tv_nick_name, "field 'tvNickName'");
  }

  @Override public void unbind(T target) {
    target.ivUserAvatar = null;
    target.tvNickName = null;
  }
}
