/*
 * Connects the views of the commodity-count layout to the matching fields of a
 * SelectCommodityCountsActivity, and sends clicks on four of those views to its single
 * onViewClicked handler. bind looks up each id in the given source, casts the view to the field's
 * declared type and stores it. unbind later clears those same fields. bind must run before the
 * activity uses any of the fields, and after unbind they are null again.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class SelectCommodityCountsActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.SelectCommodityCountsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted description when the id is
   * missing from source, so binding stops at the first absent id. castView then casts the found
   * view to the type of the target field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_commodity, "field 'ivCommodity'");
    target.ivCommodity = finder.castView(view, R.id.iv_commodity, "field 'ivCommodity'");
    view = finder.findRequiredView(source, R.id.tv_commodity_money, "field 'tvCommodityMoney'");
    target.tvCommodityMoney = finder.castView(view, R.id.tv_commodity_money, "field 'tvCommodityMoney'");
    view = finder.findRequiredView(source, R.id.tv_commodity_repertory, "field 'tvCommodityRepertory'");
    target.tvCommodityRepertory = finder.castView(view, R.id.tv_commodity_repertory, "field 'tvCommodityRepertory'");
    view = finder.findRequiredView(source, R.id.tv_already_selected, "field 'tvAlreadySelected'");
    target.tvAlreadySelected = finder.castView(view, R.id.tv_already_selected, "field 'tvAlreadySelected'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout_category, "field 'tagFlowLayoutCategory'");
    target.tagFlowLayoutCategory = finder.castView(view, R.id.tag_flow_layout_category, "field 'tagFlowLayoutCategory'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.btn_subtract, "field 'btnSubtract' and method 'onViewClicked'");
    target.btnSubtract = finder.castView(view, R.id.btn_subtract, "field 'btnSubtract'");
    // The subtract, add, confirm and cancel listeners all pass the clicked view to onViewClicked,
    // which tells them apart by id. The debouncing wrapper drops clicks that follow one another
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.bt_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divide_category, "field 'divideCategory'");
    // divideCategory is a plain View, so it is stored without a cast.
    target.divideCategory = view;
    // The cancel image is only wired for clicks and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ivCommodity = null;
    target.tvCommodityMoney = null;
    target.tvCommodityRepertory = null;
    target.tvAlreadySelected = null;
    target.tvCategory = null;
    target.tagFlowLayoutCategory = null;
    target.tvCount = null;
    target.btnSubtract = null;
    target.btnAdd = null;
    target.btnConfirm = null;
    target.divideCategory = null;
  }
}
