/*
 * Vertical layout that scrolls itself by up to maxY, the first child's height plus margins, so the
 * header slides out before the inner content scrolls. onInterceptTouchEvent takes a mostly
 * vertical drag when the layout can still move that way. onTouchEvent then scrolls with the finger
 * and, on release, flings through a Scroller that computeScroll steps. scrollTo clamps every
 * position and reports it to the listener, and the helper's isAtTop decides when the header may
 * scroll back down.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child (the header) scrolls away before the scrollable view of the
 * helper's provider scrolls; the last child fills the height left below the middle children.
 */
public class ScrollableLayout extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int y, int maxY);
    }

    private final ScrollHelper helper = new ScrollHelper();
    private final Scroller scroller;
    private final int touchSlop, minFling, maxFling;
    private OnScrollListener onScrollListener;
    private VelocityTracker velocityTracker;
    /**
     * maxY is the header's full height including margins. It stays 0 until the layout is measured
     * with more than one child, and while it is 0, scrolling is disabled.
     */
    private int maxY;
    private float downX, downY, lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * True only when the header is fully shown and the helper reports that its content is at the
     * top.
     */
    public boolean canPullToRefresh() {
        return getScrollY() == 0 && helper.isAtTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height left for the last child: the layout's size minus padding, minus each middle
        // child. The header is not subtracted, because scrolling it out frees its space.
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (i < count - 1) {
                // Every child except the last is measured at its natural height (UNSPECIFIED).
                measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                if (i > 0) height -= child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                // The last child gets exactly the remaining height, never negative. For example,
                // 1000 px with 50 px of padding and a 100 px middle row leaves 850 px, so once the
                // header is scrolled out, the middle row and the last child fill the view.
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            }
        }
        if (count > 1) {
            LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
            maxY = getChildAt(0).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Takes the full size of the specs, so the content below the header extends past the
        // bottom until it is scrolled.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void scrollTo(int x, int y) {
        // The clamp here covers scrollBy and the fling alike, since both go through scrollTo.
        y = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, y);
        // The listener hears every call, including one that the clamp leaves at the same position.
        if (onScrollListener != null) onScrollListener.onScroll(y, maxY);
    }

    @Override
    public void computeScroll() {
        // Each frame of a fling moves one step and requests another frame until the Scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling in progress.
                scroller.forceFinished(true);
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Takes the gesture only after it passes the touch slop and is more vertical than
                // horizontal.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // An upward drag is taken while the header is not fully out. A downward drag
                    // is taken only while the header is partly out and the helper's content is at
                    // its top, so the inner content scrolls back first.
                    dragging = dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isAtTop();
                    // Resets lastY so scrolling starts from this point, not from the touch-down
                    // point, which skips the slop distance.
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on first use and recycled on every release; in between, it
        // collects the gesture's movements for the fling speed.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger moving up (y decreasing) scrolls the content up.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                // Velocity in pixels per second, capped at the system maximum and negated so that
                // an upward fling gives a positive scroll speed.
                int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFling) {
                    // Flings from the current position within 0 to maxY, and postInvalidate starts
                    // the computeScroll loop.
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxY);
                    postInvalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }
}
