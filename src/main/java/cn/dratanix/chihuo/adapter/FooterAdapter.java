/*
 * Base RecyclerView adapter that shows payload items followed by at most one footer row.
 * Subclasses supply item holders through createItemViewHolder, item types through
 * getBaseItemViewType and binding through bindItem. The final create, type and bind methods send
 * the slot just past the data to a shared FrameLayout that hosts the footer view. The hasFooter
 * flag, set by addFooter and cleared by removeFooter, decides whether getItemCount includes that
 * extra slot.
 */
package cn.dratanix.chihuo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 若要给有footer的RecyclerView的条目添加点击事件或长按事件,请在绑定数据的bindItem中添加
 */
public abstract class FooterAdapter<T> extends RecyclerView.Adapter {

    /** Footer的Item类型 */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE + 1;

    /** 载荷为Footer的容器 */
    private FrameLayout footerContainer;

    /** Footer的View */
    private View footerView;

    /** 是否有Footer */
    protected boolean hasFooter = false;

    /** 载荷数据的集合 */
    protected final List<T> dataList = new ArrayList<>();

    protected FooterAdapter() {}

    public List<T> getData() {
        return dataList;
    }

    /**
     * 在数据的末尾添加一组新数据
     * @param newData 新数据的列表
     */
    public void addData(@NonNull List<T> newData){
        dataList.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void clearData(){
        dataList.clear();
    }

    @Override
    public int getItemCount() {
        // Example: three items with a footer give 3 + 1 = 4 rows, and the footer sits at position
        // 3.
        return  (dataList == null ? 0 : dataList.size())+ getFooterCount();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE){
            if (footerContainer == null){
                footerContainer = new FrameLayout(parent.getContext());
                if (footerView != null){
                    footerContainer.addView(footerView);
                }
            }
            return new FooterViewHolder(footerContainer);
        }else {
            return createItemViewHolder(parent,viewType);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasFooter && position == getItemCount() - getFooterCount()){
            return FOOTER_VIEW_TYPE;
        }else {
            return getBaseItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the slot at index dataList.size(), which is the footer; without a footer
        // getItemCount equals that size, so every position reaches bindItem.
        if (position != getItemCount() - getFooterCount()){//只绑定载荷

            bindItem(holder,position);
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Footer的数量,0或1
     */
    public int getFooterCount(){
        return hasFooter? 1 : 0;
    }

    /**
     * 为列表添加footerView
     */
    public void addFooter(View footerView){
        this.footerView = footerView;
        hasFooter = true;
        if (footerContainer != null && footerContainer.getChildCount() == 0){
            footerContainer.addView(this.footerView);
        }
        notifyDataSetChanged();
    }
    /**
     * 取消footerView
     */
    public void removeFooter(){
        hasFooter = false;
        notifyDataSetChanged();
    }

    public int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position){}

    private class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
