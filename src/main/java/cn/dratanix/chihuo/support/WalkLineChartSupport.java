/*
 * Fills an MPAndroidChart line chart from a walk history, with one point per list item: its step
 * count is the y value and its date is the x label. updateChart is the single entry point. It
 * keeps the activity and chart in fields only for the length of the call and runs style, data and
 * legend setup in that order. When the history is missing or empty, it clears the chart data
 * instead. The shared instance keeps its x label list between calls and clears it before each
 * refill.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.graphics.Color;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.WalkHistoryBean;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class WalkLineChartSupport {
    private static final String TAG = "WalkLineChartSupport";
    private LineChart chart;
    private WalkHistoryBean.MsgBean walkHistory;
    /**
     * When true, each point shows its number and at most 6 x units are visible; when false,
     * numbers are hidden and up to 29 units are visible.
     */
    private boolean drawValues;
    private Activity activity;

    /**
     * Date labels, where index i matches the entry at x index i built in setupDataSet.
     */
    private ArrayList<String> xValues = new ArrayList<>();

    private WalkLineChartSupport() {
    }

    private static WalkLineChartSupport instance;

    public static WalkLineChartSupport getInstance() {
        if (instance == null) {
            synchronized (StepSupport.class) {
                if (instance == null) {
                    instance = new WalkLineChartSupport();
                }
            }
        }
        return instance;
    }


    public void updateChart(Activity activity, LineChart chart, WalkHistoryBean.MsgBean walkHistory, boolean drawValues) {
        this.activity = activity;
        this.walkHistory = walkHistory;
        this.chart = chart;
        this.drawValues = drawValues;
        // Setup runs only when there is at least one history item; a null bean, a null list or an
        // empty list goes to the else branch.
        if (walkHistory != null && walkHistory.list != null && walkHistory.list.size() > 0) {
            //更新图表的数据,先清空数据，再重新添加
            xValues.clear();
            for (int i = 0; i < walkHistory.list.size(); i++) {//步行数据数量
                xValues.add(walkHistory.list.get(i).date);//添加对应的date
            }
            setupChartStyle();//设置线剂图的的样式
            setupDataSet();//更新线剂图数据
            setupLegend();//设置图例
        } else {
            chart.setData(null);
        }
        // Clearing these fields means the shared instance holds no reference to the activity or
        // chart after the call; walkHistory and drawValues stay set.
        this.activity = null;
        this.chart = null;

    }


    /**
     * 设置线剂图的的样式
     */
    private void setupChartStyle() {
        //是否绘制网格背景
        chart.setDrawGridBackground(false);
        //设置描述文本
        chart.setDescription("");
        //设置提示数据
        chart.setNoDataText("暂无数据");
        //是否可以触摸
        chart.setTouchEnabled(true);
        // Touch is enabled but dragging, scaling and pinch zoom are off, so a tap only highlights
        // a point and shows the marker view.
        chart.setDragEnabled(false);//设置是否可以用手指拖动移动
        chart.setScaleEnabled(false);//是否可以缩放
        chart.setPinchZoom(false);//x和y轴是否同时绽放
        chart.setExtraLeftOffset(15f);//设置左边剂图的偏移量
        chart.setExtraRightOffset(15f);
        //设置标记的样式
        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chart.setMarkerView(mv);

        //以下是X轴的设置
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);//x轴文字大小
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#66CDAA"));//x轴线颜色
        xAxis.setDrawGridLines(false);

        xAxis.setSpaceBetweenLabels(1);//设置标签间隔
        xAxis.setAvoidFirstLastClipping(true);//设置是否避免第一个或者最后一个标签溢出

        xAxis.setAxisMinValue(0f);

        //以下是左侧Y轴的设置
        YAxis yl = chart.getAxisLeft();
        yl.removeAllLimitLines(); // reset all limit lines to start fresh
        yl.setXOffset(10);//设置偏移量
        yl.setAxisMinValue(0f);
        yl.setDrawAxisLine(true);
        // The left axis is configured and then hidden, and the right axis is hidden too, so no y
        // axis is drawn.
        yl.setEnabled(false);

        YAxis yr = chart.getAxisRight();
        yr.setEnabled(false);
    }

    private void setupDataSet() {
        //一个DataSet代表一根折线
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        //向yValues中添加数据

        for (int i = 0; i < walkHistory.list.size(); i++) {
            float val = Float.valueOf(walkHistory.list.get(i).step);
            // In this chart API an Entry takes the y value first and the x index second. For
            // example, three days give entries at x indexes 0, 1 and 2, lined up with xValues.
            yValues.add(new Entry(val, i));
        }

        // If the chart already holds a data set, only its y values, x labels and value drawing
        // change, and the styling from first creation is kept. Both the data and the chart are
        // notified so their ranges are recomputed.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            if (drawValues) {
                set1.setDrawValues(true);
            } else {
                set1.setDrawValues(false);
            }

            set1.setYVals(yValues);  //设置set1的数据集

            chart.getData().setXVals(xValues);
            chart.getData().notifyDataChanged(); // 通知更新所有的数据
            chart.notifyDataSetChanged(); // 通知数据变化
        } else {
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            // Chart with no data yet: a single styled set is built with the given legend label.
            LineDataSet set1 = new LineDataSet(yValues, "步行变化曲线");

            set1.enableDashedHighlightLine(10f, 5f, 0f);// 设置点击交点后显示高亮线宽
            set1.setColor(Color.parseColor("#ff8542"));//设置折线的颜色
            set1.setCircleColor(Color.parseColor("#1bcacc"));//设置圆形展示点的颜色
            set1.setCircleRadius(2f);//设置圆的半径
            set1.setDrawCircleHole(false);//是否绘制中间的空心
            set1.setHighlightEnabled(true);//设置点击时高亮交点
            set1.setValueTextSize(12f);//设置展示数据的字体大小
            if (drawValues) {
                set1.setDrawValues(true);
            } else {
                set1.setDrawValues(false); //设置是否展示交点的数字
            }
            set1.setDrawFilled(true);//设置是否展示下方填充（渐变画刷效果）
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());//设置基准线上面的填充色
            set1.setLineWidth(2f);//设置线的粗细
            set1.setHighLightColor(Color.rgb(244, 117, 117));

            dataSets.add(set1); // add the datasets

            // create a data object with the dataset
            LineData data = new LineData(xValues, set1);
            // set data
            chart.setData(data);

        }
    }

    /**
     * 设置图例
     */
    private void setupLegend() {
        if (drawValues) {
            // This runs after setupDataSet, so the visible-range limit applies to the data that
            // was just set.
            chart.setVisibleXRangeMaximum(6);
        } else {
            chart.setVisibleXRangeMaximum(29);
        }
        Legend l = chart.getLegend();
        //设置字体大小
        l.setTextSize(12f);
        //设置图例形状大小
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.LINE);


        // Forces a redraw so the new style, data and legend all show together.
        chart.invalidate();


    }

}
