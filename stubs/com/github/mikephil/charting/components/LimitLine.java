// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) LimitLine: a horizontal line at a value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {

    public enum LimitLabelPosition { RIGHT_TOP }

    private final float limit;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** The line carries no label here, so the position has nothing to place. */
    public void setLabelPosition(LimitLabelPosition position) {
    }
}
