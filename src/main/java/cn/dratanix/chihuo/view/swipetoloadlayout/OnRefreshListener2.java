/*
 * Callback invoked when SwipeToLoadLayout enters its refreshing state.
 */
package cn.dratanix.chihuo.view.swipetoloadlayout;

public interface OnRefreshListener2 {
    void onRefresh();
}
