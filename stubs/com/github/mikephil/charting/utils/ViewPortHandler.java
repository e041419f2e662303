// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) ViewPortHandler, handed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
