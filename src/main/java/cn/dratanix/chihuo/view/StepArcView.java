/*
 * Draws a 270-degree ring gauge: a progress arc over a track, a centered number and a unit line
 * below it. setCurrentCount is the entry point. It stores the number as text, picks a text size
 * from its digit count, and animates the progress arc from 0 to the matching angle over three
 * seconds, with each animation frame invalidating the view. onDraw then paints track, progress,
 * number and unit in that order, so the progress arc lies on top of the track.
 */
package cn.dratanix.chihuo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class StepArcView extends View {
    private float strokeWidth = 38; //画笔的宽度
    private float textSize = 0; //中间文字的大小
    private String text = "0"; //中间的文字
    /**
     * Angles are measured clockwise from three o'clock, so starting at 135 and sweeping 270 runs
     * from bottom left over the top to bottom right, leaving the bottom quarter open.
     */
    private float startAngle = 135; //环形的起始角度
    private float sweepAngle = 270; //环形的角度
    /**
     * Current sweep of the progress arc in degrees, from 0 up to sweepAngle for a non-negative
     * count; set by the animator started in animateProgress.
     */
    private float progressSweep = 0;//当前进度的角度
    private int animationDuration = 3000; //动画时间

    public StepArcView(Context context) {
        super(context);

    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StepArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取View的中心点坐标
        float center = getWidth() / 2;
        // Only the width is used for both axes, so the ring is drawn in a square of the view's
        // width, whose half is taken in integer division. The oval is inset by the stroke width so
        // the stroke, which is centered on the path, stays inside: a width of 400 gives an oval
        // from 38 to 362.
        RectF oval = new RectF(strokeWidth, strokeWidth, center * 2 - strokeWidth, center * 2 - strokeWidth);
        drawTrack(canvas, oval);
        drawProgress(canvas, oval);
        drawCount(canvas, center);
        drawUnit(canvas, center);

    }

    /**
     * 绘制圆弧的轨迹
     *
     * @param canvas
     * @param oval
     */
    private void drawTrack(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(""));
        paint.setStrokeJoin(Paint.Join.ROUND);//设置画笔的样式
        paint.setStrokeCap(Paint.Cap.ROUND);//设置轨迹线的设置样式
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStrokeWidth(strokeWidth); //设置画笔的宽度
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint); //绘制圆弧的轨迹

    }

    /**
     * 绘制当前的进度
     *
     * @param canvas
     * @param oval
     */
    private void drawProgress(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);//设置画笔的样式
        paint.setStrokeCap(Paint.Cap.ROUND);//设置轨迹线的设置样式
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStrokeWidth(strokeWidth); //设置画笔的宽度
        paint.setColor(Color.parseColor(""));
        canvas.drawArc(oval, startAngle, progressSweep, false, paint); //绘制当前进度的圆弧

    }

    /**
     * 绘制要显示的数字
     *
     * @param canvas
     * @param center
     */
    private void drawCount(Canvas canvas, float center) {
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        paint.setColor(Color.parseColor(""));
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The baseline goes half the text height below the vertical middle, which centers the
        // digits, as they sit on the baseline.
        canvas.drawText(text, center, (rect.height() / 2) + getHeight() / 2, paint);

    }

    /**
     * 绘制环形底下的单位文字
     *
     * @param canvas
     * @param center
     */
    private void drawUnit(Canvas canvas, float center) {
        String unitText = "";
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(16));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(""));
        Rect rect = new Rect();
        paint.getTextBounds(unitText, 0, unitText.length(), rect);
        // The baseline sits below the middle by the unit text's height plus the number's height at
        // textSize, which places the unit under the number.
        canvas.drawText(unitText, center, (rect.height()) + getHeight() / 2 + measureTextHeight(textSize), paint);

    }

    /**
     * 测量字体高度
     */
    public int measureTextHeight(float font) {
        Paint paint = new Paint();
        paint.setTextSize(font);
        Rect rect = new Rect();
        // Measures the current number text, not arbitrary text, at the given size.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 15 dp at density 1.5 gives 22.5 + 0.5 = 23, while a negative
        // dp subtracts 0.5 before the cast truncates.
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * 设置当前的进度
     *
     * @param totalStep
     * @param currentStep
     */
    public void setCurrentCount(int totalStep, int currentStep) {
        this.text = currentStep + "";
        setTextSize(currentStep);//根据具体的步数调整字体大小
        // currentStep is capped at totalStep so the arc never passes the full sweep: 5000 of 10000
        // gives 0.5 and 135 degrees. A totalStep of 0 with a non-negative count makes this 0f/0f,
        // which is NaN.
        float percent = (float) ((currentStep > totalStep ? totalStep : currentStep)) / (float) totalStep;
        float progressStep = percent * sweepAngle;
        // Each call animates from 0 again rather than from the arc currently shown.
        animateProgress(0, progressStep, animationDuration);
    }

    /**
     * 进度动画
     *
     * @param from
     * @param to
     * @param duration
     */
    private void animateProgress(float from, float to, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(progressSweep);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value becomes the sweep that drawProgress reads, and invalidate
                // schedules the redraw.
                progressSweep = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();

    }

    /**
     * 设置字体的大小
     *
     * @param count
     */
    public void setTextSize(int count) {
        // Digits are counted on the decimal string, so a minus sign counts too: 12345 and -1234
        // both have 5 characters and get 40 dp, while up to 4 gets 50, 7 or 8 gets 30 and more
        // gets 25.
        int digits = String.valueOf(count).length();
        if (digits <= 4) {
            this.textSize = dpToPx(50);
        } else if (digits > 4 && digits <= 6) {
            this.textSize = dpToPx(40);
        } else if (digits > 6 && digits <= 8) {
            this.textSize = dpToPx(30);
        } else if (digits > 8) {
            this.textSize = dpToPx(25);
        }

    }

}
