/*
 * Covers step counting. Sensor steps are stored locally with an upload flag, and an upload marks
 * earlier days as sent. The week, month and history charts are drawn from steps saved on the
 * server, and the ranking pages through today's walkers. Users' steps are seeded through the
 * saveStep route, and the point helper reads chart values counted from the end; SleepTest uses it
 * too.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.adapter.WalkRankingAdapter;
import cn.dratanix.chihuo.domain.StepData;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.service.DbManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.URLEncoder;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StepTest extends JobTest {

    /** The value of a chart's point, counted from the last one. */
    static float point(LineChart chart, int fromEnd) {
        // Only the first data set is read.
        List<Entry> values = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getYVals();
        // fromEnd 0 is the last point. With 7 points, fromEnd 1 is index 5.
        return values.get(values.size() - 1 - fromEnd).getVal();
    }

    @Test
    public void sensorStepsRaiseTodayAndTheUploadMarksTheEarlierDaySent() throws Exception {
        Phone phone = startLoggedIn();
        String yesterday = daysAgo(1).toString();
        // A local row for yesterday with updateFlag "0" means it has not been sent yet.
        StepData walkedYesterday = new StepData();
        walkedYesterday.setToday(yesterday);
        walkedYesterday.setStep("4321");
        walkedYesterday.setUpdateFlag("0");
        DbManager.insert(walkedYesterday);

        phone.step("walk 300");
        assertEquals("300步", text("tv_person_walk_step"));
        // The 30 s wait gives the upload time to run. Afterwards only yesterday's row has flag
        // "1", and today's stays "0".
        phone.steps("wait 30000", "tap rl_person_walk");
        assertTrue(phone.top() instanceof WalkDetailActivity);
        assertEquals("300", text("tv_current_step"));
        phone.step("walk 200");
        assertEquals("500", text("tv_current_step"));

        List<StepData> sent = DbManager.queryWhere(StepData.class, "updateFlag", new String[]{"1"});
        assertEquals(1, sent.size());
        assertEquals(yesterday, sent.get(0).getToday());
        assertEquals(today(), DbManager.queryWhere(StepData.class, "updateFlag", new String[]{"0"}).get(0).getToday());
        phone.steps("back", "tap rl_person_walk");
        LineChart chart = (LineChart) phone.find("line_chart_walk_history");
        assertEquals(7, chart.getData().getXValCount());
        assertEquals(300f, point(chart, 0), 0);
        assertEquals(4321f, point(chart, 1), 0);
    }

    private void saveSteps(JsonObject user, LocalDate day, int steps) throws Exception {
        // steplist is a JSON array of date and step objects, URL-encoded into the query.
        as(user, "api/saveStep?steplist=" + URLEncoder.encode("[{\"date\":\"" + day + "\",\"step\":" + steps + "}]", "UTF-8"));
    }

    @Test
    public void walkDetailChartsTheWeekAndTheMonthAndTheOldScreenTheLastSevenDays() throws Exception {
        JsonObject me = user();
        saveSteps(me, daysAgo(3), 6000);
        saveSteps(me, daysAgo(10), 8000);
        Phone phone = startAs(me);
        phone.step("tap rl_person_walk");
        LineChart chart = (LineChart) phone.find("line_chart_walk_history");
        assertEquals(7, chart.getData().getXValCount());
        // The labels drop the first five characters of the ISO date (the year and the dash). Label
        // 3 of 7 is three days before the last one.
        assertEquals(daysAgo(3).toString().substring(5), chart.getData().getXVals().get(3));
        assertEquals(6000f, point(chart, 3), 0);
        phone.step("tap rb_month");
        assertEquals(30, chart.getData().getXValCount());
        // The month chart has 30 points, so 10 days ago sits at fromEnd 10.
        assertEquals(8000f, point(chart, 10), 0);

        phone.start(new Intent(phone.top(), WalkHistoryActivity.class));
        chart = (LineChart) phone.find("line_chart_walk_history");
        // The history screen charts eight points, with the day three back at fromEnd 3.
        assertEquals(8, chart.getData().getXValCount());
        assertEquals(6000f, point(chart, 3), 0);
    }

    @Test
    public void walkRankingPagesThroughTodaysWalkersAndARowOpensThePerson() throws Exception {
        LocalDate today = daysAgo(0);
        int top = 0, base = 1;
        for (JsonObject day : server.store.where("steps", "date", today)) {
            // base ends above every step count already stored for today, so the new walkers
            // outrank everyone else.
            base = Math.max(base, day.get("step").getAsInt() + 1);
        }
        // Eleven walkers get base to base + 10 steps; top ends as the uid of the last, highest
        // one.
        for (int k = 0; k < 11; k++) {
            JsonObject walker = newUser(newPhoneNumber(), "pw1234", false);
            saveSteps(walker, today, base + k);
            top = uid(walker);
        }
        JsonObject me = user();
        // Five walkers (base + 6 to base + 10) have more steps than base + 5, so the user ranks
        // sixth.
        saveSteps(me, today, base + 5);
        Phone phone = startAs(me);
        phone.steps("tap rl_person_walk", "tap ll_to_walk_rank");
        assertEquals("6", text("tv_ranking"));
        assertEquals(String.valueOf(base + 5), text("tv_walk_step"));
        LRecyclerView list = (LRecyclerView) phone.find("recycler_view");
        WalkRankingAdapter rows = (WalkRankingAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        assertEquals(10, rows.getItemCount());
        phone.step("end recycler_view");
        // pages=1000 asks the server for every walker, giving the count a fully scrolled list must
        // reach.
        int walkers = as(me, "api/walkRank?pages=1000").getAsJsonObject("msg").getAsJsonArray("data").size();
        assertEquals(walkers, rows.getItemCount());
        // List item 2 is expected to open the highest walker.
        phone.step("item recycler_view 2");
        assertTrue(phone.top() instanceof IMPersonDetailActivity);
        assertEquals(top, phone.top().getIntent().getIntExtra("userID", 0));
    }
}
