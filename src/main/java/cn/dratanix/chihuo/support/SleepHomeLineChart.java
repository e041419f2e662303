/*
 * Draws a sleep-minutes line chart for the home screen with MPAndroidChart, through one lazily
 * created shared instance. setupChart stores the activity, chart, data and mode, and fills xValues
 * with each entry's date. It also records the second-to-last entry's minutes in secondLastMinutes,
 * then configures the chart, builds or updates the single data set and sets the visible range, in
 * that order. Touch is off and both Y axes, the X axis and the legend are hidden, so only the line
 * and its value labels show. Missing or empty data clears the chart instead.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.graphics.Color;

import cn.dratanix.chihuo.bean.SleepHistoryBean;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class SleepHomeLineChart {

    private static SleepHomeLineChart sInstance;
    private String TAG = "SleepHomeLineChartSupport";
    private LineChart chart;
    private Activity activity;
    private SleepHistoryBean.MsgBean data;
    /**
     * The same list is cleared and refilled on each call and handed to LineData, so the chart's
     * labels follow it.
     */
    private ArrayList<String> xValues = new ArrayList<String>();
    private boolean weekMode;


    public static SleepHomeLineChart getInstance() {
        if (sInstance == null) {
            // Locks on StepSupport.class, the same monitor the other chart singletons use, so
            // creating any of them is serialized.
            synchronized (StepSupport.class) {
                if (sInstance == null) {
                    sInstance = new SleepHomeLineChart();
                }
            }
        }
        return sInstance;
    }

    public void setupChart(Activity activity, LineChart chart, SleepHistoryBean.MsgBean msg, boolean weekMode) {//设置chart 表
        this.activity = activity;
        this.data = msg;
        this.chart = chart;
        this.weekMode = weekMode;
        if (msg != null && msg.list != null && msg.list.size() > 0) {
            xValues.clear();
            for (int i = 0; i < msg.list.size(); i++) {
                xValues.add(msg.list.get(i).date);
                // 记录倒数第二条的睡眠分钟数
                if (i == msg.list.size() - 2) {
                    secondLastMinutes = msg.list.get(i).minute;
                }
            }
            // configureLegend runs after the data is set, because the visible range is measured
            // against the data's x range.
            configureChart();
            setupDataSet();
            configureLegend();
        } else {
            // The chart argument must be non-null even when there is no data.
            this.chart.setData(null);
        }

    }

    private void configureChart() {//配置chart表

        chart.setDrawGridBackground(false);
        //清空图表描述
        chart.setDescription("");
        chart.setNoDataText("暂无数据");
        //关闭触摸手势
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        //关闭图表缩放
        chart.setScaleEnabled(false);
        //关闭双指缩放
        chart.setPinchZoom(false);

        chart.setExtraLeftOffset(15f);
        chart.setExtraRightOffset(15f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#66CDAA"));

        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAvoidFirstLastClipping(true);


        xAxis.setAxisMinValue(0);
        xAxis.setEnabled(false);
        YAxis y = chart.getAxisLeft();
        y.removeAllLimitLines();// 去除所有辅助线
        y.setXOffset(10);
        y.setAxisMinValue(0);

        y.setDrawAxisLine(true);
        y.setEnabled(false);

        //隐藏右侧Y轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


    }

    private void setupDataSet() {// 设置数据集
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < data.list.size(); i++) {

            float val = data.list.get(i).minute;
            // In this chart library version the constructor takes (value, xIndex), so point i
            // lines up with label xValues[i].
            yValues.add(new Entry(val, i));
        }

        LineDataSet set1;
        // When the chart already holds data from an earlier call, values and labels are replaced
        // in place, and both data and chart are notified so min and max are recomputed. The
        // styling in the else branch is applied only when the set is first built.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setYVals(yValues);
            chart.getData().setXVals(xValues);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(yValues, "睡眠变化曲线");
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.parseColor("#ff8542"));
            set1.setCircleColor(Color.parseColor("#1bcacc"));
            set1.setValueTextColor(0XFF1BCACC);
            set1.setValueTextSize(10f);
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            set1.setHighlightEnabled(true);
            set1.setDrawValues(true);
            set1.setDrawFilled(false);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setLineWidth(2f);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(xValues, set1);
            chart.setData(data);
        }
        // The formatter is set on every call and prints the raw float, so 420 minutes shows as
        // "420.0".
        set1.setValueFormatter(       new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(entry.getVal());
            }
        });

    }

    private void configureLegend() {//配置可见范围和图例样式
        if (weekMode) {
            // Limits how many x steps fit on screen at once: 6 in week mode, 29 otherwise.
            chart.setVisibleXRangeMaximum(6);
        } else {
            chart.setVisibleXRangeMaximum(29);
        }
        Legend l = chart.getLegend();
        l.setTextSize(12f);
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
        // Forces a redraw with the new data and range.
        chart.invalidate();
    }
    /**
     * Read by callers after setupChart. It keeps its previous value when the list has fewer than
     * two entries.
     */
    public float secondLastMinutes;
}
