// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) IBarDataSet, implemented by BarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
