// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) CandleEntry: its high is its value.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
    }

    public float getHigh() {
        return getVal();
    }
}
