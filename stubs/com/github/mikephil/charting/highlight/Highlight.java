// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) Highlight: the selected x index and data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex, dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
