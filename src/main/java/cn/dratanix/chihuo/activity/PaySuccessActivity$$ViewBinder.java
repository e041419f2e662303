/*
 * Binds PaySuccessActivity's eight order-summary views by id and sends clicks on the contact row
 * to callContact. Each lookup fails with its quoted description if the layout lacks the id; the
 * quoted texts appear only in that error message. unbind nulls all eight fields and leaves the
 * click listener attached to its view.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recipient, "field 'tvRecipient'");
    target.recipientView = finder.castView(view, R.id.tv_recipient, "field 'tvRecipient'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.phoneView = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_shipping_address, "field 'tvShippingAddress'");
    target.addressView = finder.castView(view, R.id.tv_shipping_address, "field 'tvShippingAddress'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.messageView = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // The goods list is bound like the text views, and the activity sets it up later in fillViews.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_carriage, "field 'tvCarriage'");
    target.carriageView = finder.castView(view, R.id.tv_carriage, "field 'tvCarriage'");
    view = finder.findRequiredView(source, R.id.tv_real_price, "field 'tvRealPrice'");
    target.realPriceView = finder.castView(view, R.id.tv_real_price, "field 'tvRealPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.orderNumberView = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.ll_contact_us, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that arrive before it has been re-enabled after one
    // it already handled, so a fast repeat tap does not open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callContact();
      }
    });
  }

  /**
   * Clears only the bound view fields; the activity's adapters and order bean are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.recipientView = null;
    target.phoneView = null;
    target.addressView = null;
    target.messageView = null;
    target.recyclerView = null;
    target.carriageView = null;
    target.realPriceView = null;
    target.orderNumberView = null;
  }
}
