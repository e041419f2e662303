// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) Highlight: the selected x index and data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
