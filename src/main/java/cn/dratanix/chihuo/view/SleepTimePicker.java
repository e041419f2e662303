/*
 * Keeps bedtime and wake-up as minutes of the day in start and end, and draws them as two handles
 * on a ring with a green arc between. Drags and setTime all go through update, which recomputes
 * the public duration fields, reports to the listener and redraws. setTime and
 * setOnTimeChangeListener report both times at once.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 24-hour dial, 0:00 at the top, clockwise. The start (bedtime) and end (wake-up) handles are
 * dragged in 5-minute steps; the sleep runs clockwise from start to end, across midnight too.
 */
public class SleepTimePicker extends View {

    public interface OnTimeChangeListener {
        void onStartTimeChange(String startTime);

        void onEndTimeChange(String endTime);

        void onSleepTimeChange(String sleepTime, int hour, int minute);
    }

    private static final int DAY = 24 * 60;
    public String sleepDuration;
    public int sleepHours;
    public int sleepMinutes;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnTimeChangeListener listener;
    /**
     * start and end are minutes since midnight; dragging is 0 for no handle, 1 for start and 2 for
     * end.
     */
    private int start, end, dragging;

    public SleepTimePicker(Context context) {
        this(context, null);
    }

    public SleepTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setTime(22, 30, 6, 30);
    }

    public void setTime(int startHour, int startMinute, int endHour, int endMinute) {
        start = (startHour * 60 + startMinute) % DAY;
        end = (endHour * 60 + endMinute) % DAY;
        update(3);
    }

    /** The listener gets the current times at once, so the caller's labels show them. */
    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
        update(3);
    }

    /**
     * changed is a bit mask: 1 reports the start time, 2 the end time and 3 both. The duration is
     * reported on every call while a listener is set.
     */
    private void update(int changed) {
        // Adding DAY keeps a span across midnight positive: start 1350 and end 390 give (390 -
        // 1350 + 1440) % 1440 = 480, which is 8 h 0 min. Equal times give 0.
        int duration = (end - start + DAY) % DAY;
        sleepHours = duration / 60;
        sleepMinutes = duration % 60;
        sleepDuration = sleepHours + "小时" + sleepMinutes + "分钟";
        if (listener != null) {
            if ((changed & 1) != 0) {
                listener.onStartTimeChange(format(start));
            }
            if ((changed & 2) != 0) {
                listener.onEndTimeChange(format(end));
            }
            listener.onSleepTimeChange(sleepDuration, sleepHours, sleepMinutes);
        }
        invalidate();
    }

    private static String format(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - 20 * density;
    }

    /**
     * Places minutes at minutes / 1440 of a turn clockwise from the top: 360 has sin 1 and cos 0,
     * so it lands at the right.
     */
    private float x(int minutes, float r) {
        return getWidth() / 2f + r * (float) Math.sin(minutes * 2 * Math.PI / DAY);
    }

    private float y(int minutes, float r) {
        return getHeight() / 2f - r * (float) Math.cos(minutes * 2 * Math.PI / DAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ex = event.getX(), ey = event.getY(), r = radius();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float ds = (float) Math.hypot(ex - x(start, r), ey - y(start, r));
                float de = (float) Math.hypot(ex - x(end, r), ey - y(end, r));
                // A touch within 30dp grabs the nearer handle, and a tie goes to start. Otherwise
                // DOWN is not consumed, so the view sees no more of that gesture.
                dragging = Math.min(ds, de) > 30 * density ? 0 : ds <= de ? 1 : 2;
                if (dragging != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    return false;
                }
                // Gives the clockwise angle from 12 o'clock, in the range -π..π.
                double angle = Math.atan2(ex - getWidth() / 2f, getHeight() / 2f - ey);
                // Rounds to 5-minute steps and wraps negatives: -π/2 gives -360 + 1440 = 1080,
                // which is 18:00.
                int minutes = ((int) Math.round(angle / (2 * Math.PI) * DAY / 5) * 5 + DAY) % DAY;
                // Only a real change calls update, so moves within one step cause no callbacks.
                if (dragging == 1 && minutes != start) {
                    start = minutes;
                    update(1);
                } else if (dragging == 2 && minutes != end) {
                    end = minutes;
                    update(2);
                }
                return true;
            default:
                dragging = 0;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16 * density);
        paint.setColor(0xFFE0E0E0);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF4CAF50);
        // Canvas angles start at 3 o'clock, and 4 minutes make one degree, so start / 4 - 90 puts
        // 0:00 at the top. The sweep uses the same formula as update.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), start / 4f - 90, (end - start + DAY) % DAY / 4f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        for (int h = 0; h < 24; h += 3) {
            // Labels every third hour on a circle 30dp inside the track. A third of the text size
            // lowers the baseline to roughly centre the digits.
            canvas.drawText(String.valueOf(h), x(h * 60, r - 30 * density), y(h * 60, r - 30 * density) + paint.getTextSize() / 3, paint);
        }
        paint.setColor(0xFF3F51B5);
        canvas.drawCircle(x(start, r), y(start, r), 12 * density, paint);
        paint.setColor(0xFFFF9800);
        canvas.drawCircle(x(end, r), y(end, r), 12 * density, paint);
    }
}
