/*
 * Assigns ConfirmIndentViewHolder's product image, name, count and unit price fields from the row
 * view. Each lookup throws if the id is missing from the layout, and each cast throws if the
 * view's class doesn't match the field. unbind clears all four fields so the holder stops
 * referencing the views.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ConfirmIndentViewHolder$$ViewBinder<T extends ConfirmIndentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivCommodity = finder.castView(finder.findRequiredView(source, R.id.iv_commodity, "field 'ivCommodity'"), R.id.iv_commodity, "field 'ivCommodity'");
    target.tvCommodityName = finder.castView(finder.findRequiredView(source, R.id.tv_commodity_name, "field 'tvCommodityName'"), R.id.tv_commodity_name, "field 'tvCommodityName'");
    target.tvCommodityCount = finder.castView(finder.findRequiredView(source, R.id.tv_commodity_count, "field 'tvCommodityCount'"), R.id.tv_commodity_count, "field 'tvCommodityCount'");
    target.tvUnitPrice = finder.castView(finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'"), R.id.tv_unit_price, "field 'tvUnitPrice'");
  }

  @Override public void unbind(T target) {
    target.ivCommodity = null;
    target.tvCommodityName = null;
    target.tvCommodityCount = null;
    target.tvUnitPrice = null;
  }
}
