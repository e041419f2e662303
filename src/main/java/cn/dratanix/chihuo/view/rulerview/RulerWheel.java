/*
 * Keeps the scroll position as offset in pixels and the selected entry as index = round(offset /
 * lineDivider). A drag moves offset directly. On release a fast swipe flings through the Scroller
 * and a slow one snaps. tick drives both every 16ms until snap leaves offset exactly on index *
 * lineDivider. Without data the range is 0..max and labels are index numbers.
 */
package cn.dratanix.chihuo.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.List;

/**
 * Horizontal scale: one mark per entry, lineDivider px apart, a long labelled mark every
 * 2 * modType entries. The entry under the centre mark is the value.
 */
public class RulerWheel extends View {

    public interface ScrollListener<T> {
        void onScrollingStarted(RulerWheel rulerWheel);

        void onValueChanged(RulerWheel rulerWheel, T oldValue, T newValue);

        void onScrollingFinished(RulerWheel rulerWheel);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final Handler handler = new Handler();
    private VelocityTracker tracker;
    private ScrollListener<String> listener;
    private List<String> data;
    /**
     * requested is the last setValue index, reapplied when data arrives. lineDivider and modType
     * are at least 1 once set through their setters.
     */
    private int lineDivider, modType = 5, index, max, requested;
    /**
     * offset is the centre mark's pixel distance from entry 0; lastX is the previous touch x
     * during a drag.
     */
    private float offset, lastX;
    /**
     * Set while a fling runs, so the fling's end triggers a snap rather than the finished
     * callback.
     */
    private boolean flinging;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each frame applies the scroller position and reschedules itself. When the scroller
            // is done, a fling hands over to snap, and only a finished snap tells the listener.
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrX());
                handler.postDelayed(this, 16);
            } else if (flinging) {
                snap();
            } else if (listener != null) {
                listener.onScrollingFinished(RulerWheel.this);
            }
        }
    };

    public RulerWheel(Context context) {
        this(context, null);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        lineDivider = dp(7);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setData(List<String> data) {
        this.data = data;
        // Reapplies the requested index, clamped to the new list's range, without notifying.
        setIndex(requested, false);
    }

    /** value: index of the entry under the mark (kept for setData); max: the range used while no data is set. */
    public void setValue(int value, int max) {
        this.max = max;
        requested = value;
        setIndex(value, false);
    }

    public void setLineDivider(int lineDivider) {
        this.lineDivider = Math.max(1, lineDivider);
        setIndex(index, false);
    }

    public void setModType(int modType) {
        this.modType = Math.max(1, modType);
        invalidate();
    }

    public void setScrollingListener(ScrollListener<String> listener) {
        this.listener = listener;
    }

    protected void setIndex(int i, boolean notify) {
        scroller.forceFinished(true);
        handler.removeCallbacks(tick);
        // Clamps into 0..maxIndex, so 120 with max 100 becomes 100.
        i = Math.max(0, Math.min(i, maxIndex()));
        int old = index;
        index = i;
        // Puts the centre mark exactly on entry i.
        offset = i * lineDivider;
        if (notify && old != i && listener != null) {
            listener.onValueChanged(this, label(old), label(i));
        }
        invalidate();
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int maxIndex() {
        return data == null ? max : data.size() - 1;
    }

    private String label(int i) {
        return data == null ? String.valueOf(i) : data.get(i);
    }

    private void moveTo(float newOffset) {
        // Clamps to the first and last entry, then picks the nearest one: with lineDivider 10,
        // offset 24 selects index 2 and 26 selects 3.
        offset = Math.max(0, Math.min(newOffset, maxIndex() * lineDivider));
        int i = Math.round(offset / lineDivider);
        if (i != index) {
            int old = index;
            index = i;
            if (listener != null) {
                listener.onValueChanged(this, label(old), label(i));
            }
        }
        invalidate();
    }

    private void snap() {
        flinging = false;
        int from = Math.round(offset);
        // Scrolls over 200ms from the current offset to the selected entry's mark.
        scroller.startScroll(from, 0, index * lineDivider - from, 0, 200);
        handler.post(tick);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                handler.removeCallbacks(tick);
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises offset, so higher entries slide to the centre.
                moveTo(offset + lastX - event.getX());
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getXVelocity();
                // Recycled per gesture; the next event to arrive obtains a new tracker.
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    flinging = true;
                    // Velocity is negated because offset grows as the finger moves left, and the
                    // fling is bounded to the scale's pixel range.
                    scroller.fling(Math.round(offset), 0, -velocity, 0, 0, maxIndex() * lineDivider, 0, 0);
                    handler.post(tick);
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float cx = getWidth() / 2f;
        // Draws only the marks within half a width of the centre, plus one more, clamped to
        // existing entries.
        int from = Math.max(0, (int) ((offset - cx) / lineDivider));
        int to = Math.min(maxIndex(), (int) ((offset + cx) / lineDivider) + 1);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1));
        for (int i = from; i <= to; i++) {
            float x = cx + i * lineDivider - offset;
            // Every 2 * modType entries gets a tall labelled mark and every modType a medium one:
            // with modType 5, entries 0 and 10 are labelled, 5 is medium and the rest are short.
            boolean labelled = i % (2 * modType) == 0;
            canvas.drawLine(x, 0, x, h * (labelled ? 0.4f : i % modType == 0 ? 0.3f : 0.2f), paint);
            if (labelled) {
                canvas.drawText(label(i), x, h * 0.4f + paint.getTextSize() * 1.3f, paint);
            }
        }
        paint.setColor(0xFF4CAF50);
        paint.setStrokeWidth(dp(2));
        // The fixed centre mark, drawn last so it sits over the scale.
        canvas.drawLine(cx, 0, cx, h * 0.5f, paint);
    }
}
