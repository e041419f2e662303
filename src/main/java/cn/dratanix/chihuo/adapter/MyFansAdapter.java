/*
 * Feeds a RecyclerView with fan entries, each row inflated from recycler_item_my_fans and showing
 * one entry's avatar and nickname. The framework callbacks onCreateViewHolder and onBindViewHolder
 * only forward to createHolder and bindHolder. Every data method changes the single backing list
 * first and then sends the matching notify call, so the view's positions stay in step with the
 * list.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.MyFansActivity;
import cn.dratanix.chihuo.bean.MyFansBean;
import cn.dratanix.chihuo.holder.MyFansViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyFansAdapter<T> extends RecyclerView.Adapter {
    private final String tag = "MyFansAdapter";

    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public MyFansAdapter(MyFansActivity activity) {
        context = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MyFansViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_my_fans, parent, false);
        return new MyFansViewHolder(view);
    }

    public void bindHolder(MyFansViewHolder holder, int position) {
        // Whatever T is, entries are cast to MyFansBean.MsgBean, so the list must hold those beans
        // or binding throws ClassCastException; a null entry skips binding and the row keeps its
        // previous views.
        MyFansBean.MsgBean msgBean = (MyFansBean.MsgBean) items.get(position);
        if (msgBean != null) {
            ImageLoader2.loadImage(msgBean.avatar,holder.ivUserAvatar);
            holder.tvNickName.setText(msgBean.nickName);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyFansViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public List<T> getData() {
        // Returns the live backing list, so edits made through it bypass the notify calls below.
        return this.items;
    }

    public void setData(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(Collection<T> items) {
        // The old size is the first new position: with 10 items and 5 added, rows 10 to 14 are
        // announced. An empty collection makes addAll return false, so nothing is announced.
        int startPos = this.items.size();

        if (this.items.addAll(items)) {
            notifyItemRangeInserted(startPos, items.size());
        }
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound. With 5 items, removing position 2
        // leaves 4 and rebinds positions 2 and 3; removing the last position leaves nothing behind
        // it, so this step is skipped.
        if (position != getData().size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

}
