/*
 * Lists the goods of an order for confirmation, each row showing a picture from the server, the
 * goods name, the unit price after ¥ and the count after X. replaceItems copies in new elements,
 * and addItems appends and reports the inserted range. removeItem reports the removal and the rows
 * that moved, and clear empties the list. Elements must be ConfirmIndentDataBean.MsgBean.GoodsBean
 * when bound.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.ConfirmIndentDataBean;
import cn.dratanix.chihuo.holder.ConfirmIndentViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShoppingListAdapter<T> extends RecyclerView.Adapter<ConfirmIndentViewHolder> {

    private final String tag = "ShoppingListAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public ShoppingListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ConfirmIndentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ConfirmIndentViewHolder holder, int position) {
        bind(holder,position);
    }

    public ConfirmIndentViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_confirm_indent, parent, false);
        ConfirmIndentViewHolder holder = new ConfirmIndentViewHolder(itemView);
        return holder;
    }

    public void bind(ConfirmIndentViewHolder holder, int position) {
        // An element of another type throws ClassCastException here. A null element leaves the
        // recycled row's old contents in place.
        ConfirmIndentDataBean.MsgBean.GoodsBean bean = (ConfirmIndentDataBean.MsgBean.GoodsBean) items.get(position);
        if(bean!=null){
            ImageLoader2.load(BuildConfig.baseUrl + bean.picurl,holder.ivCommodity);
            holder.tvCommodityName.setText(bean.goodname);
            // A price of 12.5 and a num of 2 show as ¥12.5 and X2. No line total is computed here.
            holder.tvUnitPrice.setText("¥"+bean.price);
            holder.tvCommodityCount.setText("X"+bean.num);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> items) {
        int startPosition = this.items.size();
        if (this.items.addAll(items)){
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one have moved up by one and are rebound. Example: with 4 rows,
        // removing row 0 refreshes the 3 that remain. Removing the last row needs nothing more.
        if(position!=getItems().size()){
            notifyItemRangeChanged(position,items.size()-position);
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
