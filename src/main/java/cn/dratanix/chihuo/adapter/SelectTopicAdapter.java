/*
 * Renders topic cards, each showing the topic name between # marks, an image, a description and a
 * join count. It builds an inflater from the context on every onCreateViewHolder call and binds
 * directly in onBindViewHolder, with no click handling. Items must be TopicBean.MsgBean instances
 * because of the cast on bind. The list-changing methods edit the owned list and then notify
 * RecyclerView of the matching range.
 */
package cn.dratanix.chihuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.TopicBean;
import cn.dratanix.chihuo.holder.SelectTopicHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings(value = {"unused", "unchecked"})
public class SelectTopicAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = "SelectTopicAdapter";
    private List<T> items = new ArrayList<>();
    private Context context;


    public SelectTopicAdapter(Context context) {
        super();
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_simple_topic, parent, false);
        return new SelectTopicHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SelectTopicHolder selectTopicHolder = (SelectTopicHolder) holder;
        // For a null element, nothing is reset, so the holder's views keep whatever an earlier
        // bind put there.
        TopicBean.MsgBean msgBean = (TopicBean.MsgBean) items.get(position);
        if (msgBean != null) {
            selectTopicHolder.tvTopic.setText("#" + msgBean.topic + "#");
            // The bean's picture path is appended to the build-time base URL.
            ImageLoader2.loadImage(BuildConfig.baseUrl + msgBean.picture, selectTopicHolder.ivTopic);
            selectTopicHolder.tvTopicDescription.setText(msgBean.describe);
            selectTopicHolder.tvTopicJoinCount.setText("已有" + msgBean.joinCount + "人参加");

        }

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
            // Only the newly added range is reported, starting at the old size. Example: 2 topics
            // added to 6 gives positions 6 and 7.
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
        // Positions after the removed one shift down by one, so they are rebound. When the last
        // element was removed there is nothing to rebind.
        if (index != getItems().size()) {
            notifyItemRangeChanged(index, items.size() - index);
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
