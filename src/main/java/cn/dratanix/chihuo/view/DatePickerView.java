/*
 * Hand-drawn wheel of strings. offset is the scroll distance in pixels, and offset / itemHeight,
 * rounded, picks the entry drawn on the middle band. Touch moves change offset through moveTo,
 * which clamps it and reports a new index through onItemChanged to the listener. Lifting the
 * finger hands the current index to select, which animates offset back onto that entry with a
 * Scroller stepped by a Handler every 16 ms.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text wheel: the entry in the middle is the selected one. A drag moves the entries and
 * settles on the nearest one; each change of the middle entry is reported.
 */
public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final Handler handler = new Handler();
    private final int itemHeight;
    private final float textSize;
    private List<String> data = new ArrayList<>();
    private OnSelectListener listener;
    /**
     * index is the entry now in the middle. offset is the pixel scroll position, where 0 centres
     * the first entry. lastY is the previous touch y, used for move deltas.
     */
    private int index;
    private float offset, lastY;

    /**
     * Advances the settling animation by one frame and reposts itself until the Scroller finishes.
     * select and ACTION_DOWN remove it before anything new starts, so at most one chain runs.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrY());
                handler.postDelayed(this, 16);
            }
        }
    };

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Each entry is 40 dp tall. Settled offsets are multiples of this, and so is the clamp in
        // moveTo.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Resets to the first entry without notifying the listener, because index is set directly and
     * not through moveTo.
     */
    public void setData(List<String> data) {
        this.data = data;
        index = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Unknown text is ignored. A match jumps there without animation and notifies the listener
     * only if the index actually changes.
     */
    public void setSelected(String text) {
        int i = data.indexOf(text);
        if (i >= 0) {
            select(i, false);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stops any running settle first, so two animations never drive offset at once.
     */
    protected void select(int i, boolean animated) {
        scroller.forceFinished(true);
        handler.removeCallbacks(tick);
        if (animated) {
            int from = Math.round(offset);
            // Scrolls from the rounded current offset to the entry's exact offset over 300 ms. For
            // example, offset 95 with itemHeight 80 and index 1 scrolls by -15.
            scroller.startScroll(0, from, 0, i * itemHeight - from, 300);
            handler.post(tick);
        } else {
            moveTo(i * itemHeight);
        }
    }

    /**
     * The listener receives only the new entry's text.
     */
    protected void onItemChanged(int oldIndex, int newIndex) {
        if (listener != null) {
            listener.onSelect(data.get(newIndex));
        }
    }

    private void moveTo(float newOffset) {
        // Keeps offset between the first and the last entry. With an empty list the upper bound is
        // negative, and the outer max makes offset 0.
        offset = Math.max(0, Math.min(newOffset, (data.size() - 1) * itemHeight));
        int i = Math.round(offset / itemHeight);
        // A change is reported only when the rounded index moves: with itemHeight 80, offset 119
        // gives index 1 and offset 121 gives index 2. The size check guards data.get in the
        // listener call.
        if (i != index && i < data.size()) {
            int old = index;
            index = i;
            onItemChanged(old, i);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle in progress and keeps parents, such as scroll
                // views, from taking over the vertical drag.
                scroller.forceFinished(true);
                handler.removeCallbacks(tick);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up (y decreasing) raises offset, which brings later entries to the
                // middle.
                moveTo(offset + lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to whichever entry is nearest the middle now.
                select(index, true);
                break;
        }
        // Consumes every event, so the later moves and the release arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(0xFFE0E0E0);
        // Two lines mark the band of the selected entry, one item height tall around the vertical
        // centre.
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        for (int i = 0; i < data.size(); i++) {
            float d = i * itemHeight - offset;
            // f falls from 1 at the centre to 0 at one item height beyond half the view's height,
            // and entries past that point are skipped. f scales the text from 60% to 100% of its
            // size and also sets its alpha.
            float f = 1 - Math.abs(d) / (cy + itemHeight);
            if (f > 0) {
                paint.setTextSize(textSize * (0.6f + 0.4f * f));
                // Keeps the grey 0x333333 and puts 255 * f in the alpha byte; for example, f = 0.5
                // gives alpha 127.
                paint.setColor(0x333333 | ((int) (255 * f) << 24));
                // Adding a third of the text size moves the baseline down, so the glyphs sit
                // around the entry's position.
                canvas.drawText(data.get(i), cx, cy + d + paint.getTextSize() / 3, paint);
            }
        }
    }
}
