/*
 * Shows recognised food candidates with a thumbnail, name, calories per 100 g and a chosen count,
 * binding directly in onBindViewHolder. The list is replaced by setData, appended by addData,
 * shortened by removeItem or emptied by clearData, each followed by a matching RecyclerView
 * notification.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.SelectRecognizedBean;
import cn.dratanix.chihuo.holder.SelectRecognizedPictureHolder;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择识别列表的适配器
 */

public class SelectRecognizedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<T> dataList = new ArrayList<>();
    private LayoutInflater inflater;

    public SelectRecognizedAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_recognized_picture, parent, false);
        return new SelectRecognizedPictureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always builds a SelectRecognizedPictureHolder;
        // elements of dataList must be SelectRecognizedBean.MsgBean.DataBean.
        final SelectRecognizedPictureHolder holder = (SelectRecognizedPictureHolder) viewHolder;
        SelectRecognizedBean.MsgBean.DataBean bean = (SelectRecognizedBean.MsgBean.DataBean) dataList.get(position);
        if (bean != null) {
            //请求图片
            ImageLoader2.loadImage(BuildConfig.baseUrl + bean.foodThumb, holder.ivFood);
            holder.tvFoodName.setText(bean.foodName);
            holder.tvCalorie.setText(bean.calory + "大卡/100g");

            //显示数量，为0时不显示
            if (bean.number != 0) {
                holder.tvNumber.setText(String.valueOf(bean.number));
            } else {
                holder.tvNumber.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(Collection<T> datas) {
        this.dataList.clear();
        this.dataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(Collection<T> li) {
        int prev = dataList.size();
        // An empty collection makes addAll return false and no change is reported; otherwise the
        // rows from the old size onward are reported as inserted.
        if (dataList.addAll(li)) {
            notifyItemRangeInserted(prev, li.size());
        }
    }

    /**
     * 从列表中移除某一项
     */
    public void removeItem(int index) {

        dataList.remove(index);

        this.notifyItemRemoved(index);//通知演示更新
        // Rows after the removed one shift up by one, so they are rebound; when the removed row
        // was last, index equals the new size and there is nothing after it.
        if (index != getData().size()) { // 如果移除的是最后一个，忽略
            this.notifyItemRangeChanged(index, dataList.size() - index);//通知演示从移除的地方更新view
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
