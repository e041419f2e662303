/*
 * Drives three custom widgets with no app screen around them: a ruler wheel scrolled by synthetic
 * drags, a sleep dial whose end handle is dragged, and a date picker dialog with bounds. Callbacks
 * append to reported, which each test reads from the end. JUnit creates a fresh instance for each
 * test, so the list starts empty every time.
 */
package cn.dratanix.chihuo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.dratanix.chihuo.view.rulerview.RulerWheel;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsATest {

    private final List<String> reported = new ArrayList<>();

    /**
     * Measures and lays out at an exact size so that touch coordinates map onto the view's
     * drawing.
     */
    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    /** Presses at (x0,y0), moves to (x1,y1) within moveMs, then holds holdMs before lifting. */
    private static void drag(View view, float x0, float y0, float x1, float y1, long moveMs, long holdMs) {
        // All events share one down time t and carry event times counted from it, so the view can
        // work out speed from the gaps.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Five evenly spaced moves: with moveMs 200 and a 127 px drag, each step covers 25.4 px in
        // 40 ms.
        for (int i = 1; i <= 5; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + moveMs * i / 5, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        // A final move at the end point after holdMs leaves the finger still before lifting. A
        // long hold therefore ends with little speed, while with holdMs 0 the lift follows the
        // motion directly and can fling.
        view.onTouchEvent(MotionEvent.obtain(t, t + moveMs + holdMs, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + moveMs + holdMs, MotionEvent.ACTION_UP, x1, y1, 0));
        // Five seconds of looper time let any scroll or fling animation settle and report.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    @Test
    public void rulerReportsTheMarkAfterScrollAndClampsAtEnds() {
        RulerWheel ruler = new RulerWheel(RuntimeEnvironment.getApplication());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            labels.add(String.valueOf(i * 10));
        }
        // The ruler starts at entry 50 of 100, which is label 500.
        ruler.setValue(50, 100);
        ruler.setData(labels);
        // Marks are 10 px apart, so the 127 px drag below covers 12.7 marks and settles 13 past
        // entry 50, at 63.
        ruler.setLineDivider(10);
        ruler.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {
            }

            @Override
            public void onValueChanged(RulerWheel rulerWheel, String oldValue, String newValue) {
                reported.add(newValue);
            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {
                reported.add("finished");
            }
        });
        layout(ruler, 400, 100);

        // 127 px left of the start at 500: the mark settles on entry 63.
        drag(ruler, 300, 50, 173, 50, 200, 300);
        // The last two reports are the settled value followed by the finish.
        assertEquals("630", reported.get(reported.size() - 2));
        assertEquals("finished", reported.get(reported.size() - 1));

        // Another 380 px would reach entry 63 + 38 = 101, past the last index of 100, so the ruler
        // clamps at label 1000.
        drag(ruler, 390, 50, 10, 50, 200, 300);
        assertEquals("1000", reported.get(reported.size() - 2));

        // A quick flick to the right runs past the start and stops at the first entry.
        drag(ruler, 50, 50, 350, 50, 30, 0);
        assertEquals("0", reported.get(reported.size() - 2));
        assertEquals("finished", reported.get(reported.size() - 1));
    }

    @Test
    public void sleepDurationRunsAcrossMidnight() {
        SleepTimePicker picker = new SleepTimePicker(RuntimeEnvironment.getApplication());
        // 22:30 to 06:30 crosses midnight, so the span wraps to 8 h instead of going negative.
        picker.setTime(22, 30, 6, 30);
        assertEquals(8, picker.sleepHours);
        assertEquals(0, picker.sleepMinutes);
        picker.setOnTimeChangeListener(new SleepTimePicker.OnTimeChangeListener() {
            @Override
            public void onStartTimeChange(String startTime) {
            }

            @Override
            public void onEndTimeChange(String endTime) {
                reported.add(endTime);
            }

            @Override
            public void onSleepTimeChange(String sleepTime, int hour, int minute) {
                reported.add(hour + ":" + minute);
            }
        });
        layout(picker, 400, 400);

        // The end handle moves from 06:30 to 07:45 on the dial (radius 180 px).
        double from = Math.toRadians(6.5 * 15), to = Math.toRadians(7.75 * 15);
        drag(picker, (float) (200 + 180 * Math.sin(from)), (float) (200 - 180 * Math.cos(from)),
                (float) (200 + 180 * Math.sin(to)), (float) (200 - 180 * Math.cos(to)), 200, 0);
        assertEquals("07:45", reported.get(reported.size() - 2));
        // 22:30 to 07:45 is 9 h 15 min, which is reported after the end time.
        assertEquals("9:15", reported.get(reported.size() - 1));
        assertEquals(9, picker.sleepHours);
        assertEquals(15, picker.sleepMinutes);
    }

    @Test
    public void datePickerRefusesDatesOutsideItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerDialog picker = new TimePickerDialog(activity, new TimePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                reported.add(date);
            }
        }, "2016-01-01", "2016-12-31");

        // 2017-05-05 lies past the upper bound.
        picker.show("2017-05-05");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.show("2016-03-01");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 is June because DatePicker months start at 0, so this sets 2015-06-01, before
        // the lower bound.
        dialog.getDatePicker().updateDate(2015, 5, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog opens on the upper bound; the day set before the lower one is refused.
        assertEquals(Collections.singletonList("2016-12-31"), reported);
    }
}
