/*
 * Lists point records, each showing its type, a signed score and its date, from a list that only
 * grows through addData or is emptied by clearData.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.ScoreDetailActivity;
import cn.dratanix.chihuo.bean.ScoreDetailBean;
import cn.dratanix.chihuo.holder.ScoreDetailViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
积分明细的adapter
 */

public class ScoreDetailAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private final String logTag = "ScoreDetailAdapter";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ScoreDetailViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ScoreDetailAdapter(ScoreDetailActivity activity) {
        super();
        this.context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public ScoreDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_score_detail, parent, false);
        return new ScoreDetailViewHolder(view);
    }

    public void bindItem(ScoreDetailViewHolder holder, final int position) {
        // Elements must be ScoreDetailBean.MsgBean; the holder cast in onBindViewHolder holds
        // because createItemViewHolder always returns a ScoreDetailViewHolder.
        ScoreDetailBean.MsgBean bean = (ScoreDetailBean.MsgBean) dataList.get(position);
        if (bean != null) {
            holder.tvType.setText(bean.type);
            // descasc "1" prefixes the score with a plus sign and "2" with a minus sign, so a
            // score of 20 shows as +20 or -20.
            if ("1".equals(bean.descasc)) {
                //增加积分
                holder.tvScore.setText("+" + bean.score);
            } else if ("2".equals(bean.descasc)) {
                //扣除积分
                holder.tvScore.setText("-" + bean.score);
            }
            holder.tvDate.setText(bean.date);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addData(Collection<T> li) {
        // Example: ten rows plus a batch of five report an insert of five rows at position 10; an
        // empty batch makes addAll return false and sends no notification.
        int prev = dataList.size();    //得到之前的数目
        if (dataList.addAll(li)) {
            notifyItemRangeInserted(prev, li.size());
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
