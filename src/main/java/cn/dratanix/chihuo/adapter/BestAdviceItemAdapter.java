/*
 * Binds one meal's food list into a nested grid, each cell showing the food name, a calorie and
 * weight line, and a picture loaded from the server base URL. The caller's list is given once in
 * the constructor and kept as the same object. No method here changes it afterwards, so the row
 * count follows whatever that list holds.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.BestAdviceBean;
import cn.dratanix.chihuo.holder.BestAdviceItemViewHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class BestAdviceItemAdapter extends RecyclerView.Adapter<BestAdviceItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced in the constructor by the caller's list.
     */
    private List<BestAdviceBean.MsgBean.MeallistBean.FooddetailBean> foodDetails = new ArrayList<>();

    public BestAdviceItemAdapter(Context context,List<BestAdviceBean.MsgBean.MeallistBean.FooddetailBean> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.foodDetails = items;
    }

    @Override
    public BestAdviceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BestAdviceItemViewHolder holder, int position) {
        bind(holder,position);
    }

    public BestAdviceItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_inner_best_advice, parent, false);
        BestAdviceItemViewHolder holder = new BestAdviceItemViewHolder(itemView);
        return holder;
    }

    public void bind(BestAdviceItemViewHolder holder, int position) {
        final BestAdviceBean.MsgBean.MeallistBean.FooddetailBean bean = foodDetails.get(position);
        holder.tvFoodName.setText(bean.foodname);
        // Shows, for example, 120大卡(150克) for calorie 120 and weight 150. A null value prints as
        // the text null.
        holder.tvFoodDes.setText(bean.calorie+"大卡("+bean.weight+"克)");
        // picture is a path appended to BuildConfig.baseUrl, which the chihuo.baseUrl system
        // property can override.
        ImageLoader2.load(BuildConfig.baseUrl + bean.picture, holder.ivMeal);
    }

    @Override
    public int getItemCount() {
        return foodDetails.size();
    }

}
