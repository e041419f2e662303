/*
 * Holds one category row: a title, a "more" label and an inner RecyclerView.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * 分类子项视图
 */
public class ShoppingViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_category)
    public TextView tvCategory;
    @Bind(R.id.tv_more)
    public TextView tvMore;
    /**
     * Each row carries its own nested list, which needs its own layout manager and adapter before
     * it shows anything.
     */
    @Bind(R.id.recycler_view)
    public RecyclerView recyclerView;

    public ShoppingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
