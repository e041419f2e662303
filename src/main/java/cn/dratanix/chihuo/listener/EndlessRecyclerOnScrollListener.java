/*
 * Tracks the last visible adapter position while a RecyclerView scrolls, and calls onLoad once
 * scrolling stops near the end of the list. onScrolled identifies the layout manager on its first
 * call and stores the last visible position on every call. onScrollStateChanged compares that
 * stored value with the item count. onLoad has an empty body here, so a subclass supplies the
 * loading action.
 */
package cn.dratanix.chihuo.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements LoadMoreListener {

    /**
     * Decided on the first onScrolled call and reused afterwards; it stays null until then.
     */
    protected LayoutManagerType layoutManagerType;

    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }

    /**
     * Highest adapter position seen as visible at the last onScrolled call; it is 0 before any
     * scroll.
     */
    private int lastPosition;
    private int scrollState = 0;
    /**
     * How many items from the end count as near the end; the default of 1 means only the last item
     * triggers a load.
     */
    private int visibleThreshold = 1;
    private int[] lastVisiblePositions;

    public EndlessRecyclerOnScrollListener() {
    }

    public EndlessRecyclerOnScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.StaggeredGridLayout;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LinearLayout:
                lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GridLayout:
                lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastVisiblePositions == null)
                    lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                lastPosition = findMax(lastVisiblePositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

        scrollState = state;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Example: with 20 items and visibleThreshold 1, loading starts when lastPosition is 19 or
        // more; with a threshold of 3 it starts at 17. Requiring visible children skips a list
        // with nothing laid out, and requiring IDLE means the check runs only once the scroll has
        // stopped.
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && lastPosition >= totalItemCount - visibleThreshold) {
            onLoad(recyclerView);
        }
    }

    /**
     * Returns the largest entry; the array must hold at least one element because index 0 is read
     * first.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    @Override
    public void onLoad(View parentView) {

    }
}
