/*
 * Progress ring that takes a percentage through setProgress. Its middle shows the raw current
 * progress plus a percent sign, which reads as a percentage only while the maximum stays 100.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Loading ring showing a percentage.
 */
public class CircleProgressView extends RoundProgressBar {

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent) {
        setCurrentProgress(percent);
    }

    @Override
    protected String centerText() {
        return super.centerText() + "%";
    }
}
