/*
 * Stacks the first two children one container height apart and moves them by offset during layout.
 * dispatchTouchEvent watches every move. When the visible page cannot scroll further in the drag's
 * direction, it cancels the children's gesture and drags the pair itself; on release, it settles
 * on a page according to how far the drag went.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Two pages, each the container's full size: dragging up at the end of the first child shows the
 * second one, dragging down at the top of the second returns to the first.
 */
public class ScrollViewContainer extends RelativeLayout {
    /**
     * page is the settled page, 0 or 1. offset is how far the first page has moved out, from 0 up
     * to the container height.
     */
    private int page, offset;
    private float lastY;
    private boolean dragging;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first two children get the container's exact size; any others keep what
        // RelativeLayout measured.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = getHeight();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Child i sits i heights down, moved up by offset; for example, an offset equal to the
            // height puts the second child at the top.
            int top = i * height - offset;
            getChildAt(i).layout(0, top, getWidth(), top + height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With fewer than two children there is nothing to switch to, so touches go to the
        // children as usual.
        if (getChildCount() < 2) return super.dispatchTouchEvent(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // Takes over on page 0 when the finger moves up and the first child is at its end,
                // or on page 1 when it moves down and the second child is at its top.
                if (!dragging && (page == 0 && dy < 0 && !getChildAt(0).canScrollVertically(1)
                        || page == 1 && dy > 0 && !getChildAt(1).canScrollVertically(-1))) {
                    dragging = true;
                    // The children receive a cancelled copy of this move, so they drop the gesture
                    // they had started.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger up (negative dy) raises offset, and the clamp keeps it
                    // between the two pages.
                    offset = Math.max(0, Math.min(getHeight(), offset - (int) dy));
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int height = getHeight();
                    // A fifth of the height is enough to switch. From page 0, an offset beyond
                    // height / 5 goes to page 1; from page 1, an offset below 4/5 of the height
                    // goes back. For example, height 1000 and offset 250 from page 0 give page 1.
                    page = page == 0 ? (offset > height / 5 ? 1 : 0) : (offset < height * 4 / 5 ? 0 : 1);
                    offset = page * height;
                    requestLayout();
                    lastY = y;
                    // The end of a takeover is consumed here; the children already got a cancel.
                    return true;
                }
                break;
        }
        // lastY is also updated on ACTION_DOWN, so the first move's dy is measured from the
        // touch-down point.
        lastY = y;
        // While dragging, every event is consumed here; otherwise it goes to the children as
        // usual.
        return dragging || super.dispatchTouchEvent(ev);
    }
}
