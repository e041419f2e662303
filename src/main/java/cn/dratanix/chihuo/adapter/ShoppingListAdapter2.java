/*
 * Shows commodity categories, each row holding its own two-column grid of that category's
 * commodities and a link to the full category. Each bind casts the element to
 * ShoppingListBean.MsgBean.TypeShopBean. It then gives the row's inner RecyclerView a new
 * GridLayoutManager and a new CommodityAdapter, and hands the category's list to that adapter
 * through replaceItems. The outer list is changed through the same replace, append, remove and
 * clear methods as the inner adapter, each followed by its notification.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.TypeCommodityActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.bean.ShoppingListBean;
import cn.dratanix.chihuo.holder.ShoppingViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings(value = {"unused", "unchecked"})
public class ShoppingListAdapter2<T> extends RecyclerView.Adapter {

    private final String tag = "ShoppingListAdapter";
    // Each element is one category; its commodities are kept in the category's list field, not in
    // this adapter.
    private List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;


    public ShoppingListAdapter2(Context context) {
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
        bindItem((ShoppingViewHolder) holder, position);
    }

    /**
     * 创建一个新的<code>RecyclerView.ViewHolder</code>的子类对象。
     *
     * @param parent   The parent which the new view will be attached to.
     * @param viewType The type of the new view.
     * @return The newly create <code>RecyclerView.ViewHolder</code>.
     */
    public ShoppingViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_shopping, parent, false);
        return new ShoppingViewHolder(itemView);
    }

    /**
     * 负责将特定的数据渲染到指定位置的<code>view</code>上。
     * <p>
     * <p>注意：这个方法只能依赖<code>position</code>来获取正确的数据。</p>
     *
     * @param holder   The <code>RecyclerView.ViewHolder</code> to bind the data to.
     *                 It is one which has been created by {@link ShoppingListAdapter2#newViewHolder(ViewGroup, int)}.
     * @param position The position at which is view is located.
     */
    public void bindItem(final ShoppingViewHolder holder, int position) {

        final ShoppingListBean.MsgBean.TypeShopBean typeShop = (ShoppingListBean.MsgBean.TypeShopBean) items.get(position);
        if (typeShop != null){
            holder.tvCategory.setText(typeShop.typename);
            // A new grid manager and adapter are created on every bind, so a recycled row never
            // keeps the previous category's items. Span count 2 puts two commodities on each grid
            // row.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // This declares that changes to the inner adapter do not alter the inner
            // RecyclerView's own size, so it can skip relayout of itself.
            holder.recyclerView.setHasFixedSize(true);

            final CommodityAdapter commodityAdapter = new CommodityAdapter(context);

            holder.recyclerView.setAdapter(commodityAdapter);

            // CommodityAdapter is used as a raw type, so the list passes unchecked, and its
            // elements must be ListBean for CommodityAdapter.bindItem's cast.
            commodityAdapter.replaceItems(typeShop.list);
        }

        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // typeShop is captured at bind time. For a null element the listener is still set,
                // but a tap does nothing instead of launching without extras.
                if (typeShop == null) {
                    return;
                }

                Intent intent = new Intent(App.getAppContext(),TypeCommodityActivity.class);

                // The category screen gets the type id and the display name of the tapped row.
                intent.putExtra("commodityType", typeShop.type_id);
                intent.putExtra("commodityName", typeShop.typename);

                // The Intent is built with the application context, which only supplies the
                // package for the component, and it is started from the adapter's context.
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
        // Example: with 4 categories and 3 appended, positions 4 to 6 are reported as inserted. An
        // empty collection sends no notification.
        if (this.items.addAll(items)) {
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
        // Example: with 6 rows, removing index 2 leaves 5, and positions 2 to 4 are rebound.
        if (index != getItems().size()) {
            notifyItemRangeChanged(index, items.size() - index);
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
