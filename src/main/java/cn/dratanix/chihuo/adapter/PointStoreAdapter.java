/*
 * Shows point-store goods in a RecyclerView, each row with its picture, name, required points and
 * remaining stock. The list is changed through setData, which replaces everything and refreshes
 * all rows, and addData, which appends and reports only the inserted range. removeItem and
 * clearData also change it, and each method notifies the RecyclerView after the change.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.PointStoreActivity;
import cn.dratanix.chihuo.bean.PointStoreBean;
import cn.dratanix.chihuo.holder.PointStoreHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 积分商城的adapter
 */

public class PointStoreAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private final String logTag = "PointStoreAdapter";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemViewHolder always returns a PointStoreHolder.
        bindItem((PointStoreHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PointStoreAdapter(PointStoreActivity activity) {
        super();
        this.context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public PointStoreHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_point_store, parent, false);
        return new PointStoreHolder(view);
    }

    public void bindItem(PointStoreHolder holder, final int position) {
        PointStoreBean.MsgBean.GoodslistBean bean = (PointStoreBean.MsgBean.GoodslistBean) dataList.get(position);
        if (bean != null) {
            //请求商品图片
            ImageLoader2.loadImage(BuildConfig.baseUrl + bean.pic, holder.ivGoods);
            holder.tvGoodsName.setText(bean.name);
            holder.tvAmountIntegral.setText("所需米粒" + bean.score);
            // Stock is shown as remaining over total; for example, can_num 3 and num 10 give
            // 剩余个数3/10.
            holder.tvGoodsNumber.setText("剩余个数" + bean.can_num + "/" + bean.num);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(Collection<T> datas) {
        this.dataList.clear();
        this.dataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(Collection<T> li) {
        int prev = dataList.size();
        // addAll returns false for an empty collection, so nothing is notified then; otherwise the
        // new rows are reported starting at the old size.
        if (dataList.addAll(li)) {
            notifyItemRangeInserted(prev, li.size());
        }
    }

    /**
     * 从列表中移除某一项
     */
    public void removeItem(int index) {

        dataList.remove(index);

        this.notifyItemRemoved(index);//通知演示更新
        // After removal the size has dropped by one, so index equals it only when the last row was
        // removed. Example: with five rows, removing index 2 leaves size 4, and rows 2 and 3 are
        // rebound so their positions refresh.
        if (index != getData().size()) { // 如果移除的是最后一个，忽略
            this.notifyItemRangeChanged(index, dataList.size() - index);//通知演示从移除的地方更新view
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
