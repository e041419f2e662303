// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) ILineDataSet, implemented by LineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
