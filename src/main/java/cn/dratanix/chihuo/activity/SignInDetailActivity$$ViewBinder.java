/*
 * Connects SignInDetailActivity to its inflated layout. bind looks up each view by id, casts it
 * into the matching field of the target and attaches debounced click listeners. Each listener
 * forwards to the target's single onViewClicked handler, which tells the views apart by id; unbind
 * clears the view fields afterwards.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInDetailActivity$$ViewBinder<T extends SignInDetailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup is required, so a layout lacking one of these ids fails during binding, with
		// the quoted text naming the missing field in the error.
		target.tvNickName = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.tv_nick_name,"field 'tvNickName'"),R.id.tv_nick_name,"field 'tvNickName'");
		target.tvAmountIntegral = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.tv_amount_integral,"field 'tvAmountIntegral'"),R.id.tv_amount_integral,"field 'tvAmountIntegral'");
		target.tvSignDay = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.tv_sign_day,"field 'tvSignDay'"),R.id.tv_sign_day,"field 'tvSignDay'");
		target.circleIvAvatar = (CircleImageView) finder.castView((View)finder.findRequiredView(source,R.id.circle_iv_avatar,"field 'circleIvAvatar'"),R.id.circle_iv_avatar,"field 'circleIvAvatar'");
		// The sign-in view is found once and used both for the field and for its click listener,
		// so the field and the clickable view are the same object.
		View view = (View)finder.findRequiredView(source,R.id.tv_sign_in,"field 'tvSignIn' and method 'onViewClicked'");
		target.tvSignIn = (TextView) finder.castView(view, R.id.tv_sign_in,"field 'tvSignIn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		
		((View)finder.findRequiredView(source,R.id.ll_go_back,"method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		((View)finder.findRequiredView(source,R.id.tv_point_store,"method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}
	
	@Override
	public void unbind(T target) {
		// Only the five view fields are reset here; the click listeners set in bind are not
		// removed.
		target.tvNickName = null;
		target.tvAmountIntegral = null;
		target.tvSignDay = null;
		target.circleIvAvatar = null;
		target.tvSignIn = null;
	}

}
