/*
 * Base for drawables animated by ValueAnimators: a subclass supplies the animators through
 * createAnimators and paints each frame in drawContent with a shared anti-aliased fill paint.
 * Animators are built lazily on the first start. Update listeners registered with
 * setUpdateListener are kept in a map, attached on every start and stripped on stop, so the same
 * animators can be restarted. Bounds changes are copied into a protected rect that the size and
 * center getters read.
 */
package cn.dratanix.chihuo.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseAnimatedDrawable extends Drawable implements Animatable {
    private ArrayList<ValueAnimator> animators = new ArrayList<>();
    /**
     * Update listeners keyed by animator; they survive stop, which only detaches them from the
     * animators, and startAnimators attaches them again.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();

    private boolean initialized;//加载状态

    private int alpha = 0xFF;//透明度

    private static final Rect EMPTY_BOUNDS = new Rect();
    /**
     * Until the first bounds change this is a shared empty rect, so the width, height and center
     * getters return 0 before layout.
     */
    protected Rect bounds = EMPTY_BOUNDS;//绘制边界

    private Paint paint = new Paint();

    public BaseAnimatedDrawable() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas, paint);
    }

    @Override
    public void start() {
        ensureAnimators();
        // Returns early when the first animator is already started, so a repeated start neither
        // restarts the animators nor attaches their listeners a second time.
        if (animators == null || areAnimatorsStarted()) {
            return;
        }
        startAnimators();
        invalidateSelf();
    }

    /**
     * Listeners must have been registered with setUpdateListener, typically inside
     * createAnimators, because the map is read right after the animators are created.
     */
    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);

            ValueAnimator.AnimatorUpdateListener updateListener = listeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }

            //最终的start()
            animator.start();
        }
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end() so the jump to the final value is not
                    // pushed into the drawable's state; animators not yet started are left alone.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    private void ensureAnimators() {
        // Runs once per instance: after the first start, every later start and stop reuses the
        // same animator list.
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    private boolean areAnimatorsStarted() {
        // Looks only at the first animator and gives false for an empty list.
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }

        return false;
    }

    @Override
    public boolean isRunning() {
        // Like areAnimatorsStarted, this reports only the first animator's state.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }

        return false;
    }

    public void setUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        listeners.put(animator, listener);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBounds(bounds);
    }

    /**
     * 可以重写
     *
     * @param bounds
     */
    public void applyBounds(Rect bounds) {
        setBoundsValues(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setBoundsValues(int left, int top, int right, int bottom) {
        // A fresh Rect is created each time, so a rect returned earlier by getDrawBounds keeps its
        // old values.
        bounds = new Rect(left, top, right, bottom);
    }

    public void refresh() {
        invalidateSelf();
    }

    public Rect getDrawBounds() {
        return bounds;
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    public int getBoundsHeight() {
        return bounds.height();
    }

    public int getCenterX() {
        return bounds.centerX();
    }

    public int getCenterY() {
        return bounds.centerY();
    }

    public float getExactCenterX() {
        return bounds.exactCenterX();
    }

    public float getExactCenterY() {
        return bounds.exactCenterY();
    }

    abstract public void drawContent(Canvas canvas, Paint paint);

    abstract public ArrayList<ValueAnimator> createAnimators();

}
