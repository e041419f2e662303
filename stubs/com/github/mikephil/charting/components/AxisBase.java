// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) AxisBase: axis line, grid and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1;
    private boolean drawAxisLine = true, drawGridLines = true, drawLimitLinesBehindData;
    private Float axisMinValue, axisMaxValue;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        // The width is stored as given in dp, so getAxisLineWidth returns dp, where the library
        // converts it to pixels.
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The fixed minimum, or null to follow the data. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }
}
