/*
 * Holds the image, name, promotion code and state views of one exchange-record row for a
 * RecyclerView adapter, filled through ButterKnife when the holder is built.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {
	@Bind(R.id.iv_goods)
	public ImageView ivGoods;
	
	@Bind(R.id.tv_goods_name)
	public TextView tvGoodsName;
	
	@Bind(R.id.tv_promotion_code)
	public TextView tvPromotionCode;

	@Bind(R.id.tv_state)
	public TextView tvState;
	
	public ExchangeRecordViewHolder(View itemView) {
		super(itemView);
		// Binding here leaves the annotated fields ready as soon as the holder exists.
		ButterKnife.bind(this, itemView);
	}

}
