/*
 * Shows notification rows in a RecyclerView, one NewMessageBean.MsgBean.DataBean per row. Each
 * bound row shows the sender's avatar and nickname, a relative timestamp and either a support icon
 * or the comment text, depending on msgtype. A thumbnail of the related picture appears when there
 * is one, and tapping the avatar opens IMPersonDetailActivity for that sender. The list-editing
 * methods keep the backing list and the RecyclerView notifications in step, as in the other list
 * adapters.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.IMPersonDetailActivity;
import cn.dratanix.chihuo.bean.NewMessageBean;
import cn.dratanix.chihuo.holder.NewMessageViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewMessageAdapter<T> extends RecyclerView.Adapter {
    private final String tag = "NewMessageAdapter";

    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public NewMessageAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public NewMessageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the row gets the theme of the RecyclerView it is
        // attached to.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_message_item, parent, false);
        return new NewMessageViewHolder(view);
    }

    public void bindHolder(NewMessageViewHolder holder, int position) {
        // The cast ignores T, so every entry must be a DataBean; the variable is final because the
        // avatar click listener below reads it after binding.
        final NewMessageBean.MsgBean.DataBean msgBean = (NewMessageBean.MsgBean.DataBean) items.get(position);
        if (msgBean != null) {
            ImageLoader2.loadImage(msgBean.avatar, holder.ivUserAvatar);
            holder.tvNickName.setText(msgBean.nickname);
            // A msgtype of 0 shows only the support icon; any other value hides the icon and shows
            // the message text.
            if (msgBean.msgtype == 0) {
                holder.tvComment.setVisibility(View.GONE);
                holder.ivSupport.setVisibility(View.VISIBLE);
            } else {
                holder.tvComment.setVisibility(View.VISIBLE);
                holder.ivSupport.setVisibility(View.GONE);

                holder.tvComment.setText(msgBean.msg);
            }
            holder.tvTime.setText(TimeUtils.getRelativeTime(msgBean.created_at));


            // The picture path is relative and is joined to BuildConfig.baseUrl. INVISIBLE rather
            // than GONE keeps the thumbnail's space, so rows without a picture keep the same
            // width.
            if (!TextUtils.isEmpty(msgBean.picLink)) {
                holder.ivCurrentMoment.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(BuildConfig.baseUrl + msgBean.picLink, holder.ivCurrentMoment);
            }else{
                holder.ivCurrentMoment.setVisibility(View.INVISIBLE);
            }

            // A fresh listener is set on every bind, so a recycled row always opens the profile of
            // the entry now bound to it, passed as the "userID" extra.
            holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, IMPersonDetailActivity.class);
                    intent.putExtra("userID", msgBean.uid);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewMessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public List<T> getData() {
        return this.items;
    }

    public void setData(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(Collection<T> items) {
        // If the list already has 3 rows and 4 arrive, positions 3 to 6 are announced as inserted;
        // when nothing is added, no notification is sent.
        int startPos = this.items.size();

        if (this.items.addAll(items)) {
            notifyItemRangeInserted(startPos, items.size());
        }
    }

    public void removeItem(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside the list,
        // before any notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
        // The remaining rows from the removed position onward are rebound, unless the removed row
        // was the last.
        if (position != getData().size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

}
