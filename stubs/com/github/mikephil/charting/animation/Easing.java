// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) Easing options.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { Linear }
}
