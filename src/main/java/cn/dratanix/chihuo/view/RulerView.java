/*
 * Ruler wheel configured with setValue(0, 250) and a 10 dp line divider. Value changes are
 * forwarded to a ScaleListener as integers.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.dratanix.chihuo.view.rulerview.RulerWheel;

/**
 * Whole-number scale from 0 to 250 (cm or kg), labelled every ten.
 */
public class RulerView extends RulerWheel {

    public interface ScaleListener {
        void onScaleChanged(int scale);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setValue(0, 250);
        setLineDivider(dp(10));
    }

    /**
     * Replaces the wheel's scrolling listener. Only value changes are forwarded; the start and
     * finish callbacks do nothing.
     */
    public void setOnScaleListener(final ScaleListener listener) {
        setScrollingListener(new ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {
            }

            @Override
            public void onValueChanged(RulerWheel rulerWheel, String oldValue, String newValue) {
                // The wheel reports values as strings, and parseInt turns them into the scale, so
                // each value must be a plain integer string.
                listener.onScaleChanged(Integer.parseInt(newValue));
            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {
            }
        });
    }

    public void setScale(int scale) {
        setIndex(scale, true);
    }
}
