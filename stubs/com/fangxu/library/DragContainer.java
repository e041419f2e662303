// Stand-in for DragFooterView (com.fangxu.library) DragContainer: its first child, once scrolled to its right
// end, can be dragged further left; released past 60dp it calls the DragListener, then springs back.
package com.fangxu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only the child moves, at half the finger's distance, and the gap it leaves stays empty, whereas
 * the library draws its footer in that gap while dragging.
 */
public class DragContainer extends FrameLayout {

    private final float trigger;
    private final int touchSlop;
    private float downX, downY;
    private DragListener dragListener;

    public DragContainer(Context context) {
        this(context, null);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = 60 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dx = ev.getX() - downX;
            return dx < -touchSlop && -dx > Math.abs(ev.getY() - downY) && !getChildAt(0).canScrollHorizontally(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.min(0, (ev.getX() - downX) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content.getTranslationX() <= -trigger && dragListener != null) {
                    dragListener.onDragEvent();
                }
                content.animate().translationX(0);
                break;
        }
        return true;
    }
}
