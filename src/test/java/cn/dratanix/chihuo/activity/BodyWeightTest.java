package cn.dratanix.chihuo.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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

    private static void recordWeight(Phone phone, LocalDate date, int marks) {
        phone.step("tap btn_add_body_weight");
        phone.step("tap rl_date");
        ((DatePickerDialog) phone.dialog).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        ((DatePickerDialog) phone.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drag(phone.find("ruler_body_weight"), marks);
        phone.steps("wait 300", "tap btn_finish");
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
        phone.step("tap ll_go_back");
        assertEquals("62.0kg", ((TextView) phone.find("tv_body_weight")).getText().toString());
    }
}
