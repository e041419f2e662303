/*
 * Connects the personal-info screen's layout to its activity. bind looks up each required view by
 * id, stores eleven of them in fields on the activity, and gives ten clickable views a
 * DebouncingOnClickListener that forwards every click to the activity's single onClick(View). The
 * avatar and the male and female buttons are both stored and clickable. The seven row containers
 * only receive a listener and have no field. unbind resets the stored fields only; the listeners
 * stay set on their views.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangePersonalInfoActivity$$ViewBinder<T extends ChangePersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this view serves both; it is
        // the text reported if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.circle_iv_avatar, "field 'circleIvAvatar' and method 'onClick'");
        target.avatarView = finder.castView(view, R.id.circle_iv_avatar, "field 'circleIvAvatar'");
        // DebouncingOnClickListener filters rapid repeated taps. The forwarded view p0 is what
        // onClick switches on by id, which lets one handler serve all ten views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain display fields are only looked up and cast; the activity writes their text and
        // attaches no listener to them.
        view = finder.findRequiredView(source, R.id.tv_location_and_id, "field 'tvLocationAndId'");
        target.locationAndIdView = finder.castView(view, R.id.tv_location_and_id, "field 'tvLocationAndId'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.nickNameView = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.tv_stature, "field 'tvStature'");
        target.statureView = finder.castView(view, R.id.tv_stature, "field 'tvStature'");
        view = finder.findRequiredView(source, R.id.tv_body_weight, "field 'tvBodyWeight'");
        target.bodyWeightView = finder.castView(view, R.id.tv_body_weight, "field 'tvBodyWeight'");
        view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
        target.birthView = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
        view = finder.findRequiredView(source, R.id.tv_my_illness, "field 'tvMyIllness'");
        target.myIllnessView = finder.castView(view, R.id.tv_my_illness, "field 'tvMyIllness'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.locationView = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.signatureView = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        // The male and female buttons are stored so the activity can swap their icons, and they
        // are also clickable so a tap can change the saved sex.
        view = finder.findRequiredView(source, R.id.ib_male, "field 'ibMale' and method 'onClick'");
        target.maleButton = finder.castView(view, R.id.ib_male, "field 'ibMale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_female, "field 'ibFemale' and method 'onClick'");
        target.femaleButton = finder.castView(view, R.id.ib_female, "field 'ibFemale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Row containers are looked up only to receive the click listener; the local view is
        // reassigned right away, so nothing here keeps a reference to them.
        view = finder.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_stature, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_body_weight, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_birth, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_location, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_signature, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_illness, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eleven stored fields are reset; the rows have no fields to clear.
        target.avatarView = null;
        target.locationAndIdView = null;
        target.nickNameView = null;
        target.statureView = null;
        target.bodyWeightView = null;
        target.birthView = null;
        target.myIllnessView = null;
        target.locationView = null;
        target.signatureView = null;
        target.maleButton = null;
        target.femaleButton = null;
    }
}
