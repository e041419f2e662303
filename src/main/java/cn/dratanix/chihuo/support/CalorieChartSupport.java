/*
 * Draws daily calorie intake as bars, with a smoothed line over the same values and a horizontal
 * limit line at the standard calorie figure, through one shared instance. show rebuilds the label,
 * entry and colour lists from the bean. configureChart, setChartData, configureLegend and
 * setupClickListener then run in that order against the fields show filled. Each bar is coloured
 * by that day's flag, and tapping a bar opens DailyIntakesActivity for that day's full date. The
 * activity and bean stay in fields after show returns, because the click listener reads them when
 * a tap happens.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import cn.dratanix.chihuo.activity.DailyIntakesActivity;
import cn.dratanix.chihuo.bean.CalorieChartsBean;
import cn.dratanix.chihuo.util.LogUtil;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 热量摄入图表
 *
 */

public class CalorieChartSupport {

    private static CalorieChartSupport instance;
    private final String tag = "CalorieChartSupport";
    CalorieChartsBean chartsBean;
    private Activity activity;
    private CombinedChart chart;
    /**
     * Parallel lists: position i in dates, lineEntries, barEntries and barColors all describe msg
     * entry i.
     */
    private ArrayList<String> dates;
    private ArrayList<Entry> lineEntries;
    private ArrayList<BarEntry> barEntries;
    private ArrayList<Integer> barColors;
    private int normalBarColor;
    private int markedBarColor;
    private CombinedData combinedData;
    private LineDataSet lineDataSet;
    private BarDataSet barDataSet;

    private CalorieChartSupport() {
        dates = new ArrayList<>();
        lineEntries = new ArrayList<>();
        barEntries = new ArrayList<>();
        barColors = new ArrayList<>();
    }

    public static CalorieChartSupport getInstance() {

        if (instance == null) {
            synchronized (StepSupport.class) {
                if (instance == null) {
                    instance = new CalorieChartSupport();
                }
            }
        }
        return instance;
    }


    public void show(Activity activity, CombinedChart chart, CalorieChartsBean chartsBean) {
        this.activity = activity;
        this.chart = chart;
        this.chartsBean = chartsBean;
        //获取数据前清空数据
        dates.clear();
        lineEntries.clear();
        barEntries.clear();
        barColors.clear();
        //initialization
        normalBarColor = Color.rgb(101, 147, 197);
        markedBarColor = Color.rgb(201, 225, 191);

        // A null msg leaves every list empty, and setChartData then clears the chart.
        for (int i = 0; this.chartsBean.msg != null && i < this.chartsBean.msg.size(); i++) {
            CalorieChartsBean.MsgBean msgBean = this.chartsBean.msg.get(i);
            // Keeps the date from its sixth character on, e.g. MM-dd out of yyyy-MM-dd, as the
            // axis label; the click handler reads the full date from the bean again.
            String date = msgBean.date.substring(5, msgBean.date.length());
            lineEntries.add(new Entry(msgBean.calorie, i));
            barEntries.add(new BarEntry(msgBean.calorie, i));
            dates.add(date);
            // Only a flag value of exactly 1 selects the marked colour; any other value uses the
            // normal colour.
            if (msgBean.ture == 1) {
                barColors.add(markedBarColor);
            } else {
                barColors.add(normalBarColor);
            }
        }

        configureChart();
        setChartData();
        configureLegend();
        setupClickListener();

    }

    private void setupClickListener() {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The x index is the msg position. The modulo keeps it within the label list,
                // which is never empty while there is data that can be selected.
                int xIndex = e.getXIndex();
                int index = xIndex % dates.size();
                // Reads the current fields, so after a later show call a tap uses that call's bean
                // and activity.
                String date = chartsBean.msg.get(index).date;
                Intent intent = new Intent(activity, DailyIntakesActivity.class);
                // Passes the flag and the full date string as extras, not the shortened label.
                intent.putExtra("hasDate", true);
                intent.putExtra("date", date);
                activity.startActivity(intent);
                LogUtil.d(tag, date);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void configureChart() {
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.parseColor("#1bcacc"));
        chart.setBackgroundColor(Color.WHITE);
        // no description text
        chart.setDescription("");
        chart.setNoDataText("暂无数据");

        //设置绘制顺序
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        //拖动时不突出显示数据
        chart.setHighlightPerDragEnabled(false);
        // Taps highlight and so fire the listener, while drags only move the view; scrolling
        // therefore never opens the day screen.
        chart.setHighlightPerTapEnabled(true);
        chart.setExtraLeftOffset(6.0f);
        chart.setExtraRightOffset(6.0f);
        chart.setExtraBottomOffset(5.0f);


        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#66CDAA"));
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAxisMinValue(0);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12);
        xAxis.setEnabled(true);
        // draw a line at the standard calorie value
        LimitLine line = new LimitLine(chartsBean.standardCalorie);
        // The line sits at the bean's standardCalorie on the left axis, which is the axis both
        // data sets are plotted against by default.
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        line.setLineColor(Color.parseColor("#DD5044"));
        line.setLineWidth(2);
        YAxis leftAxis = chart.getAxisLeft();
        //正常显示y轴上的值
        leftAxis.setTextColor(Color.RED);
        leftAxis.setXOffset(5);
        leftAxis.setAxisLineColor(Color.parseColor("#66CDAA"));
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1.0f);
        // The y axis starts at 0 so that bar heights stay proportional to intake.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.addLimitLine(line);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#7EC0EE"));
        rightAxis.setAxisLineColor(Color.parseColor("#66CDAA"));
        rightAxis.setAxisLineWidth(1.0f);
        rightAxis.setXOffset(10);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    private void setChartData() {
        // The line and bar sets share the same values and labels, so each day's bar has a line
        // point at its top.
        lineDataSet = new LineDataSet(lineEntries, "每日摄入卡路里");
        lineDataSet.enableDashedHighlightLine(10, 5, 0);
        lineDataSet.setColor(Color.parseColor("#ff8542"));
        lineDataSet.setCircleColor(Color.BLACK);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setCircleRadius(2);
        lineDataSet.setDrawCircleHole(false);
        // Line highlighting is off, so taps select bars and the listener receives bar entries.
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setValueTextSize(12.0f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setFillColor(ColorTemplate.getHoloBlue());
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        LineData lineData = new LineData(dates, lineDataSet);

        barDataSet = new BarDataSet(barEntries, "每日摄入卡路里");
        barDataSet.setColors(barColors);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12.0f);
        // Value labels reuse the per-bar colours, so each number matches the colour of its bar.
        barDataSet.setValueTextColors(barColors);
        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);
        BarData barData = new BarData(dates, barDataSet);
        // The combined data gets the same label list, so both layers line up on the shared x axis.
        combinedData = new CombinedData(dates);
        combinedData.setData(lineData);
        combinedData.setData(barData);
        // An empty day list sets null data instead, so the chart shows its no-data text rather
        // than empty axes.
        if (chartsBean.msg != null && chartsBean.msg.size() > 0) {
            chart.setData(combinedData);
        } else {
            chart.setData(null);
        }
        // Grows the values from zero over one second, and the animation redraws the chart as it
        // runs.
        chart.animateY(1000, Easing.EasingOption.Linear);
    }

    private void configureLegend() {
        // 获取图例图表
        Legend l = chart.getLegend();
        //设置最大的有效显示空间，防止占满整个屏幕
        l.setEnabled(false);
        l.setMaxSizePercent(10);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(12f);
        //设置每个数据的间距
        l.setXEntrySpace(60f);
        l.setWordWrapEnabled(true);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        // Set after setChartData because the limit is taken against the loaded x range; eight days
        // show at once and the rest are reached by dragging.
        chart.setVisibleXRangeMaximum(8);

    }


}
