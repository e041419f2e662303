/*
 * Looks up the commodity image, description, price and the item LinearLayout of a commodity cell,
 * stores them in ShoppingInnerViewHolder, and clears them on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ShoppingInnerViewHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.ShoppingInnerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivCommodity = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_commodity, "field 'ivCommodity'"), R.id.iv_commodity, "field 'ivCommodity'");
    target.tvCommodityDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commodity_description, "field 'tvCommodityDescription'"), R.id.tv_commodity_description, "field 'tvCommodityDescription'");
    target.tvCommodityPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commodity_price, "field 'tvCommodityPrice'"), R.id.tv_commodity_price, "field 'tvCommodityPrice'");
    // castView throws if the view with ll_commodity_item is any other type, because the field is
    // typed LinearLayout rather than View.
    target.llCommodityItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_commodity_item, "field 'llCommodityItem'"), R.id.ll_commodity_item, "field 'llCommodityItem'");
  }

  /**
   * Nulling the four fields lets the item views be released once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.ivCommodity = null;
    target.tvCommodityDescription = null;
    target.tvCommodityPrice = null;
    target.llCommodityItem = null;
  }
}
