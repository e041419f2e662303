/*
 * Holds one commodity row for a RecyclerView, keeping its image, description, price and container
 * views in public fields that an adapter can fill directly.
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

public class TypeCommodityHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_commodity)
    public ImageView ivCommodity;
    @Bind(R.id.tv_commodity_description)
    public TextView tvCommodityDescription;
    @Bind(R.id.tv_commodity_price)
    public TextView tvCommodityPrice;
    @Bind(R.id.ll_commodity_item)
    public LinearLayout llCommodityItem;


    public TypeCommodityHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so all four fields are set as soon as the holder
        // exists.
        ButterKnife.bind(this, itemView);
    }
}
