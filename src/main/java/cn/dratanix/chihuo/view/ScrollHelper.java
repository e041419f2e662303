/*
 * Answers whether a scrollable view is scrolled to its top and forwards fling gestures to it,
 * handling AdapterView, ScrollView, RecyclerView and WebView. The target comes from a
 * ScrollableProvider when one is set, otherwise from the view given to setScrollableView, and it
 * is looked up again on every call. isAtTop dispatches on the view's type to a static check for
 * that type, and fling picks the matching fling or scroll call.
 */
package cn.dratanix.chihuo.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollHelper {
    private View scrollTarget;
    private ScrollableProvider callback;
    private int sdkVersion = Build.VERSION.SDK_INT;

    public void setCallback(ScrollableProvider callback) {
        this.callback = callback;
    }

    public void setScrollableView(View scrollableView) {
        this.scrollTarget = scrollableView;
    }

    private View getScrollableView() {
        // A set provider always wins over setScrollableView, even when it returns null.
        return callback == null ? scrollTarget : callback.getScrollableView();
    }

    /**
     * 判断 scrollableView 是否滑到顶部
     */
    public boolean isAtTop() {
        boolean result = false;
        View scrollableView = getScrollableView();
        // No target counts as not at top.
        if (scrollableView == null) return false;
        // AdapterView is checked first, so list and grid views take the AdapterView path.
        if (scrollableView instanceof AdapterView) {
            result = isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            result = isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            result = isWebViewAtTop((WebView) scrollableView);
        } else {
            // Any type outside the four handled ones throws instead of reporting an edge.
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses are handled; any other layout manager
            // reports not at top.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View childAt = recyclerView.getChildAt(0);
                // A RecyclerView with no children, such as an empty list, counts as at top.
                if (childAt == null) return true;
                if (firstVisibleItemPosition == 0) {
                    // At top when the first item is position 0 and its top has not moved above its
                    // own top margin; RecyclerView.LayoutParams extends MarginLayoutParams, so the
                    // cast holds.
                    return childAt.getTop() >= ((ViewGroup.MarginLayoutParams) childAt.getLayoutParams()).topMargin;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean result = false;
        if (null != adapterView) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisibleChild = adapterView.getChildAt(0);
            // An empty adapter view is at top; otherwise the first position must be 0 and its
            // child's top exactly 0.
            if (null == firstVisibleChild || (firstVisiblePosition == 0 && null != firstVisibleChild && firstVisibleChild.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // A scroll position of 0 or below counts as top.
        if (null != scrollView)
            return scrollView.getScrollY() <= 0;
        return false;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        if (null != webView)
            return webView.getScrollY() <= 0;
        return false;
    }

    public interface ScrollableProvider {
        View getScrollableView();
    }

    @SuppressLint("NewApi")
    public void fling(int velocityY, int scrollHeight, int animatorDuration) {
        // A null or unsupported target falls through every branch and nothing happens;
        // RecyclerView and WebView are flung vertically only.
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView view = (AbsListView) scrollableView;
            // AbsListView.fling exists only from Lollipop on, hence the runtime version check and
            // the lint suppression; older versions scroll scrollHeight pixels over
            // animatorDuration ms instead.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                view.fling(velocityY);
            } else {
                view.smoothScrollBy(scrollHeight, animatorDuration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocityY);
        }
    }

}
