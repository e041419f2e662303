/*
 * Lists sleep records grouped by date. Each row shows a start–end time, and a date header appears
 * only on the first row of each run of equal dates. bind compares each record's date with the one
 * before it, so the grouping reads correctly only when equal dates sit next to each other in the
 * list. The nested view holder looks up its two text views once per inflated row.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AllSleepRecordActivity;
import cn.dratanix.chihuo.bean.AllSleepRecordBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SleepRecordAdapter extends RecyclerView.Adapter<SleepRecordAdapter.SleepRecordViewHolder> {

    /**
     * Holds the record of the latest bind call and is used only within bind.
     */
    private AllSleepRecordBean.MsgBean.SleepBean currentSleep;
    private List<AllSleepRecordBean.MsgBean.SleepBean> sleepRecords = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SleepRecordAdapter(AllSleepRecordActivity context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SleepRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(SleepRecordViewHolder holder, int position) {
        bind(holder,position);
    }

    public SleepRecordViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_sleep_record, parent, false);
        SleepRecordViewHolder holder = new SleepRecordViewHolder(itemView);
        return holder;
    }

    public void bind(SleepRecordViewHolder holder, int position) {
        currentSleep = sleepRecords.get(position);
        // Row 0 has no predecessor, so it always shows its date.
        if(position==0){
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(currentSleep.date);
        }else{
            // TextUtils.equals treats two nulls as equal. With dates A, A, B, headers appear on
            // rows 0 and 2 only.
            boolean equals = TextUtils.equals(currentSleep.date,sleepRecords.get(position-1).date);
            if(!equals){
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(currentSleep.date);
            }else{
                holder.dateView.setVisibility(View.GONE);
            }
        }
        holder.timeView.setText(currentSleep.startTime+" - "+currentSleep.endTime);
    }

    public void removeItem(int position) {
        sleepRecords.remove(position);
        // A full refresh is used because the row after the removed one may now need or lose its
        // date header, which depends on its new neighbour.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sleepRecords.size();
    }

    /**
     * Only the inserted range is bound, and its first row compares its date against the previous
     * last record. An empty collection sends no notification.
     */
    public void addItems(Collection<AllSleepRecordBean.MsgBean.SleepBean> items) {
        int startPosition = sleepRecords.size();
        if (sleepRecords.addAll(items)){
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    public void clear() {
        sleepRecords.clear();
        notifyDataSetChanged();
    }


    /**
     * Caches the date header and time text views of one inflated recycler_item_sleep_record row.
     */
    public static class SleepRecordViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView timeView;

        public SleepRecordViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_sleep_date);
            timeView = (TextView) itemView.findViewById(R.id.tv_sleep_time);
        }
    }
}
