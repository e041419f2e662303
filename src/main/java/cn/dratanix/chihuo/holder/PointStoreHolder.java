/*
 * Caches the five widgets of one points-store RecyclerView item so an adapter can reuse them on
 * every rebind without looking them up again.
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
 * 积分商城子视图
 */

public class PointStoreHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_goods)
    public ImageView ivGoods;
    @Bind(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @Bind(R.id.tv_amount_integral)
    public TextView tvAmountIntegral;
    @Bind(R.id.tv_exchange)
    public TextView tvExchange;
    @Bind(R.id.tv_goods_number)
    public TextView tvGoodsNumber;

    public PointStoreHolder(View itemView) {
        super(itemView);
        // Binding in the constructor fills every @Bind field before an adapter can touch the
        // holder, and a missing id fails here rather than later.
        ButterKnife.bind(this, itemView);
    }
}
