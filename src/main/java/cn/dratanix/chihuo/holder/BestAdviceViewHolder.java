/*
 * Item holder for one meal: a meal label, a calorie label and a nested RecyclerView. The caller
 * must give the nested list its adapter and layout manager, since this class only binds the views.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class BestAdviceViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_meal)
    public TextView tvMeal;
    @Bind(R.id.tv_calorie)
    public TextView tvCalorie;
    @Bind(R.id.recycler_view_item_best_advice)
    public RecyclerView recyclerViewItem;

    public BestAdviceViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
