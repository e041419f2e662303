/*
 * Records, edits and deletes sleep entries through the sleep screens, turning the circular time
 * picker with real drags or setting it directly. It then checks the week and month charts, list
 * rows, toasts and the records the back end returns. Tests start the app as a user, open the sleep
 * card on the home screen, and finish through the add or edit screen's confirm button.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.view.SleepTimePicker;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SleepTest extends JobTest {

    private static SleepTimePicker dial(Phone phone) {
        return (SleepTimePicker) phone.find("time_picker");
    }

    /** A finger drags the dial's handle at one time of day to another (minutes after midnight). */
    private void turn(int from, int to) {
        SleepTimePicker dial = dial(phone);
        // Handles ride on a circle of radius half the smaller side minus 20 dp.
        float r = Math.min(dial.getWidth(), dial.getHeight()) / 2f - 20 * density();
        // The angle is minutes × π / 720, so 1440 minutes make one turn with midnight at the top.
        // Sine gives x and minus cosine gives y, because screen y grows downward. For example, 360
        // (06:00) gives π/2, the point (centre x + r, centre y).
        float x0 = dial.getWidth() / 2f + r * (float) Math.sin(from * Math.PI / 720), y0 = dial.getHeight() / 2f - r * (float) Math.cos(from * Math.PI / 720);
        float x1 = dial.getWidth() / 2f + r * (float) Math.sin(to * Math.PI / 720), y1 = dial.getHeight() / 2f - r * (float) Math.cos(to * Math.PI / 720);
        // The drag step gets the offset first, then the start point.
        phone.step("drag time_picker " + (x1 - x0) + " " + (y1 - y0) + " " + x0 + " " + y0);
    }

    @Test
    public void lastNightRecordedWithTheDialShowsOnTheWeekAndMonthChartsAndTheHomeCard() throws Exception {
        Phone phone = startLoggedIn();
        phone.steps("tap rl_person_sleep", "tap btn_add_sleep_record");
        pickDate("start_date", daysAgo(1));
        // Bedtime moves from 22:30 to 23:00 and waking from 06:30 to 07:30, so the night lasts
        // 23:00 to 07:30 = 8.5 h, the value the charts and home card show.
        turn(22 * 60 + 30, 23 * 60);
        turn(6 * 60 + 30, 7 * 60 + 30);
        // The start is yesterday and the span crosses midnight, so the end date reads today.
        assertEquals(today(), text("end_date"));
        phone.step("tap btn_confirm_time");
        assertEquals("上传成功", phone.toast);
        assertTrue(phone.top() instanceof SleepRecordActivity);
        LineChart chart = (LineChart) phone.find("line_chart_sleep_record");
        assertEquals(7, chart.getData().getXValCount());
        // Point 1 from the end is yesterday's value on both the 7-day and the 30-day chart.
        assertEquals(8.5f, StepTest.point(chart, 1), 0);
        phone.step("tap rb_sleep_month");
        assertEquals(30, chart.getData().getXValCount());
        assertEquals(8.5f, StepTest.point(chart, 1), 0);
        phone.step("back");
        assertEquals("8.5h", text("tv_sleep_time"));
    }

    @Test
    public void anOverlappingRecordIsRefusedAndRecordsAreEditedAndDeleted() throws Exception {
        JsonObject me = user();
        Phone phone = startAs(me);
        // Confirming with the dial as it opens saves a first record.
        phone.steps("tap rl_person_sleep", "tap btn_add_sleep_record", "tap btn_confirm_time");
        assertEquals("上传成功", phone.toast);
        phone.steps("tap btn_add_sleep_record");
        // Setting 23:00 to 01:00 clashes with that record, so it is refused and the add screen
        // stays open.
        dial(phone).setTime(23, 0, 1, 0);
        phone.step("tap btn_confirm_time");
        assertEquals("您不能添加重叠的睡眠时间", phone.toast);
        assertTrue(phone.top() instanceof AddSleepRecordActivity);

        phone.steps("back", "tap tv_sleep_detail", "item recycler_view_sleep 1");
        // Row 1 opens its editor; 21:00 to 05:00 is saved as an edit, not as a new record.
        dial(phone).setTime(21, 0, 5, 0);
        phone.step("tap btn_confirm_time");
        assertEquals("修改成功", phone.toast);
        assertTrue(phone.top() instanceof AllSleepRecordActivity);
        RecyclerView list = (RecyclerView) phone.find("recycler_view_sleep");
        assertEquals("21:00 - 05:00", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sleep_time)).getText().toString());
        phone.steps("press 21:00 - 05:00", "tap tv_confirm");
        assertEquals("删除成功", phone.toast);
        assertEquals(0, as(me, "api/getAllSleep").getAsJsonArray("msg").size());
    }

    @Test
    public void aRowPressedAfterAnotherWasDeletedDeletesItsOwnRecord() throws Exception {
        JsonObject me = user();
        for (int day = 3; day >= 1; day--) {
            // "2" + day gives start times 23:00, 22:00 and 21:00 for 3, 2 and 1 days ago, each 8
            // hours long.
            as(me, "api/addSleep?startDate=" + daysAgo(day) + "&startTime=2" + day + ":00&hour=8&minute=0&type=1");
        }
        Phone phone = startAs(me);
        // The 21:00 row and then the 23:00 row are deleted. Only 22:00 should remain, which shows
        // the second press deleted the row it was made on after the list had shrunk.
        phone.steps("tap rl_person_sleep", "tap tv_sleep_detail", "press 21:00 - 05:00", "tap tv_confirm",
                "press 23:00 - 07:00", "tap tv_confirm");
        JsonArray left = as(me, "api/getAllSleep").getAsJsonArray("msg");
        assertEquals(1, left.size());
        assertEquals("22:00", left.get(0).getAsJsonObject().getAsJsonArray("sleep").get(0).getAsJsonObject().get("startTime").getAsString());
    }
}
