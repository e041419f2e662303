/*
 * Holds one daily-task item: a plan-days label and four numbered name/detail text pairs. The
 * number of slots is fixed at four rather than held in a list.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class DailyTaskViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_plan_days)
    public TextView tvPlanDays;
    @Bind(R.id.tv_name1)
    public TextView tvName1;
    @Bind(R.id.tv_name1_detail)
    public TextView tvName1Detail;
    @Bind(R.id.tv_name2)
    public TextView tvName2;
    @Bind(R.id.tv_name2_detail)
    public TextView tvName2Detail;
    @Bind(R.id.tv_name3)
    public TextView tvName3;
    @Bind(R.id.tv_name3_detail)
    public TextView tvName3Detail;
    @Bind(R.id.tv_name4)
    public TextView tvName4;
    @Bind(R.id.tv_name4_detail)
    public TextView tvName4Detail;

    /**
     * The constructor binds all nine fields from itemView, so they are non-null whenever adapter
     * code reads them from this holder.
     */
    public DailyTaskViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
