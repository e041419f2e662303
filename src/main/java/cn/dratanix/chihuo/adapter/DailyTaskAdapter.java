/*
 * Lists day plans, each row showing a day label such as 第3天 and up to four pairs of food name and
 * detail. bind first clears all eight text fields, then fills the slots in order from that day's
 * meals list, so a recycled row never keeps food from another day. replaceItems, addItems and
 * clear change the backing list and notify the RecyclerView. Elements must be
 * DailyTaskBean.MsgBean when bound.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.DailyTaskActivity;
import cn.dratanix.chihuo.bean.DailyTaskBean;
import cn.dratanix.chihuo.holder.DailyTaskViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DailyTaskAdapter<T> extends RecyclerView.Adapter<DailyTaskViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<T> tasks = new ArrayList<>();

    public DailyTaskAdapter(DailyTaskActivity context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public DailyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(DailyTaskViewHolder holder, int position) {
        bind(holder,position);
    }

    public DailyTaskViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_day_plan, parent, false);
        DailyTaskViewHolder holder = new DailyTaskViewHolder(itemView);
        return holder;
    }

    public void bind(DailyTaskViewHolder holder, int position) {
        DailyTaskBean.MsgBean bean = (DailyTaskBean.MsgBean) tasks.get(position);
        // A null element leaves the recycled row's day label as it was.
        if(bean!=null){
            holder.tvPlanDays.setText("第"+bean.days+"天");
        }
        List<DailyTaskBean.MsgBean.MealsBean> meals = ((DailyTaskBean.MsgBean) tasks.get(position)).meals;
        // Every slot is reset because a recycled row may have shown more meals than this day has.
        // With two meals, slots 3 and 4 stay empty.
        holder.tvName1.setText("");
        holder.tvName1Detail.setText("");
        holder.tvName2.setText("");
        holder.tvName2Detail.setText("");
        holder.tvName3.setText("");
        holder.tvName3Detail.setText("");
        holder.tvName4.setText("");
        holder.tvName4Detail.setText("");
        for(int i = 0;i<meals.size();i++){
            if(i == 0){
                holder.tvName1.setText(meals.get(0).foodname);
                holder.tvName1Detail.setText(meals.get(0).detail);
            }else if(i == 1){
                holder.tvName2.setText(meals.get(1).foodname);
                holder.tvName2Detail.setText(meals.get(1).detail);
            }else if(i == 2){
                holder.tvName3.setText(meals.get(2).foodname);
                holder.tvName3Detail.setText(meals.get(2).detail);
            }else{
                holder.tvName4.setText(meals.get(3).foodname);
                holder.tvName4Detail.setText(meals.get(3).detail);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public List<T> getItems() {
        return tasks;
    }

    public void replaceItems(Collection<T> items) {
        this.tasks.clear();
        this.tasks.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An empty collection makes addAll return false, so nothing is sent. Otherwise the new
     * elements are reported inserted, starting at the old size.
     */
    public void addItems(Collection<T> items) {
        int startPosition = this.tasks.size();
        if (this.tasks.addAll(items)){
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    public void clear() {
        this.tasks.clear();
        notifyDataSetChanged();
    }
}
