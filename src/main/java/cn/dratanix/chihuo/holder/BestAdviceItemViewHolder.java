/*
 * Row holder for one food entry with a name, a description and a meal image. Binding in the
 * constructor looks the views up once when the row is created, and RecyclerView then reuses them
 * each time it recycles the row.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class BestAdviceItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_food_name)
    public TextView tvFoodName;
    @Bind(R.id.tv_food_des)
    public TextView tvFoodDes;
    @Bind(R.id.iv_meal)
    public ImageView ivMeal;

    public BestAdviceItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }


}
