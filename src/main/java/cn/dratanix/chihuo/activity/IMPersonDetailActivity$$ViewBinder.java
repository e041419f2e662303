/*
 * Binds the profile widgets of IMPersonDetailActivity from a source view by id and routes clicks
 * on five views to the activity's single onClick(View). Each lookup uses findRequiredView, so
 * every listed id must exist in the layout, and castView then assigns the view to its field. Two
 * clickable views, the moments row and the send button, get only a listener and are not stored.
 * unbind nulls the thirteen stored fields but does not touch the click listeners set on the views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IMPersonDetailActivity$$ViewBinder<T extends IMPersonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_iv_avatar, "field 'circleIvAvatar' and method 'onClick'");
    target.circleIvAvatar = finder.castView(view, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target is final so the anonymous listener can capture it; every bound view calls the
          // same onClick, which then switches on the view id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_attention_amount, "field 'tvAttentionAmount'");
    target.tvAttentionAmount = finder.castView(view, R.id.tv_attention_amount, "field 'tvAttentionAmount'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.iv_person_first_picture, "field 'ivPersonFirstPicture'");
    target.ivPersonFirstPicture = finder.castView(view, R.id.iv_person_first_picture, "field 'ivPersonFirstPicture'");
    view = finder.findRequiredView(source, R.id.iv_person_second_picture, "field 'ivPersonSecondPicture'");
    target.ivPersonSecondPicture = finder.castView(view, R.id.iv_person_second_picture, "field 'ivPersonSecondPicture'");
    view = finder.findRequiredView(source, R.id.iv_person_third_picture, "field 'ivPersonThirdPicture'");
    target.ivPersonThirdPicture = finder.castView(view, R.id.iv_person_third_picture, "field 'ivPersonThirdPicture'");
    view = finder.findRequiredView(source, R.id.btn_add_to_attention, "field 'btnAddToAttention' and method 'onClick'");
    target.btnAddToAttention = finder.castView(view, R.id.btn_add_to_attention, "field 'btnAddToAttention'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_item_age, "field 'llItemAge'");
    target.llItemAge = finder.castView(view, R.id.ll_item_age, "field 'llItemAge'");
    view = finder.findRequiredView(source, R.id.ll_person_picture, "field 'llPersonPicture' and method 'onClick'");
    target.llPersonPicture = finder.castView(view, R.id.ll_person_picture, "field 'llPersonPicture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // No field receives this view; its description names only the click method.
    view = finder.findRequiredView(source, R.id.rl_personal_moment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send_message, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only stored fields are cleared, so the two listener-only views need no entry here.
    target.circleIvAvatar = null;
    target.tvNickName = null;
    target.ivGender = null;
    target.tvAge = null;
    target.tvConstellation = null;
    target.tvAttentionAmount = null;
    target.tvSignature = null;
    target.ivPersonFirstPicture = null;
    target.ivPersonSecondPicture = null;
    target.ivPersonThirdPicture = null;
    target.btnAddToAttention = null;
    target.llItemAge = null;
    target.llPersonPicture = null;
  }
}
