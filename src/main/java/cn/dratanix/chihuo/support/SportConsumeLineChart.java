/*
 * Draws a draggable line chart of calories burned per day with MPAndroidChart, through one lazily
 * created shared instance. setupChart turns each entry's date into an x label, then configures the
 * chart, builds or updates the single data set and sets the visible range, in that order. It then
 * drops its references to the activity and chart, while the data list stays held until the next
 * call. Missing or empty data clears the chart instead.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.graphics.Color;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.SportConsumeChartsBean;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class SportConsumeLineChart {
    private final String TAG = "SportConsumeLineChartSupport";
    private LineChart chart;
    private Activity activity;
    /**
     * Replaced on every setupChart call and kept afterwards.
     */
    List<SportConsumeChartsBean.MsgBean> data;
    List<String> xValues = new ArrayList<>();


    private static SportConsumeLineChart instance;

    private SportConsumeLineChart() {

    }

    /**
     * Creates one shared instance lazily. Each setupChart call uses the chart and activity passed to
     * it only for that call, and replaces the data it holds.
     */
    public static SportConsumeLineChart getInstance() {
        if (instance == null) {
            // Shares the StepSupport.class monitor with the other chart singletons.
            synchronized (StepSupport.class) {
                if (instance == null) {
                    instance = new SportConsumeLineChart();
                }
            }
        }
        return instance;
    }

    public void setupChart(Activity activity, LineChart chart, List<SportConsumeChartsBean.MsgBean> list) {
        this.activity = activity;
        this.chart = chart;
        this.data = list;

        if (list != null && list.size() > 0) {
            xValues.clear();
            for (int i = 0; i < list.size(); i++) {
                // 去掉日期中的年份部分
                xValues.add(list.get(i).date.substring(5));
            }
            configureChart();
            setupDataSet();
            configureLegend();
        } else {
            this.chart.setData(null);
        }
        // The private configure methods read these fields, so they work only while setupChart is
        // running.
        this.activity = null;
        this.chart = null;

    }

    private void configureChart() {

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.parseColor("#1bcacc"));
        chart.setDescription("");
        chart.setNoDataText("暂无数据");
        //开启触摸手势
        chart.setTouchEnabled(true);
        // Dragging is on so a list longer than the visible window can be scrolled, and touch also
        // drives the marker popup.
        chart.setDragEnabled(true);
        //关闭图表缩放
        chart.setScaleEnabled(false);
        //关闭双指缩放
        chart.setPinchZoom(false);

        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chart.setMarkerView(mv);

        chart.setExtraLeftOffset(15f);
        chart.setExtraRightOffset(15f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisMinValue(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setAxisLineColor(Color.parseColor("#66CDAA"));


        YAxis y = chart.getAxisLeft();
        y.removeAllLimitLines();// 去除所有辅助线
        y.setXOffset(10);
        y.setDrawGridLines(false);
        y.setDrawAxisLine(false);
        y.setAxisMinValue(0);
        y.setEnabled(false);

        //隐藏右侧Y轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


    }

    private void setupDataSet() {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        chart.invalidate();

        if (data.size() <= 0) {
            chart.setData(null);
        } else {
            for (int i = 0; i < data.size(); i++) {

                float val = data.get(i).calorie;
                // In this library version the second argument is the x index, pairing each calorie
                // value with label xValues[i].
                yValues.add(new Entry(val, i));
            }

            LineDataSet set1;
            // A chart that already has data gets its values and labels replaced in place. The
            // styling in the else branch is applied only when the set is first built.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setYVals(yValues);
                chart.getData().setXVals(xValues);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(yValues, "运动消耗曲线");
                set1.enableDashedHighlightLine(10f, 5f, 0f);
                set1.setColor(Color.parseColor("#ff8542"));
                set1.setCircleColor(Color.BLACK);
                set1.setCircleRadius(2f);
                set1.setDrawCircleHole(false);
                set1.setHighlightEnabled(true);
                set1.setValueTextSize(12f);
                set1.setDrawValues(true);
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
        }
    }

    private void configureLegend() {
        // Shows up to 6 x steps at a time whatever the list length; the rest is reached by
        // dragging.
        chart.setVisibleXRangeMaximum(6);
        Legend l = chart.getLegend();
        l.setTextSize(12f);
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.LINE);
        chart.invalidate();
    }
}
