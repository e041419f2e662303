// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) Legend: one form and label per data set,
// drawn in a row below the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { SQUARE, LINE }

    public enum LegendPosition { BELOW_CHART_LEFT }

    public enum LegendDirection { LEFT_TO_RIGHT }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8, xEntrySpace = 6;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** In dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** The legend is always one row below the chart, left to right. */
    public void setPosition(LegendPosition position) {
    }

    public void setDirection(LegendDirection direction) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setMaxSizePercent(float percent) {
    }
}
