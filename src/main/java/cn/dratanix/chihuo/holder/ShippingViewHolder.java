/*
 * Holds the six widgets of one shipping-address list item: three texts, a default checkbox, and
 * edit and delete labels, ready for an adapter to fill.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ShippingViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_recipient)
    public TextView tvRecipient;
    @Bind(R.id.tv_recipient_number)
    public TextView tvRecipientNumber;
    @Bind(R.id.tv_address)
    public TextView tvAddress;
    @Bind(R.id.cb_default)
    public CheckBox cbDefault;
    @Bind(R.id.tv_edit)
    public TextView tvEdit;
    @Bind(R.id.tv_delete)
    public TextView tvDelete;

    public ShippingViewHolder(View itemView) {
        super(itemView);
        // Binding here sets every field before the holder is returned.
        ButterKnife.bind(this, itemView);
    }
}
