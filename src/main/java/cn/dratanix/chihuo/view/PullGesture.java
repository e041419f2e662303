package cn.dratanix.chihuo.view;

import android.view.MotionEvent;

/**
 * The vertical pull the two refresh layouts share: once a move passes start(dy), the content follows
 * half the finger's way (drag) until the finger lifts (release).
 */
public abstract class PullGesture {
    private boolean dragging;
    private float downY;

    /** Whether a move of dy (down > 0) starts a pull. */
    protected abstract boolean start(float dy);

    protected abstract void drag(int dy);

    protected abstract void release();

    public boolean intercept(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = start(ev.getY() - downY);
        }
        return dragging;
    }

    public boolean touch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = start(ev.getY() - downY);
                if (dragging) drag((int) (ev.getY() - downY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return true;
    }
}
