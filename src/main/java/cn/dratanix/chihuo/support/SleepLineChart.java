/*
 * Draws an interactive sleep-minutes line chart with MPAndroidChart, through one lazily created
 * shared instance. setupChart stores the activity, chart, data and mode, and fills xValues from
 * each entry's date. It then configures the chart, builds or updates the single data set and sets
 * the visible range, in that order. Taps highlight a point and show a marker popup, the area under
 * the line is filled, and value labels appear only in week mode. release drops the held screen
 * objects; setupChart must run again before the chart is drawn through this instance.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.graphics.Color;

import cn.dratanix.chihuo.R;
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

public class SleepLineChart {

    private static SleepLineChart instance;
    private static final String TAG = "SleepLineChartSupport";
    private LineChart chart;
    private Activity activity;
    private SleepHistoryBean.MsgBean data;
    /**
     * Reused across calls and passed to LineData, so clearing it also changes the labels of a
     * chart built earlier.
     */
    private ArrayList<String> xValues = new ArrayList<>();
    private boolean weekMode;


    private SleepLineChart() {

    }

    public static SleepLineChart getInstance() {
        if (instance == null) {
            // Shares the StepSupport.class monitor with the other chart singletons.
            synchronized (StepSupport.class) {
                if (instance == null) {
                    instance = new SleepLineChart();
                }
            }
        }
        return instance;
    }

    /**
     * Lets go of the screen, chart and data of the last setupChart, for when that screen is
     * destroyed.
     */
    public void release() {
        // xValues and weekMode are kept; only the references that tie this instance to a screen
        // are cleared.
        activity = null;
        chart = null;
        data = null;
    }

    public void setupChart(Activity activity, LineChart chart, SleepHistoryBean.MsgBean msg, boolean weekMode) {
        this.activity = activity;
        this.data = msg;
        this.chart = chart;
        this.weekMode = weekMode;
        if (msg != null && msg.list != null && msg.list.size() > 0) {
            xValues.clear();
            for (int i = 0; i < msg.list.size(); i++) {
                xValues.add(msg.list.get(i).date);
            }
            configureChart();
            setupDataSet();
            configureLegend();
        } else {
            // The chart argument must be non-null even when there is no data.
            this.chart.setData(null);
        }

    }

    private void configureChart() {

        chart.setDrawGridBackground(false);
        //清空图表描述
        chart.setDescription("");
        chart.setNoDataText("暂无数据");
        //开启触摸手势
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        //关闭图表缩放
        chart.setScaleEnabled(false);
        //关闭双指缩放
        chart.setPinchZoom(false);

        // A new marker view is built on each call from the stored activity, which must therefore
        // be non-null.
        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chart.setMarkerView(mv);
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

    private void setupDataSet() {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < data.list.size(); i++) {

            float val = data.list.get(i).minute;
            // In this library version the second argument is the x index, pairing point i with
            // label xValues[i].
            yValues.add(new Entry(val, i));
        }

        LineDataSet set1;
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            // The label flag is set on the reuse path too, because weekMode can change between
            // calls while the same data set is kept.
            if (weekMode) {
                set1.setDrawValues(true);
            } else {
                set1.setDrawValues(false);
            }
            set1.setYVals(yValues);
            chart.getData().setXVals(xValues);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // This styling is applied only the first time a chart gets data; later calls keep it.
            set1 = new LineDataSet(yValues, "睡眠变化曲线");
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.parseColor("#ff8542"));
            set1.setCircleColor(Color.parseColor("#1bcacc"));
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            set1.setHighlightEnabled(true);
            set1.setValueTextSize(12f);
            if (weekMode) {
                set1.setDrawValues(true);
            } else {
                set1.setDrawValues(false);
            }
            set1.setDrawFilled(true);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setLineWidth(2f);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(xValues, set1);
            chart.setData(data);

        }
        // Prints the raw float value, for example "480.0" for 480 minutes.
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(entry.getVal());
            }
        });

    }

    private void configureLegend() {
        if (weekMode) {
            // Week mode shows up to 6 x steps at once, other modes 29.
            chart.setVisibleXRangeMaximum(6);
        } else {
            chart.setVisibleXRangeMaximum(29);
        }
        Legend l = chart.getLegend();
        l.setTextSize(12f);
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.LINE);
        // Unlike the home chart, the legend stays enabled.
        chart.invalidate();
    }
}
