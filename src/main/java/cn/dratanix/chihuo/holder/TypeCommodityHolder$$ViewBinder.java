/*
 * Wires the image, description, price and container fields of a TypeCommodityHolder to views in an
 * item layout. bind finds each view by resource id as a required view and casts it to the field's
 * type before assigning it. unbind clears the same four fields to null.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class TypeCommodityHolder$$ViewBinder<T extends TypeCommodityHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_commodity, "field 'ivCommodity'");
        target.ivCommodity = finder.castView(view, R.id.iv_commodity, "field 'ivCommodity'");
        view = finder.findRequiredView(source, R.id.tv_commodity_description, "field 'tvCommodityDescription'");
        target.tvCommodityDescription = finder.castView(view, R.id.tv_commodity_description, "field 'tvCommodityDescription'");
        view = finder.findRequiredView(source, R.id.tv_commodity_price, "field 'tvCommodityPrice'");
        target.tvCommodityPrice = finder.castView(view, R.id.tv_commodity_price, "field 'tvCommodityPrice'");
        view = finder.findRequiredView(source, R.id.ll_commodity_item, "field 'llCommodityItem'");
        target.llCommodityItem = finder.castView(view, R.id.ll_commodity_item, "field 'llCommodityItem'");
    }

    /**
     * Clearing the fields drops the holder's references to the item's views once they are no
     * longer bound.
     */
    @Override public void unbind(T target) {
        target.ivCommodity = null;
        target.tvCommodityDescription = null;
        target.tvCommodityPrice = null;
        target.llCommodityItem = null;
    }
}
