/*
 * Holds one product line on the order confirmation page. Its image, name, count and unit price
 * views are bound from itemView in the constructor, so an adapter can set them directly on each
 * bind.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * 确认订单页面的ViewHolder
 */
public class ConfirmIndentViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_commodity)
    public ImageView ivCommodity;
    @Bind(R.id.tv_commodity_name)
    public TextView tvCommodityName;
    @Bind(R.id.tv_commodity_count)
    public TextView tvCommodityCount;
    @Bind(R.id.tv_unit_price)
    public TextView tvUnitPrice;

    public ConfirmIndentViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
