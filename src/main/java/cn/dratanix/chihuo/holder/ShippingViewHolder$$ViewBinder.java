/*
 * Binds the recipient, recipient number, address, default checkbox, edit and delete views of a
 * shipping-address row into ShippingViewHolder, and nulls all six on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ShippingViewHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.ShippingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvRecipient = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recipient, "field 'tvRecipient'"), R.id.tv_recipient, "field 'tvRecipient'");
    target.tvRecipientNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recipient_number, "field 'tvRecipientNumber'"), R.id.tv_recipient_number, "field 'tvRecipientNumber'");
    target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    // cbDefault is cast to CheckBox, so the view with this id must be a CheckBox or a subclass of
    // it; otherwise castView throws.
    target.cbDefault = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_default, "field 'cbDefault'"), R.id.cb_default, "field 'cbDefault'");
    // Edit and delete are bound only as TextViews, and this binder attaches no click listeners to
    // them.
    target.tvEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'"), R.id.tv_edit, "field 'tvEdit'");
    target.tvDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
  }

  /**
   * Clearing all six fields releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.tvRecipient = null;
    target.tvRecipientNumber = null;
    target.tvAddress = null;
    target.cbDefault = null;
    target.tvEdit = null;
    target.tvDelete = null;
  }
}
