// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) XAxis: labels from the data's x values.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Labels are drawn below the chart. */
    public enum XAxisPosition { BOTTOM }

    private int spaceBetweenLabels = 4;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
    }

    /** The least space between two labels, in characters. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
