/*
 * Callback invoked when SwipeToLoadLayout enters its loading-more state.
 */
package cn.dratanix.chihuo.view.swipetoloadlayout;

public interface OnLoadMoreListener2 {
    void onLoadMore();
}
