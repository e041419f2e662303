/*
 * Fills six MyFragment view fields from the inflated layout and attaches a debouncing click
 * listener to seventeen views, all of which forward to the single onViewClick handler. The four
 * views that are both fields and click targets are found once and used for both. Any missing id
 * makes binding fail. unbind nulls only the six fields; the click listeners stay on the views.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the description string if the id is absent, so every id
   * listed here must exist in the fragment_my layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_iv_avatar, "field 'circleIvAvatar' and method 'onClick'");
    target.avatarView = finder.castView(view, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
    // onViewClick, which then picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Nick name and signature are display-only fields and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.nickNameView = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.signatureView = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.tv_amount_fans, "field 'tvAmountFans' and method 'onClick'");
    target.fansCountView = finder.castView(view, R.id.tv_amount_fans, "field 'tvAmountFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amount_attention, "field 'tvAmountAttention' and method 'onClick'");
    target.attentionCountView = finder.castView(view, R.id.tv_amount_attention, "field 'tvAmountAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amount_integral, "field 'tvAmountIntegral' and method 'onClick'");
    target.integralView = finder.castView(view, R.id.tv_amount_integral, "field 'tvAmountIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, the views only receive clicks and are not stored in fields.
    view = finder.findRequiredView(source, R.id.rl_personal_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_moment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_food, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_plan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_evaluate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The label views and the count views beside them share onViewClick cases, so both open the
    // same screen.
    view = finder.findRequiredView(source, R.id.tv_fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plan_manage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the six view fields; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.avatarView = null;
    target.nickNameView = null;
    target.signatureView = null;
    target.fansCountView = null;
    target.attentionCountView = null;
    target.integralView = null;
  }
}
