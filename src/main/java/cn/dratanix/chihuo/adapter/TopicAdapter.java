/*
 * Shows topic entries, each with a title, picture and description, in a RecyclerView. One list
 * backs the adapter. Its set, add, remove and clear methods send the change notifications that
 * tell the view which rows to redraw.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.SubjectBean;
import cn.dratanix.chihuo.holder.SubjectHolder;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TopicAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "SelectTopicAdapter";
    private List<T> items = new ArrayList<>();
    private Context context;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements must be SubjectBean.MsgBean, or the cast throws ClassCastException. A null
        // element leaves a recycled row showing its previous content.
        SubjectHolder subjectHolder = (SubjectHolder) holder;
        SubjectBean.MsgBean item = (SubjectBean.MsgBean) items.get(position);
        if (item != null) {
            subjectHolder.tvArticleTitle.setText(item.title);
            ImageLoader2.loadImage(BuildConfig.baseUrl + item.imgUrl, subjectHolder.ivArticle);
            subjectHolder.tvArticleDescription.setText(item.dis);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
        SubjectHolder holder = new SubjectHolder(view);
        // The holder is not yet bound to any position here, so getAdapterPosition reports
        // RecyclerView.NO_POSITION, which is -1.
        LogUtil.e(TAG, holder.getAdapterPosition() + "");
        return holder;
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
     * Inserts after the current end. An empty collection makes addAll return false, so no
     * notification is sent.
     */
    public void addItems(Collection<T> items) {
        int startPosition = this.items.size();
        if (this.items.addAll(items))
            notifyItemRangeInserted(startPosition, items.size());
    }

    /**
     * Rows after the removed one move up and are rebound. With 4 items, removing position 1
     * rebinds positions 1 and 2 of the remaining 3.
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
