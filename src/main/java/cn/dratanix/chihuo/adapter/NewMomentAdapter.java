/*
 * Feeds a grid of up to nine chosen pictures. Each picture is either a local Uri or a
 * SelectRecognizedBean data entry whose foodThumb path is appended to BuildConfig.baseUrl. Below
 * nine items an extra row follows the last picture, and tapping it calls the registered add
 * listener. getItemCount and getItemViewType apply the same rule, and the mutation methods send
 * matching notices so row positions stay in step with the list.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.SelectRecognizedBean;
import cn.dratanix.chihuo.holder.NewMomentFooterViewHolder;
import cn.dratanix.chihuo.holder.NewMomentImageViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewMomentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private final String logTag ="WriteNewMomentAdapter";
    private List<T> items;
    private OnAddClickListener addClickListener;
    private Context context;

    public NewMomentAdapter(Context context) {
        super();
        items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through and return null.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == VIEW_TYPE_IMAGE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_moment_add_image, parent, false);
            holder = new NewMomentImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_moment_delete_image, parent, false);
            holder = new NewMomentFooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Below 9 items, the slot after the last item is the "add more" footer
        if (items.size() != 9) {
            // With 3 items, positions 0 to 2 are pictures and position 3 is the extra row; with no
            // items, position 0 is that row.
            if (items.size() > 0 && position == items.size()) {
                return VIEW_TYPE_FOOTER;
            } else if (items.size() <= 0) {
                return VIEW_TYPE_FOOTER;
            }
        }
        return VIEW_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewMomentImageViewHolder) {
            // Entries of any other type leave the image unloaded.
            if (items.get(position) instanceof Uri) {//照片路径
                ImageLoader2.load((Uri) items.get(position), ((NewMomentImageViewHolder) holder).ivSelected);
            } else if (items.get(position) instanceof SelectRecognizedBean.MsgBean.DataBean) {//菜名
                ImageLoader2.load(BuildConfig.baseUrl  + ((SelectRecognizedBean.MsgBean.DataBean) items.get(position)).foodThumb, ((NewMomentImageViewHolder) holder).ivSelected);
            }

            ((NewMomentImageViewHolder) holder).ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemRemoved(position);
                    items.remove(position);
                    // Going below 9 brings the "add more" footer back after the last item.
                    if (items.size() == 8) notifyItemInserted(8);
                    // Rebinds the rows from the removed one onward so their delete handlers
                    // capture their new positions.
                    notifyItemRangeChanged(position, items.size()+1);
                }
            });
        } else if (holder instanceof NewMomentFooterViewHolder) {
            ((NewMomentFooterViewHolder) holder).ivNewMomentAddMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add listener must be set with setOnAddClickListener before this row is
                    // tapped, since it is not checked for null here.
                    addClickListener.onAddClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No items gives a count of 1, 1 to 8 items give one more than the size, and exactly 9
        // items give 9.
        if (items.size() != 9) {
            if (items != null && items.size() > 0) {
                return items.size() + 1;
            } else {
                return 1;
            }
        } else return 9;
    }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the contents in place, keeping the same list object, and refreshes every row.
     */
    public void replaceItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> items) {
        int itemCount = this.items.size();
        // addAll reports false for an empty collection, so then no notice is sent. Below, items is
        // the parameter, so its size counts only the new entries.
        boolean isAdded = this.items.addAll(items);
        // Inserts start at the old size, which places them before the footer row. Reaching 9
        // drops the footer, which then sits at row 9.
        if (isAdded) notifyItemRangeInserted(itemCount, items.size());
        // For example, with 7 pictures, adding 2 announces rows 7 and 8 as inserted and then row
        // 9, the extra row, as removed.
        if (isAdded && this.items.size() == 9) notifyItemRemoved(9);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their captured positions are current. Nothing
        // is rebound when the last item was removed.
        if (position != getItems().size()) notifyItemRangeChanged(position, items.size() - position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }


}
