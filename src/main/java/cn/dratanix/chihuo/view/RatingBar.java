/*
 * Draws five stars from one path built in onDraw: grey underneath, with orange clipped to the part
 * of value that falls on each star. setStar clamps the value to 0..5 and redraws; a touch on a
 * clickable bar rounds up to a whole number of stars.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to a value from 0 to 5, halves and other fractions included. While
 * clickable, a touch sets the value to the star under the finger.
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float value;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});
        // Reads android:clickable from the attributes, defaulting to true; onTouchEvent ignores
        // touches while the bar is not clickable.
        setClickable(a.getBoolean(0, true));
        a.recycle();
    }

    public void setStar(float star) {
        value = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // Requests five 20 dp stars with gaps of one fifth of a star between them. For example, 60
        // px stars give 60*5 + 12*4 = 348 px of width and 60 px of height.
        setMeasuredDimension(resolveSize(size * COUNT + size / 5 * (COUNT - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        // Each star is as wide as 90% of its cell or as tall as the view, whichever is smaller.
        float radius = Math.min(cell * 0.9f, getHeight()) / 2;
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points alternate between the outer radius and 40% of it, 36 degrees apart. They
            // start straight up at -90 degrees and form a five-pointed star centred at the origin.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (r * Math.cos(angle)), y = (float) (r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            canvas.translate(cell * i + cell / 2, getHeight() / 2f);
            paint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
            // The share of this star to fill: value 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // and 0 for star 4.
            float fill = Math.max(0, Math.min(1, value - i));
            if (fill > 0) {
                // Clips from the star's left edge across the filled fraction of its width, so the
                // orange covers only that part. save and restore undo the clip and the translation
                // for each star.
                canvas.clipRect(-radius, -radius, -radius + 2 * radius * fill, radius);
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) return false;
        // Rounds up to whole stars: a touch anywhere in the first fifth of the width gives 1, and
        // x = 0 gives 0. setStar clamps a touch past the right edge to 5.
        setStar((float) Math.ceil(event.getX() / (getWidth() / (float) COUNT)));
        return true;
    }
}
