/*
 * Draws a ring of eight dots whose size and opacity pulse in a staggered wave, as a loading
 * animation built on BaseAnimatedDrawable. createAnimators builds one scale and one alpha animator
 * per dot, each writing its dot's slot in dotScales or dotAlphas and requesting a redraw.
 * drawContent reads those arrays every frame and places the dots with getDotPosition.
 */
package cn.dratanix.chihuo.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class DotLoadingDrawable extends BaseAnimatedDrawable {
    final class OrbitPoint {
        public float translateX;
        public float translateY;

        public OrbitPoint(float translateX, float translateY) {
            this.translateX = translateX;
            this.translateY = translateY;
        }
    }

    public static final int MAX_ALPHA = 255;
    public static final float DEFAULT_SCALE = 1.0f;

    /**
     * Per-dot scale and alpha, indexed 0 to 7 in the same order as the angles in drawContent; the
     * animators write them and drawContent reads them.
     */
    float[] dotScales = {
            DEFAULT_SCALE,
            DEFAULT_SCALE,
            DEFAULT_SCALE,
            DEFAULT_SCALE,
            DEFAULT_SCALE,
            DEFAULT_SCALE,
            DEFAULT_SCALE,
            DEFAULT_SCALE};
    int[] dotAlphas = {
            MAX_ALPHA,
            MAX_ALPHA,
            MAX_ALPHA,
            MAX_ALPHA,
            MAX_ALPHA,
            MAX_ALPHA,
            MAX_ALPHA,
            MAX_ALPHA};

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // Dot radius is a tenth of the width in integer division, so a width of 105 gives 10. The
        // dots sit on a circle of radius width/2 - dotRadius, so a 100 px wide drawable puts dot 0
        // at (90, 50), and each next dot lies a quarter pi further clockwise on screen.
        float circleRadius = getBoundsWidth() / 10;
        for (int i = 0; i < 8; i++) {
            // save and restore keep each dot's translate and scale from carrying into the next
            // dot.
            canvas.save();
            OrbitPoint circlePoint = getDotPosition(getBoundsWidth(), getBoundsHeight(), getBoundsWidth() / 2 - circleRadius, i * 0.7853981633974483);//0.7853981633974483*8=2pi
            canvas.translate(circlePoint.translateX, circlePoint.translateY);
            canvas.scale(dotScales[i], dotScales[i]);
            paint.setAlpha(dotAlphas[i]);
            canvas.drawCircle(0, 0, circleRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        //scale动画
        int[] startDelays = {
                0, 125, 250, 375, 500, 625, 750, 875};
        // Delays step 125 ms across the 1000 ms period, so the eight dots start an eighth of a
        // cycle apart. A start delay applies only before the first run, so the repeats keep that
        // offset.
        for (int i = 0; i < 8; i++) {
            final int index = i;

            final ValueAnimator scaleAnim = ValueAnimator.ofFloat(DEFAULT_SCALE, 0.4f, DEFAULT_SCALE);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(startDelays[index]);
            setUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    dotScales[index] = (Float) animator.getAnimatedValue();
                    refresh();
                }
            });


            //alpha动画
            final ValueAnimator alphaAnim = ValueAnimator.ofInt(MAX_ALPHA, 77, MAX_ALPHA);
            // Alpha dips from 255 to 77 and back with the same duration and delay as the scale, so
            // each dot fades while it shrinks.
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(startDelays[index]);
            setUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    dotAlphas[index] = (Integer) animator.getAnimatedValue();
                    refresh();
                }
            });

            // Animators are added as a scale and alpha pair per dot, so the list holds 16, and the
            // base class's running checks look at dot 0's scale animator.
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }

    OrbitPoint getDotPosition(int parentWidth, int parentHeight, float radius, double radians) {
        // Positions are relative to the canvas origin: half the given width and height, in integer
        // division, plus the polar offset.
        float translateX = (float) (parentWidth / 2 + radius * Math.cos(radians));
        float translateY = (float) (parentHeight / 2 + radius * Math.sin(radians));
        return new OrbitPoint(translateX, translateY);
    }


}
