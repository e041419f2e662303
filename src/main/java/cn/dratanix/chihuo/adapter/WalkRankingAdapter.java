/*
 * Shows a walking ranking in a RecyclerView, where each row has an avatar, a rank number, a
 * nickname and a step count. The rank is not read from the data but computed from the row's
 * position, so the order of the backing list is the ranking order. The list's set, add, remove and
 * clear methods send the notifications that keep those numbers current on screen.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.WalkRankingActivity;
import cn.dratanix.chihuo.bean.WalkRankingBean;
import cn.dratanix.chihuo.holder.WalkRankingViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WalkRankingAdapter<T> extends RecyclerView.Adapter {

    private List<T> items = new ArrayList<>();
    private Context context;
    private final String TAG = "WalkRankingAdapter";
    private LayoutInflater inflater;

    /**
     * Keeps the activity as the context and looks up the layout inflater once, so every new holder
     * reuses it.
     */
    public WalkRankingAdapter(WalkRankingActivity context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public WalkRankingViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_walk_ranking, parent, false);
        WalkRankingViewHolder walkRankingViewHolder = new WalkRankingViewHolder(view);
        return walkRankingViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WalkRankingViewHolder) holder, position);
    }

    /**
     * The avatar URL is used as given, with no base URL in front. Elements must be
     * WalkRankingBean.MsgBean.DataBean, or the cast throws ClassCastException.
     */
    public void bindHolder(final WalkRankingViewHolder holder, int position) {
        final WalkRankingBean.MsgBean.DataBean item = (WalkRankingBean.MsgBean.DataBean) items.get(position);
        if (item != null) {
            ImageLoader2.loadImage(item.avatar, holder.circleIvAvatar);
            // Position 0 shows rank 1, and position 9 shows rank 10.
            holder.tvRanking.setText(String.valueOf(position + 1));
            holder.tvNickName.setText(item.nickName);
            holder.tvWalkStep.setText(String.valueOf(item.step));
        }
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
     * Appended rows take the next ranks. With 10 rows, 3 added are inserted at positions 10 to 12
     * and show ranks 11 to 13.
     */
    public void addItems(Collection<T> items) {
        int startPosition = this.items.size();
        if (this.items.addAll(items))
            notifyItemRangeInserted(startPosition, items.size());
    }

    /**
     * Rebinding the rows after the removed one is what renumbers them. With 5 rows, removing
     * position 1 rebinds positions 1 to 3, which then show ranks 2 to 4.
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
