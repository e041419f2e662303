/*
 * Keeps the four widgets of one item in the select-recognized-picture list so the adapter can set
 * the image and texts directly.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * 选择识别图片界面RecyclerView子项Holder
 */

public class SelectRecognizedPictureHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_food)
    public ImageView ivFood;
    @Bind(R.id.tv_number)
    public TextView tvNumber;
    @Bind(R.id.tv_food_name)
    public TextView tvFoodName;
    @Bind(R.id.tv_calorie)
    public TextView tvCalorie;

    public SelectRecognizedPictureHolder(View itemView) {
        super(itemView);
        // The bind runs once per holder, so later rebinds of a recycled holder reuse these
        // references.
        ButterKnife.bind(this, itemView);
    }
}
