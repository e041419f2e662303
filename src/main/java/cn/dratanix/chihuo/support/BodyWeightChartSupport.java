/*
 * Draws a body-weight history as one filled line chart through a single shared instance. show
 * stores the activity, chart and history in fields and derives the axis labels. It then runs
 * configureChart, setChartData and refreshView in that order, and each of them reads those fields.
 * The activity and chart are dropped again before show returns. The hidden left axis is pinned to
 * the min and max that arrive with the history, and at most six points are visible at a time.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.graphics.Color;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.HistoryBodyWeightBean;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 体重折线图
 *
 */

public class BodyWeightChartSupport {

    private static BodyWeightChartSupport instance;
    private final String tag = "BodyWeightLineChart";
    /**
     * X-axis labels, one per history entry and in the same order, so entry index i lines up with
     * label i.
     */
    List<String> dates;
    List<HistoryBodyWeightBean.MsgBean.WeightHistory> weightHistories;

    private Activity activity;
    private LineChart chart;
    private float maxWeight;
    private float minWeight;


    private BodyWeightChartSupport() {
        dates = new ArrayList<>();
    }

    public static BodyWeightChartSupport getInstance() {

        if (instance == null) {
            synchronized (StepSupport.class) {
                if (instance == null) {
                    instance = new BodyWeightChartSupport();
                }
            }
        }
        return instance;
    }


    /**
     * An empty or null res only clears the chart data and skips all configuration; otherwise
     * msg.max and msg.min become the vertical range.
     */
    public void show(Activity activity, LineChart chart, HistoryBodyWeightBean.MsgBean msg) {
        this.activity = activity;
        this.chart = chart;
        this.weightHistories = msg.res;
        if (weightHistories != null && weightHistories.size() > 0) {
            this.maxWeight = msg.max;
            this.minWeight = msg.min;
            dates.clear();
            for (int i = 0; i < msg.res.size(); i++) {
                // Drops the first five characters of each date, so a yyyy-MM-dd value becomes the
                // label MM-dd.
                dates.add(msg.res.get(i).date.substring(5));
            }

            configureChart();
            setChartData();
            refreshView();
        } else {
            chart.setData(null);
        }
        // Cleared so that the long-lived singleton does not keep the activity and its view after
        // drawing.
        this.activity = null;
        this.chart = null;

    }

    private void configureChart() {
        chart.setDrawGridBackground(false);

        chart.setGridBackgroundColor(Color.parseColor("#1bcacc"));
        // no description text
        chart.setDescription("");
        chart.setNoDataText("暂无数据");
        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chart.setMarkerView(mv);
        chart.setExtraLeftOffset(15);
        chart.setExtraRightOffset(15);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setAxisLineColor(Color.parseColor("#66CDAA"));

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines

        // 使两条Y坐标轴的线不显示
        leftAxis.setXOffset(10);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // The range comes from the supplied min and max rather than from the points, so it fixes
        // the vertical scale of the line.
        leftAxis.setAxisMinValue(minWeight);
        leftAxis.setAxisMaxValue(maxWeight);
        // The axis is hidden, but the min and max set above still scale the line, which is plotted
        // against the left axis.
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    private void setChartData() {
        ArrayList<Entry> yVals = new ArrayList<>();
        // Locale.US makes the decimal separator '.', which Float.parseFloat needs. The pattern
        // keeps one fractional digit, so 65.26 becomes "65.3" and then 65.3f.
        DecimalFormat format = new DecimalFormat("###.0", DecimalFormatSymbols.getInstance(Locale.US));
        if (weightHistories != null && weightHistories.size() > 0) {
            for (int i = 0; i < weightHistories.size(); i++) {
                float val = Float.parseFloat(format.format(weightHistories.get(i).bodyweight));
                yVals.add(new Entry(val, i));
            }
            // A chart that already holds data has its first set's values and labels swapped in
            // place and is told to recompute, which keeps the existing styling; otherwise a new
            // styled set is built.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setYVals(yVals);
                chart.getData().setXVals(dates);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();

            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(yVals, "体重变化曲线");

                set1.enableDashedHighlightLine(10, 5, 0);

                set1.setColor(Color.parseColor("#ff8542"));

                set1.setCircleColor(Color.parseColor("#1bcacc"));
                set1.setCircleRadius(2f);
                set1.setDrawCircleHole(false);
                set1.setHighlightEnabled(true);
                set1.setValueTextSize(12);
                set1.setDrawValues(true);
                set1.setDrawFilled(true);
                set1.setFillAlpha(65);
                set1.setFillColor(ColorTemplate.getHoloBlue());
                set1.setLineWidth(2.0f);
                set1.setHighLightColor(Color.rgb(244, 117, 117));

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets

                // The label list is passed as the x values, so its length matches the entry count
                // built above.
                LineData data = new LineData(dates, set1);
                // set data
                chart.setData(data);
            }
        } else {
            chart.setData(null);
        }

    }

    private void refreshView() {

        // Runs after the data is set because the limit is measured against the loaded x range.
        // Scaling is off, so the remaining points are reached by dragging.
        chart.setVisibleXRangeMaximum(6);
        // 获取图例图表
        Legend l = chart.getLegend();
        // 设置图例文字的大小
        l.setTextSize(12f);
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.LINE);
        chart.invalidate();
        // Moves the viewport by x index to the newest entry, which sits at size minus one.
        chart.moveViewToX(weightHistories.size() - 1);

    }


}
