/*
 * getView reuses a recycled row by reading back the holder stored in its tag when createHolder
 * first built it. It then binds the item at that position. A null list counts as empty, and
 * setData swaps the list and redraws.
 */
package cn.dratanix.chihuo.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are BaseViewHolders: a row view is built once by its holder and bound
 * again to the item at each position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> data;

    public BaseListAdapter(List<T> data) {
        this.data = data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list no rows are drawn.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createHolder();
            convertView = holder.holderView;
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter builds is tagged with its own holder.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.setDataAndRefreshHolderView(data.get(position));
        return convertView;
    }

    public abstract BaseViewHolder<T> createHolder();
}
