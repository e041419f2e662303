/*
 * Shows a list in a RecyclerView, one inflated recycler_item_attention row per element, each
 * filled with an avatar image and a nickname. The framework reads the list through getItemCount
 * and bind. Callers change it through replaceItems, addItems, removeItem and clear, each of which
 * sends the matching change notification, while getItems hands out the live list itself. The type
 * parameter is open, but bind casts each element to AttentionListBean.MsgBean, so elements must be
 * of that type by the time they are bound.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.MyAttentionActivity;
import cn.dratanix.chihuo.bean.AttentionListBean;
import cn.dratanix.chihuo.holder.AttentionListViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttentionListAdapter<T> extends RecyclerView.Adapter<AttentionListViewHolder> {

    private final String tag = "AttentionListAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public AttentionListAdapter(MyAttentionActivity context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AttentionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(AttentionListViewHolder holder, int position) {
        bind(holder,position);
    }

    public AttentionListViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_attention,parent,false);
        AttentionListViewHolder holder = new AttentionListViewHolder(itemView);
        return holder;
    }

    public void bind(AttentionListViewHolder holder, int position) {
        // The cast is unchecked, so an element of another type throws ClassCastException here. A
        // null element leaves the recycled row showing whatever it showed before.
        final AttentionListBean.MsgBean bean = (AttentionListBean.MsgBean) items.get(position);
        if(bean!=null){
            ImageLoader2.load(bean.avatar,holder.ivUserAvatar);
            holder.tvNickName.setText(bean.nickName);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Copies the given elements into the existing list rather than keeping the passed collection,
     * so later changes to that collection do not reach the adapter.
     */
    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> items) {
        int startPosition = this.items.size();
        // addAll returns false for an empty collection, so no notification is sent then. With 3
        // rows and 2 new elements, rows 3 and 4 are reported inserted.
        if (this.items.addAll(items)){
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // After a removal, the rows from position to the end have moved up by one and are rebound.
        // Example: with 5 rows, removing row 1 leaves 4, and rows 1 to 3 are reported changed.
        // Removing the last row needs no such call.
        if(position!=getItems().size()){
            notifyItemRangeChanged(position,items.size()-position);
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
