/*
 * Relative layout that adds two hint labels, one above and one below its content child, and shifts
 * the content by offset during layout. A shared PullGesture asks startDrag whether a vertical move
 * begins a pull, feeds half the finger distance to moveTo, and on release either springs back or
 * holds the content one trigger height out and calls the listener. busy then blocks new pulls and
 * hint changes until refreshFinish or loadMoreFinish shows the result; half a second later, offset
 * returns to 0.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Pull the content (its list) down to refresh or up at its end to load more; the listener ends
 * either with refreshFinish/loadMoreFinish (0 = success).
 */
public class PullToRefreshLayout extends RelativeLayout {
    public interface OnRefreshListener2 {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public interface OnRefreshListener extends OnRefreshListener2 {
    }

    private OnRefreshListener2 listener;
    private final TextView headView, footView;
    /**
     * offset is the content's shift in pixels: positive for a pull down, negative for a pull up.
     * direction is the sign fixed when the pull started.
     */
    private boolean busy;
    private int offset, direction;
    private final int touchSlop, trigger;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sixty dp is both the height of the hint labels and the distance a pull must reach to
        // trigger.
        trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        headView = hintView(context);
        footView = hintView(context);
        // Sets the initial hint texts; busy is still false at this point.
        moveTo(0);
    }

    private TextView hintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        // Each hint is added as a child, so content() must skip both of them.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, trigger));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        this.listener = listener;
    }

    /**
     * Any nonzero result shows the failure text.
     */
    public void refreshFinish(int result) {
        finish(headView, result == 0 ? "刷新成功" : "刷新失败");
    }

    public void loadMoreFinish(int result) {
        finish(footView, result == 0 ? "加载成功" : "加载失败");
    }

    public void finishRefresh(int result) {
        refreshFinish(result);
    }

    public void finishLoadMore(int result) {
        loadMoreFinish(result);
    }

    /**
     * The result text stays up for 500 ms before busy clears and the content returns. Both finish
     * paths share this reset.
     */
    private void finish(TextView view, String text) {
        view.setText(text);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                moveTo(0);
            }
        }, 500);
    }

    /**
     * Hint texts follow the offset only while idle, so the progress and result texts set while
     * busy stay in place. For example, with trigger 180 px, offset 200 shows the release text on
     * top, while offset -100 keeps the pull-up prompt below.
     */
    private void moveTo(int o) {
        offset = o;
        if (!busy) {
            headView.setText(o >= trigger ? "释放立即刷新" : "下拉刷新");
            footView.setText(-o >= trigger ? "释放立即加载" : "上拉加载更多");
        }
        // Relayout is what moves the content, because onLayout applies offset.
        requestLayout();
    }

    /**
     * Searches from the last child back and returns the first list or scroll view it meets.
     * Failing that, it returns the lowest-index child other than the two hints.
     */
    private View content() {
        View found = null;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof AbsListView || child instanceof ScrollView) return child;
            if (child != headView && child != footView) found = child;
        }
        return found;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View content = content();
        if (content == null) return;
        // The shift is applied to the position the superclass has just laid out, so it does not
        // add up across layouts. The hints are then placed right above and below the content's
        // shifted edges.
        content.offsetTopAndBottom(offset);
        headView.layout(0, content.getTop() - trigger, getWidth(), content.getTop());
        footView.layout(0, content.getBottom(), getWidth(), content.getBottom() + trigger);
    }

    private boolean startDrag(float dy) {
        View content = content();
        // No pull starts without content, a listener, an idle state and a move of at least the
        // touch slop.
        if (content == null || listener == null || busy || Math.abs(dy) < touchSlop) return false;
        direction = dy > 0 ? 1 : -1;
        if (content instanceof PullableListView) {
            PullableListView list = (PullableListView) content;
            // A pullable list decides for itself. Any other content is pullable in a direction
            // only when it cannot scroll further that way; for example, a pull down (dy > 0)
            // checks whether the content can still scroll up (-1).
            return dy > 0 ? list.canPullDown() : list.canPullUp();
        }
        return !content.canScrollVertically(direction > 0 ? -1 : 1);
    }

    private final PullGesture gesture = new PullGesture() {
        @Override
        protected boolean start(float dy) {
            return startDrag(dy);
        }

        @Override
        protected void drag(int dy) {
            // Keeps the offset on the side where the pull began, so reversing past the start pins
            // it at 0 and does not switch to the other hint.
            moveTo(direction > 0 ? Math.max(0, dy) : Math.min(0, dy));
        }

        @Override
        protected void release() {
            // If the pull falls short of the trigger distance in either direction, the content
            // springs back and no listener is called.
            if (Math.abs(offset) < trigger) {
                moveTo(0);
                return;
            }
            // Holds the content exactly one hint height out, so the progress label stays visible
            // while busy.
            moveTo(direction * trigger);
            busy = true;
            if (direction > 0) {
                headView.setText("正在刷新...");
                listener.onRefresh(PullToRefreshLayout.this);
            } else {
                footView.setText("正在加载...");
                listener.onLoadMore(PullToRefreshLayout.this);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both callbacks share one gesture object. Its down position and drag state carry over
        // once interception hands the rest of the gesture to onTouchEvent.
        return gesture.intercept(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gesture.touch(ev);
    }
}
