/*
 * Lists meals, each row showing the meal name, its total calories and a nested two-column grid of
 * its foods. bind adds up each food's calorie string into a rounded total. It then sizes the
 * nested RecyclerView so every cell fits without scrolling, and hands the food list to a new
 * BestAdviceItemAdapter. The meal list is filled through replaceItems or addItems, which notify
 * the RecyclerView.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.BestAdviceBean;
import cn.dratanix.chihuo.holder.BestAdviceViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BestAdviceAdapter extends RecyclerView.Adapter<BestAdviceViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BestAdviceBean.MsgBean.MeallistBean> meals = new ArrayList<>();

    public BestAdviceAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public BestAdviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BestAdviceViewHolder holder, int position) {
        bind(holder,position);
    }

    public BestAdviceViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_item_best_advice, parent, false);
        BestAdviceViewHolder holder = new BestAdviceViewHolder(itemView);
        return holder;
    }

    public void bind(BestAdviceViewHolder holder, int position) {
        final BestAdviceBean.MsgBean.MeallistBean meal = meals.get(position);
        holder.tvMeal.setText(meal.mealname);
        List<BestAdviceBean.MsgBean.MeallistBean.FooddetailBean> fooddetails = meal.fooddetail;
        // Calorie values arrive as strings, and Float.parseFloat throws on null or non-numeric
        // text. Example: "120.4" and "80.3" add up to 200.7, which is shown as 201 大卡.
        float mealCalorie = 0;
        for(int i=0;i<fooddetails.size();i++){
            BestAdviceBean.MsgBean.MeallistBean.FooddetailBean fooddetailBean = fooddetails.get(i);
            String calorie = fooddetailBean.calorie;
            mealCalorie += Float.parseFloat(calorie);
        }
        holder.tvCalorie.setText(Math.round(mealCalorie)+" 大卡");
        RecyclerView rvMeal = holder.recyclerViewItem;
        // A new layout manager and adapter are set on every bind because the nested view is
        // recycled with its row and must show this meal's foods.
        rvMeal.setLayoutManager(new GridLayoutManager(context,2));
        // Each grid cell is allowed half the screen width in height.
        int screenWidth = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = rvMeal.getLayoutParams();
        // The height is the number of grid rows, rounded up, times half the screen width. On a
        // 1080-pixel screen, 5 foods give 3 rows × 540 = 1620, 4 foods give 2 × 540 = 1080, and no
        // foods give 0.
        lp.height = fooddetails.size() % 2 == 0 ? (fooddetails.size() / 2) * (screenWidth / 2) : (fooddetails.size() / 2 + 1) * (screenWidth / 2);
        rvMeal.setLayoutParams(lp);
        rvMeal.setAdapter(new BestAdviceItemAdapter(context,fooddetails));
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }


    public List<BestAdviceBean.MsgBean.MeallistBean> getItems() {
        return meals;
    }

    public void replaceItems(Collection<BestAdviceBean.MsgBean.MeallistBean> items) {
        this.meals.clear();
        this.meals.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(Collection<BestAdviceBean.MsgBean.MeallistBean> items) {
        int startPosition = this.meals.size();
        if (this.meals.addAll(items)){
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    public void clear() {
        this.meals.clear();
        notifyDataSetChanged();
    }
}
