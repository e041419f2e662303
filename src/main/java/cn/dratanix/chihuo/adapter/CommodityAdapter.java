/*
 * Shows commodity entries as cells with an image, name and price, and opens a detail screen for
 * the tapped entry. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * newViewHolder and bindItem. The item list is one ArrayList owned by the adapter; each
 * list-changing method edits it and then sends the matching change notification. The type
 * parameter is open, but bindItem casts each element to
 * ShoppingListBean.MsgBean.TypeShopBean.ListBean, so the list must hold only that type.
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
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.bean.ShoppingListBean;
import cn.dratanix.chihuo.holder.ShoppingInnerViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings(value = {"unused", "unchecked"})
public class CommodityAdapter<T> extends RecyclerView.Adapter {

    private final String tag = "ShoppingListAdapter";
    // Backing list for every position. It is created once and only cleared or refilled, never
    // reassigned, so the reference returned by getItems stays valid.
    private List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;


    public CommodityAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShoppingInnerViewHolder) holder, position);
    }

    /**
     * 创建一个新的<code>RecyclerView.ViewHolder</code>的子类对象。
     *
     * @param parent   The parent which the new view will be attached to.
     * @param viewType The type of the new view.
     * @return The newly create <code>RecyclerView.ViewHolder</code>.
     */
    public ShoppingInnerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the item layout's params and leaves
        // attaching the view to RecyclerView.
        View itemView = inflater.inflate(R.layout.commodity_item, parent, false);
        return new ShoppingInnerViewHolder(itemView);
    }

    /**
     * 负责将特定的数据渲染到指定位置的<code>view</code>上。
     * <p>
     * <p>注意：这个方法只能依赖<code>position</code>来获取正确的数据。</p>
     *
     * @param holder   The <code>RecyclerView.ViewHolder</code> to bind the data to.
     *                 It is one which has been created by {@link CommodityAdapter#newViewHolder(ViewGroup, int)}.
     * @param position The position at which is view is located.
     */
    public void bindItem(ShoppingInnerViewHolder holder, int position) {

        final ShoppingListBean.MsgBean.TypeShopBean.ListBean listBean = (ShoppingListBean.MsgBean.TypeShopBean.ListBean) items.get(position);

        if (listBean != null) {
            // The image URL is the build-time base URL with the bean's picurl appended.
            ImageLoader2.loadImage(BuildConfig.baseUrl + listBean.picurl, holder.ivCommodity);
            holder.tvCommodityDescription.setText(listBean.shopGood_name);
            holder.tvCommodityPrice.setText("¥" + listBean.price);
        }

        // A listener is set on every bind, replacing the one left from the recycled holder's
        // previous position, so a tap always uses the bean bound here.
        holder.llCommodityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(App.getAppContext(), CommodityDetailActivity.class);

                intent.putExtra("commodityId", listBean.id);

                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取数据集合的引用。任何对列表做的改变都会立即反应到<code>RecyclerView</code>上，但不会通知到数据发生改变。
     *
     * @return The current items.
     */
    public List<T> getItems() {
        return items;
    }

    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(Collection<T> items) {
        int oldSize = this.items.size();
        if (this.items.addAll(items)) {
            // Example: with 3 items and 2 appended, this reports inserts at positions 3 and 4
            // only. For an empty collection addAll returns false and no notification is sent.
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
        // Example: with 5 items, removing index 1 leaves 4, and positions 1 to 3 are rebound so
        // they read their shifted data. Removing index 4 leaves nothing after it, so this step is
        // skipped.
        if (index != getItems().size()) {
            notifyItemRangeChanged(index, items.size() - index);
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
