/*
 * Lists exchange records, each row showing a goods picture from the server, the goods name, the
 * exchange code after the label 优惠码： and a status text. The backing list changes through
 * replaceItems, addItems, removeItem and clear, each followed by the matching RecyclerView
 * notification. getItems exposes the live list itself. Elements are cast to
 * ExchangeRecordBean.MsgBean when bound, and a null element leaves the recycled row unchanged.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.ExchangeRecordActivity;
import cn.dratanix.chihuo.bean.ExchangeRecordBean;
import cn.dratanix.chihuo.holder.ExchangeRecordViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExchangeRecordAdapter<T> extends RecyclerView.Adapter<ExchangeRecordViewHolder> {

    private final String tag = "AttentionListAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public ExchangeRecordAdapter(ExchangeRecordActivity context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ExchangeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ExchangeRecordViewHolder holder, int position) {
        bind(holder,position);
    }

    public ExchangeRecordViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_exchange_record, parent, false);
        ExchangeRecordViewHolder holder = new ExchangeRecordViewHolder(itemView);
        return holder;
    }

    public void bind(ExchangeRecordViewHolder holder, int position) {
        final ExchangeRecordBean.MsgBean bean = (ExchangeRecordBean.MsgBean) items.get(position);
        if(bean!=null){
            // pic is treated as a path relative to BuildConfig.baseUrl.
            ImageLoader2.load(BuildConfig.baseUrl+bean.pic,holder.ivGoods);
            holder.tvGoodsName.setText(bean.name);
            holder.tvPromotionCode.setText("优惠码："+bean.exchange_code);
            // status is shown exactly as received, with no mapping from codes to text.
            holder.tvState.setText(bean.status);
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

    /**
     * An empty collection sends no notification. Otherwise the new range starts at the previous
     * size, so 4 rows plus 3 new report rows 4 to 6 inserted.
     */
    public void addItems(Collection<T> items) {
        int startPosition = this.items.size();
        if (this.items.addAll(items)){
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    /**
     * After removing an element, the following rows shift up and are reported changed so they
     * rebind at their new positions. Example: with 6 rows, removing row 2 refreshes rows 2 to 4 of
     * the 5 that remain. Removing the last row skips that step.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        if(position!=getItems().size()){
            notifyItemRangeChanged(position,items.size()-position);
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
