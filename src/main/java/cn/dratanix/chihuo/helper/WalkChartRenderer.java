/*
 * Turns a walk history into a line chart with one entry per day: the y value is that day's step
 * count, the x value is its list index, and the date is the x label.
 */
package cn.dratanix.chihuo.helper;

import cn.dratanix.chihuo.bean.WalkHistoryBean;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行历史折线图：每天一个点，横轴是日期
 */
public class WalkChartRenderer {

    public static void render(LineChart chart, WalkHistoryBean bean) {
        List<WalkHistoryBean.MsgBean.StepHistoryBean> days = bean.msg.list;
        // A null or empty day list clears the chart's data instead of drawing an empty line.
        if (days == null || days.isEmpty()) {
            chart.setData(null);
            return;
        }
        ArrayList<String> dates = new ArrayList<>();
        ArrayList<Entry> steps = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            dates.add(days.get(i).date);
            // The x index i lines this entry up with the label at dates.get(i), so the two lists
            // must grow together.
            steps.add(new Entry(days.get(i).step, i));
        }
        chart.setDescription("");
        chart.getAxisRight().setEnabled(false);
        chart.setData(new LineData(dates, new LineDataSet(steps, "步数")));
        chart.invalidate();
    }
}
