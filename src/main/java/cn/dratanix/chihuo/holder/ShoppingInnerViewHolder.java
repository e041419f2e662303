/*
 * Caches the views of one commodity cell, including its LinearLayout container, so an adapter can
 * fill the image, description and price without repeated lookups.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * 商品子项视图
 */
public class ShoppingInnerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_commodity)
    public ImageView ivCommodity;
    @Bind(R.id.tv_commodity_description)
    public TextView tvCommodityDescription;
    @Bind(R.id.tv_commodity_price)
    public TextView tvCommodityPrice;
    @Bind(R.id.ll_commodity_item)
    public LinearLayout llCommodityItem;

    public ShoppingInnerViewHolder(View itemView) {
        super(itemView);
        // The fields are non-null after this call, and a missing id throws here.
        ButterKnife.bind(this, itemView);
    }
}
