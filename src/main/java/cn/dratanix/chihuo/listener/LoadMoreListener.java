/*
 * Callback for a list that has been scrolled to its bottom.
 */
package cn.dratanix.chihuo.listener;

import android.view.View;

public interface LoadMoreListener {
    /**
     * 当滚动到底部的时候被回调
     */
    void onLoad(View parentView);
}
