/*
 * Binds ConfirmIndentActivity's annotated view fields and its one click handler to the inflated
 * layout. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on target. Views marked for clicks also get a debouncing listener
 * that forwards to target.onViewClicked, so that one method receives every click and must tell the
 * views apart by id. unbind clears the same fields again, so the activity stops holding view
 * references once the layout is released. bind must run before any code reads these fields; the
 * activity does this in createContentView through ButterKnife.bind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

/**
 * The type bound lets this binder fill a subclass of the activity as well, because it only writes
 * fields declared on ConfirmIndentActivity.
 */
public class ConfirmIndentActivity$$ViewBinder<T extends ConfirmIndentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description as its message when the id is missing
    // from source. A layout that lacks any of these ids therefore stops binding at that point
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_recipient, "field 'tvRecipient'");
    // castView converts the found view to the field's declared type, here TextView, and reports
    // the same description if the view has a different type.
    target.tvRecipient = finder.castView(view, R.id.tv_recipient, "field 'tvRecipient'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_shipping_address, "field 'tvShippingAddress'");
    target.tvShippingAddress = finder.castView(view, R.id.tv_shipping_address, "field 'tvShippingAddress'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.tv_total_commodity_count, "field 'tvTotalCommodityCount'");
    target.tvTotalCommodityCount = finder.castView(view, R.id.tv_total_commodity_count, "field 'tvTotalCommodityCount'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // The description names both the field and the method because this view is stored on target
    // and also wired for clicks. The same pattern repeats for each checkbox and selectable row
    // below.
    view = finder.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao' and method 'onViewClicked'");
    target.cbZhifubao = finder.castView(view, R.id.cb_zhifubao, "field 'cbZhifubao'");
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_zhifubao, "field 'llSelectZhifubao' and method 'onViewClicked'");
    target.llSelectZhifubao = finder.castView(view, R.id.ll_select_zhifubao, "field 'llSelectZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin' and method 'onViewClicked'");
    target.cbWeixin = finder.castView(view, R.id.cb_weixin, "field 'cbWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_weixin, "field 'llSelectWeixin' and method 'onViewClicked'");
    target.llSelectWeixin = finder.castView(view, R.id.ll_select_weixin, "field 'llSelectWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_total_price, "field 'tvBottomTotalPrice'");
    target.tvBottomTotalPrice = finder.castView(view, R.id.tv_bottom_total_price, "field 'tvBottomTotalPrice'");
    view = finder.findRequiredView(source, R.id.ll_empty_address, "field 'llEmptyAddress' and method 'onViewClicked'");
    target.llEmptyAddress = finder.castView(view, R.id.ll_empty_address, "field 'llEmptyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_shipping_address, "field 'llSelectShippingAddress' and method 'onViewClicked'");
    target.llSelectShippingAddress = finder.castView(view, R.id.ll_select_shipping_address, "field 'llSelectShippingAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_freight, "field 'rlFreight' and method 'onViewClicked'");
    target.rlFreight = finder.castView(view, R.id.rl_freight, "field 'rlFreight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_freight, "field 'sbFreight'");
    target.sbFreight = finder.castView(view, R.id.sb_freight, "field 'sbFreight'");
    view = finder.findRequiredView(source, R.id.tv_use_freight, "field 'tvUseFreight'");
    target.tvUseFreight = finder.castView(view, R.id.tv_use_freight, "field 'tvUseFreight'");
    // tv_commit_order and rl_express have no field on the activity, so they only get a listener,
    // and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_commit_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_express, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. Click listeners are not removed here; they stay
   * attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvRecipient = null;
    target.tvPhoneNumber = null;
    target.tvShippingAddress = null;
    target.recyclerView = null;
    target.tvFreight = null;
    target.tvExpress = null;
    target.etMessage = null;
    target.tvTotalCommodityCount = null;
    target.tvTotalPrice = null;
    target.cbZhifubao = null;
    target.llSelectZhifubao = null;
    target.cbWeixin = null;
    target.llSelectWeixin = null;
    target.tvBottomTotalPrice = null;
    target.llEmptyAddress = null;
    target.llSelectShippingAddress = null;
    target.rlFreight = null;
    target.sbFreight = null;
    target.tvUseFreight = null;
  }
}
