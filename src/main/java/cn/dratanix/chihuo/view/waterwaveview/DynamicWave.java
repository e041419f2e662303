/*
 * Draws water filling the bottom percent of the view, its surface two sine waves a quarter period
 * apart, shifted by an animated phase. startWave builds one looping ValueAnimator that sweeps
 * phase over 0..2π every 2 s and invalidates on each frame. Attaching restarts it and detaching
 * cancels it. setBFB clamps the level to 0..100, and at 0 nothing is drawn.
 */
package cn.dratanix.chihuo.view.waterwaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water filled to setBFB percent of the height, its surface two moving sine waves.
 */
public class DynamicWave extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float phase;
    /**
     * Changed only by setBFB, so it stays within 0..100.
     */
    private int percent;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWave() {
        // Built once. Later calls only start the same animator again.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    public void setBFB(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Acts only after startWave has built the animator, resuming it after a detach cancelled
        // it.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (percent == 0) {
            return;
        }
        drawWave(canvas, phase, 0x6046A6FF);
        drawWave(canvas, phase + (float) Math.PI / 2, 0xA046A6FF);
    }

    private void drawWave(Canvas canvas, float shift, int color) {
        int w = getWidth(), h = getHeight();
        // level is the surface's y from the top. For example, h 300 and percent 40 give level 180
        // and amplitude 10.
        float level = h * (100 - percent) / 100f, amplitude = h / 30f;
        path.rewind();
        // The outline starts at the bottom-left, follows the surface, and returns to the
        // bottom-right. Closing it makes the fill cover everything below the surface.
        path.moveTo(0, h);
        // Samples every 4 px. x/w maps the width to one full sine period.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + shift));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
