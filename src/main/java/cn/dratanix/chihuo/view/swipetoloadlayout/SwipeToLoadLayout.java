/*
 * Lets the user pull a scrolling child down to refresh or up to load more, shifting it by offset
 * and carrying a header above it and a footer below it. findTarget picks the scrolling child and
 * takes the first and last children as header and footer when they lie on either side of it. Touch
 * events go to a PullGesture whose start, drag and release hooks call startDrag and moveTo. moveTo
 * stores offset, updates hint texts and requests layout, and onLayout then applies offset. A
 * release past the pull distance enters the refreshing or loading-more state, which holds until
 * the caller sets it back to false.
 */
package cn.dratanix.chihuo.view.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dratanix.chihuo.view.PullGesture;

/**
 * Pull the target (child id swipe_target) down to refresh, or up at its end to load more. The
 * children before and after the target, if any, are the header and footer shown in the gap.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * Set only by findTarget. header is null when the target is the first child, and footer is
     * null when it is the last.
     */
    private View target, header, footer;
    private OnRefreshListener2 refreshListener;
    private OnLoadMoreListener2 loadMoreListener;
    /**
     * While either flag is true, startDrag refuses new drags and moveTo shows the busy hint.
     */
    private boolean refreshing, loadingMore;
    /**
     * offset is the target's vertical shift in pixels, positive when pulled down. direction is 1
     * or -1, the sign of the current drag, set by startDrag.
     */
    private int offset, direction;
    private final int touchSlop, trigger;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // trigger is 64 dp in pixels, for example 192 at density 3. It is the pull distance used
        // when the header or footer is missing or unmeasured.
        trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener2 listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refresh) {
        // Returning early on an unchanged state makes onRefresh fire once per transition to true.
        if (refresh == refreshing) return;
        refreshing = refresh;
        // Holding the offset at the header's height keeps the header shown while refreshing. The
        // listener is called after the move.
        moveTo(refresh ? distance(header) : 0);
        if (refresh && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean load) {
        if (load == loadingMore) return;
        loadingMore = load;
        // A negative offset lifts the target so the footer below it stays shown.
        moveTo(load ? -distance(footer) : 0);
        if (load && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private int distance(View v) {
        // For example, a header 120 px tall gives 120, and a null or zero-height one gives
        // trigger.
        return v != null && v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : trigger;
    }

    private void moveTo(int o) {
        offset = o;
        // A busy state wins. Otherwise a pull at or past the distance shows the release text, and
        // anything shorter shows the pull text.
        hint(header, refreshing ? "正在刷新..." : o >= distance(header) ? "释放立即刷新" : "下拉刷新");
        hint(footer, loadingMore ? "正在加载..." : -o >= distance(footer) ? "释放加载更多" : "上拉加载更多");
        requestLayout();
    }

    private static void hint(View v, String text) {
        // A header or footer that is not a TextView keeps its own content.
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    private void findTarget() {
        // Once a target is found, later calls return here, so the children are scanned only until
        // the first match.
        if (target != null) return;
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // A child matches by the swipe_target id, when that resource exists (getIdentifier
            // gives 0 otherwise), or by being an AbsListView or ScrollView. The first match wins.
            if ((id != 0 && child.getId() == id) || child instanceof AbsListView || child instanceof ScrollView) {
                target = child;
                // For example, children [header, list, footer] give i=1 and n=3, so the header is
                // child 0 and the footer child 2. With [list, footer] the header is null.
                header = i > 0 ? getChildAt(0) : null;
                footer = i < n - 1 ? getChildAt(n - 1) : null;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                // The target fills the padded area exactly. Header and footer get the parent's
                // specs and keep their own heights.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        findTarget();
        if (target == null) return;
        int left = getPaddingLeft();
        // Header and footer are placed relative to the target's shifted top, so all three move
        // together by offset.
        int top = getPaddingTop() + offset;
        target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            // Read after target.layout, so the bottom already includes offset.
            int bottom = target.getBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private boolean startDrag(float dy) {
        findTarget();
        // No drag while busy or while the movement is under touch slop.
        if (target == null || refreshing || loadingMore || Math.abs(dy) < touchSlop) return false;
        // Set before the listener and scroll checks, so it follows dy even when the drag is
        // refused.
        direction = dy > 0 ? 1 : -1;
        // Down needs a refresh listener and a target already at its top. Up needs a load-more
        // listener and a target at its bottom.
        return dy > 0 ? refreshListener != null && !target.canScrollVertically(-1)
                : loadMoreListener != null && !target.canScrollVertically(1);
    }

    private final PullGesture gesture = new PullGesture() {
        @Override
        protected boolean start(float dy) {
            return startDrag(dy);
        }

        @Override
        protected void drag(int dy) {
            // Clamps to the side the drag began on. For example, with direction 1, dy -30 gives 0,
            // so the target never crosses its rest position.
            moveTo(direction > 0 ? Math.max(0, dy) : Math.min(0, dy));
        }

        @Override
        protected void release() {
            // A pull at or past the header or footer distance enters the busy state, keeping the
            // gap open. Anything shorter returns to offset 0.
            if (direction > 0 && offset >= distance(header)) {
                setRefreshing(true);
            } else if (direction < 0 && -offset >= distance(footer)) {
                setLoadingMore(true);
            } else {
                moveTo(0);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception and the layout's own touch handling both go through gesture, which decides
        // through startDrag.
        return gesture.intercept(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gesture.touch(ev);
    }
}
