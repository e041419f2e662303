/*
 * Ring drawn from fields that each setter updates before invalidating. It shows a faint full
 * circle, an arc in progressCircleColor sweeping clockwise from the top, topText above the centre
 * and centerText below it. A subclass can change the middle text by overriding centerText.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring filled by currentProgress / maxProgress, with a caption above the number in its middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int maxProgress = 100, currentProgress;
    private int secondTextColor = Color.WHITE, progressCircleColor = Color.WHITE;
    private String topText = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setTopText(String topText) {
        this.topText = topText;
        invalidate();
    }

    public void setSecondTextColor(int secondTextColor) {
        this.secondTextColor = secondTextColor;
        invalidate();
    }

    public void setProgressCircleColor(int progressCircleColor) {
        this.progressCircleColor = progressCircleColor;
        invalidate();
    }

    /**
     * Hook for the middle text; CircleProgressView appends a percent sign to it.
     */
    protected String centerText() {
        return String.valueOf(currentProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, stroke = 6 * density;
        // The radius leaves one stroke width inside the smaller half of the view.
        float r = Math.min(cx, cy) - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Uses the arc colour with alpha forced to 0x40, so the unfilled track shows as a faint
        // version of it.
        paint.setColor(progressCircleColor & 0xFFFFFF | 0x40000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressCircleColor);
        // Progress is clamped to 0..max, and a maximum of zero or less draws no arc. For example,
        // 30 of 120 sweeps 90 degrees.
        float sweep = maxProgress > 0 ? 360f * Math.max(0, Math.min(currentProgress, maxProgress)) / maxProgress : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressCircleColor);
        // Text sizes scale with the radius: the caption is a quarter of it and the number half of
        // it.
        paint.setTextSize(r / 4);
        canvas.drawText(topText, cx, cy - r / 3, paint);
        paint.setColor(secondTextColor);
        paint.setTextSize(r / 2);
        canvas.drawText(centerText(), cx, cy + r / 5, paint);
    }
}
