/*
 * Draws a CompoundButton as a pill-shaped track with a white round thumb at the end matching the
 * checked state, 50 × 30 dp unless the layout constrains it. setChecked invalidates, so each state
 * change, including one from toggle, redraws. The XML clickable attribute is honoured and defaults
 * to true.
 */
package cn.dratanix.chihuo.view.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a click toggles it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:clickable from the layout so XML can turn taps off. A missing attribute
        // gives true.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});
        setClickable(a.getBoolean(0, true));
        a.recycle();
        setFocusable(true);
    }

    /** The new state lands before the click is handled, so click listeners and the click's event read it. */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // resolveSize keeps 50 × 30 dp unless the spec is EXACTLY or a smaller AT_MOST. At density
        // 2 that is 100 × 60 px.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is at most half the width tall so its ends stay round. For example, 100 × 60
        // px gives height 50, top 5 and radius 25.
        float height = Math.min(getHeight(), getWidth() / 2f);
        float top = (getHeight() - height) / 2;
        float radius = height / 2;
        track.set(0, top, getWidth(), top + height);
        paint.setColor(isChecked() ? Color.parseColor("#4CAF50") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits at the right end when checked and the left end otherwise, inset by
        // height/15. For example, height 50 gives a thumb radius of about 21.7.
        float cx = isChecked() ? getWidth() - radius : radius;
        canvas.drawCircle(cx, top + radius, radius - height / 15, paint);
    }
}
