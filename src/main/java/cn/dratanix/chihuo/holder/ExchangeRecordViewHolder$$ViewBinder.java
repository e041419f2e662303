/*
 * Looks up the four views of an exchange-record row in a source object through the ButterKnife
 * finder, checks each one's type and stores it in the holder's public field, then sets those
 * fields back to null on unbind. The holder's constructor calls ButterKnife.bind, which reaches
 * bind here.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ExchangeRecordViewHolder$$ViewBinder<T extends ExchangeRecordViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is absent, and castView fails when the view is not of
		// the field's type; the quoted field name only labels those errors.
		target.ivGoods = finder.castView((View)finder.findRequiredView(source,R.id.iv_goods,"field 'ivGoods'"),R.id.iv_goods,"field 'ivGoods'");
		target.tvGoodsName = finder.castView((View)finder.findRequiredView(source,R.id.tv_goods_name,"field 'tvGoodsName'"),R.id.tv_goods_name,"field 'tvGoodsName'");
		target.tvPromotionCode = finder.castView((View)finder.findRequiredView(source,R.id.tv_promotion_code,"field 'tvPromotionCode'"),R.id.tv_promotion_code,"field 'tvPromotionCode'");
		target.tvState = finder.castView((View)finder.findRequiredView(source,R.id.tv_state,"field 'tvState'"),R.id.tv_state,"field 'tvState'");
	}

	@Override
	public void unbind(T target) {
		// Nulling each field drops the holder's references to the row views.
		target.ivGoods = null;
		target.tvGoodsName = null;
		target.tvPromotionCode = null;
		target.tvState = null;
	}

}
