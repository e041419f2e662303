/*
 * Image view that tints its image while it is pressed and clears the tint when it is released.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView darkened while pressed.
 */
public class ColorFilterImageView extends ImageView {
    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs on every state change, so the filter is set or cleared each
        // time. The tint is black at alpha 80 of 255 (about 31%), and SRC_ATOP draws it over the
        // image's own pixels only, leaving transparent areas as they are.
        if (isPressed()) setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        else clearColorFilter();
    }
}
