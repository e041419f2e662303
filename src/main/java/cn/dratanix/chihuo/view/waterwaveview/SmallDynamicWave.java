package cn.dratanix.chihuo.view.waterwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * The wave inside a round icon.
 */
public class SmallDynamicWave extends DynamicWave {

    /**
     * Rebuilt on every draw to match the current size.
     */
    private final Path circle = new Path();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallDynamicWave(Context context) {
        this(context, null);
    }

    public SmallDynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ring.setColor(0xFF46A6FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves a stroke width of margin. For example, a 100 px square at density 2
        // gives 50 − 4 = 46.
        float r = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        circle.rewind();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // save and restore limit the clip to the wave, so the ring drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, ring);
    }
}
