/*
 * Shows a list of commodities in a RecyclerView and opens a detail screen when one is tapped. One
 * list holds the items. Its set, add, remove and clear methods each send the matching change
 * notification. Binding reads that list by position and casts each element to the type-commodity
 * data bean, which carries the picture path, description, price and id.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.CommodityDetailActivity;
import cn.dratanix.chihuo.activity.TypeCommodityActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.bean.TypeCommodityBean;
import cn.dratanix.chihuo.holder.TypeCommodityHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommodityAdapter2<T> extends RecyclerView.Adapter {

    private List<T> items = new ArrayList<>();
    private Context context;
    private final String TAG = "TypeCommodityAdapter";
    private LayoutInflater inflater;

    /**
     * Keeps the activity for starting the detail screen and looks up the layout inflater once, so
     * every new holder reuses it.
     */
    public CommodityAdapter2(TypeCommodityActivity context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TypeCommodityHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.commodity_item, parent, false);
        TypeCommodityHolder typeCommodityHolder = new TypeCommodityHolder(view);
        return typeCommodityHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TypeCommodityHolder) holder, position);
    }

    /**
     * Fills the row from the item at this position and sets a fresh click listener on each bind,
     * so a recycled row opens the commodity it currently shows. Elements must be the data bean
     * type, or the cast throws ClassCastException.
     */
    public void bindHolder(final TypeCommodityHolder holder, int position) {
        final TypeCommodityBean.MsgBean.DataBean item = (TypeCommodityBean.MsgBean.DataBean) items.get(position);
        if (item != null) {
            ImageLoader2.loadImage(BuildConfig.baseUrl + item.picurl, holder.ivCommodity);
            holder.tvCommodityDescription.setText(item.describe);
            holder.tvCommodityPrice.setText("¥" + item.price);
        }

        holder.llCommodityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context but started from the adapter's
                // activity context, so no new-task flag is needed.
                Intent intent = new Intent(App.getAppContext(), CommodityDetailActivity.class);
                intent.putExtra("commodityId", item.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * New items go after the current end. With 3 items and 2 added, the inserted range starts at 3
     * with a count of 2. An empty collection makes addAll return false, so no notification is
     * sent.
     */
    public void addItems(Collection<T> items) {
        int startPosition = this.items.size();
        if (this.items.addAll(items))
            notifyItemRangeInserted(startPosition, items.size());
    }

    /**
     * Positions after the removed one shift down by one and are rebound. With 5 items, removing
     * position 2 leaves 4 and rebinds positions 2 and 3.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        if (position != getItems().size()) {//如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
