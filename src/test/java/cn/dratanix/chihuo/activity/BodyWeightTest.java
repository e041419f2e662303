package cn.dratanix.chihuo.activity;

import android.app.DatePickerDialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BodyWeightTest extends JobTest {

    /** Drags a ruler by the given number of marks to the right (higher values). */
    static void drag(View ruler, int marks) {
        float dx = marks * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, ruler.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 500 - dx, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 500 - dx, 20, 0));
    }

    /** Taps the view that opens a date picker and picks the date. */
    static void pickDate(Phone phone, String opener, LocalDate date) {
        phone.step("tap " + opener);
        ((DatePickerDialog) phone.dialog).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        phone.step("tap OK");
    }

    private static void recordWeight(Phone phone, LocalDate date, int marks) {
        phone.step("tap btn_add_body_weight");
        pickDate(phone, "rl_date", date);
        drag(phone.find("ruler_body_weight"), marks);
        phone.steps("wait 300", "tap btn_finish");
    }

    @Test
    public void aWeightOfZeroIsRefused() throws Exception {
        Phone phone = startLoggedIn();
        phone.steps("tap rl_body_weight", "tap btn_add_body_weight");
        drag(phone.find("ruler_body_weight"), -600);
        phone.steps("wait 300", "tap btn_finish");
        assertEquals("上传失败", phone.toast);
        assertTrue(phone.top() instanceof AddBodyWeightActivity);
    }

    @Test
    public void twoWeightsOnTwoDatesComeBackInDateOrderOnTheChartAndTheLatestOnTheHomeCard() throws Exception {
        Phone phone = startLoggedIn();
        phone.step("tap rl_body_weight");
        assertTrue(phone.top() instanceof BodyWeightDetailActivity);
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        recordWeight(phone, today, 20);
        assertEquals("上传成功", phone.toast);
        recordWeight(phone, yesterday, -15);
        assertTrue(phone.top() instanceof BodyWeightDetailActivity);
        LineData data = ((LineChart) phone.find("line_chart_body_weight")).getData();
        assertEquals(Arrays.asList(yesterday.toString().substring(5), today.toString().substring(5)), data.getXVals());
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
        assertEquals(60.5f, set.getYVals().get(0).getVal(), 0.01f);
        assertEquals(62.0f, set.getYVals().get(1).getVal(), 0.01f);
        assertEquals("62.0", ((TextView) phone.find("tv_body_weight")).getText().toString());
        phone.steps("tap tv_share", "wait 100");
        assertEquals(View.VISIBLE, phone.find("btn_add_body_weight").getVisibility());
        boolean shared = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("BodyWeightDetailActivity")) {
            shared |= log.msg.endsWith("分享成功啦");
        }
        assertTrue(shared);
        phone.step("tap ll_go_back");
        assertEquals("62.0kg", ((TextView) phone.find("tv_body_weight")).getText().toString());
    }
}
