/*
 * Looks up the five child views of a points-store list item by id and stores them in
 * PointStoreHolder's public fields, then clears those fields again on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class PointStoreHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.PointStoreHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent from the item
   * layout, and then castView, which throws if the view is not the declared widget type. The
   * quoted field string names the field in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivGoods = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'"), R.id.iv_goods, "field 'ivGoods'");
    target.tvGoodsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvAmountIntegral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount_integral, "field 'tvAmountIntegral'"), R.id.tv_amount_integral, "field 'tvAmountIntegral'");
    target.tvExchange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange'"), R.id.tv_exchange, "field 'tvExchange'");
    target.tvGoodsNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'"), R.id.tv_goods_number, "field 'tvGoodsNumber'");
  }

  @Override public void unbind(T target) {
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvAmountIntegral = null;
    target.tvExchange = null;
    target.tvGoodsNumber = null;
  }
}
