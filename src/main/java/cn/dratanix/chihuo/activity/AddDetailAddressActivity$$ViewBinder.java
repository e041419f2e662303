/*
 * Binds the five address form views of AddDetailAddressActivity by resource id through
 * ButterKnife's Finder, and sends clicks on the add button and the area row to the activity's
 * onViewClicked. unbind clears the field references. Each description string names the field or
 * method that the Finder reports when a required view is missing from the layout.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddDetailAddressActivity$$ViewBinder<T extends AddDetailAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.etReceiverName = finder.castView((View) finder.findRequiredView(source, R.id.et_receiver_name, "field 'etReceiverName'"),
                R.id.et_receiver_name, "field 'etReceiverName'");
        target.etReceiverPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_receiver_phone, "field 'etReceiverPhone'"),
                R.id.et_receiver_phone, "field 'etReceiverPhone'");
        target.etReceiverAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_receiver_address, "field 'etReceiverAddress'"),
                R.id.et_receiver_address, "field 'etReceiverAddress'");
        // The field is bound to the id tv_receiver_area2, which does not match the field's name.
        target.tvReceiverArea = finder.castView((View) finder.findRequiredView(source, R.id.tv_receiver_area2, "field 'tvReceiverArea'"),
                R.id.tv_receiver_area2, "field 'tvReceiverArea'");
        target.etReceiverCode = finder.castView((View) finder.findRequiredView(source, R.id.et_receiver_code, "field 'etReceiverCode'"),
                R.id.et_receiver_code, "field 'etReceiverCode'");
        ((View) finder.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // Both listeners call the same onViewClicked, which tells the two views apart by id.
            // DebouncingOnClickListener ignores rapid repeated taps.
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_receiver_area, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners stay attached to their views.
        target.etReceiverName = null;
        target.etReceiverPhone = null;
        target.etReceiverAddress = null;
        target.tvReceiverArea = null;
        target.etReceiverCode = null;
    }
}
