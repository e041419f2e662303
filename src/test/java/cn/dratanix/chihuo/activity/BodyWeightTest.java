/*
 * Records body weights through the add screen opened from the weight detail, which holds a date
 * picker and a weight ruler, and checks the line chart, the detail figure, the home card and the
 * share action. recordWeight is the shared path: open the add screen, pick the date, drag the
 * ruler, finish, and return to the detail screen, whose chart must then hold one point per
 * recorded day.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BodyWeightTest extends JobTest {

    /**
     * The marks are passed to dragRuler with 7, and the test values fit a tenth of a kilogram per
     * mark: 20 marks from 60.0 give 62.0, and -15 marks from the latest 62.0 give 60.5.
     */
    private void recordWeight(LocalDate date, int marks) {
        phone.step("tap btn_add_body_weight");
        pickDate("rl_date", date);
        dragRuler("ruler_body_weight", marks, 7);
        phone.step("tap btn_finish");
    }

    @Test
    public void aWeightOfZeroIsRefused() throws Exception {
        Phone phone = startLoggedIn();
        phone.steps("tap rl_body_weight", "tap btn_add_body_weight");
        // Dragging -600 marks takes the ruler down to 0, which the server refuses, so the add
        // screen stays open.
        dragRuler("ruler_body_weight", -600, 7);
        phone.step("tap btn_finish");
        assertEquals("上传失败", phone.toast);
        assertTrue(phone.top() instanceof AddBodyWeightActivity);
    }

    @Test
    public void twoWeightsOnTwoDatesComeBackInDateOrderOnTheChartAndTheLatestOnTheHomeCard() throws Exception {
        Phone phone = startLoggedIn();
        phone.step("tap rl_body_weight");
        assertTrue(phone.top() instanceof BodyWeightDetailActivity);
        LocalDate today = daysAgo(0), yesterday = daysAgo(1);
        recordWeight(today, 20);
        assertEquals("上传成功", phone.toast);
        // The earlier date is recorded second, so the chart must sort by date and not by insertion
        // order.
        recordWeight(yesterday, -15);
        assertTrue(phone.top() instanceof BodyWeightDetailActivity);
        LineData data = ((LineChart) phone.find("line_chart_body_weight")).getData();
        // Each label drops the year and its dash from the ISO date, leaving month-day, and
        // yesterday comes first.
        assertEquals(Arrays.asList(yesterday.toString().substring(5), today.toString().substring(5)), data.getXVals());
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
        assertEquals(60.5f, set.getYVals().get(0).getVal(), 0.01f);
        assertEquals(62.0f, set.getYVals().get(1).getVal(), 0.01f);
        // The detail screen shows the weight of the latest date, not the last one entered.
        assertEquals("62.0", text("tv_body_weight"));
        phone.steps("tap tv_share", "wait 100");
        assertEquals(View.VISIBLE, phone.find("btn_add_body_weight").getVisibility());
        boolean shared = false;
        // The share result is found only in the log under this tag; any message ending in the
        // success text counts.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("BodyWeightDetailActivity")) {
            shared |= log.msg.endsWith("分享成功啦");
        }
        assertTrue(shared);
        phone.step("tap ll_go_back");
        // Back on the home card the same weight carries a kg suffix.
        assertEquals("62.0kg", text("tv_body_weight"));
    }

    @Test
    public void aWeightIsRecordedAndChartedUnderALocaleWithADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, so any parsing that follows the default
        // locale would read or send the weight wrong; the chart must still show 62.0.
        Locale.setDefault(Locale.GERMANY);
        try {
            Phone phone = startLoggedIn();
            phone.step("tap rl_body_weight");
            recordWeight(daysAgo(0), 20);
            assertEquals("上传成功", phone.toast);
            LineDataSet set = (LineDataSet) ((LineChart) phone.find("line_chart_body_weight")).getData().getDataSetByIndex(0);
            assertEquals(62.0f, set.getYVals().get(0).getVal(), 0.01f);
        } finally {
            // The old default is put back in finally, because Locale.setDefault changes it for the
            // whole JVM and later tests would run under German formatting.
            Locale.setDefault(before);
        }
    }
}
