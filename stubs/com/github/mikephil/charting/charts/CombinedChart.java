// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) CombinedChart: bars and lines on one chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder { BAR, LINE }

    private boolean barsFirst = true;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        barsFirst = order.length == 0 || order[0] == DrawOrder.BAR;
    }

    @Override
    boolean barsFirst() {
        return barsFirst;
    }

    @Override
    LineData lineData() {
        return getData() == null ? null : getData().getLineData();
    }

    @Override
    BarData barData() {
        return getData() == null ? null : getData().getBarData();
    }
}
