/*
 * show measures the target's rectangle in window coordinates and builds a Mask for it. It places
 * each component's view above or below the hole, then adds the Mask to the decor view. The Mask
 * paints the dimmed layer with a hole and calls dismiss on a finger-up. dismiss removes the Mask
 * and tells the listener. decor and mask are set by show and read by dismiss, and mask is null
 * before the first show and after dismiss.
 */
package cn.dratanix.chihuo.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-screen mask over the activity's decor view with a hole around the target; a touch
 * dismisses it (with outsideTouchable, touches outside the hole go to the views below instead).
 */
public class GuideOverlay {
    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    private ViewGroup decor;
    private Mask mask;

    GuideOverlay(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * When true (the default), the guide is not shown if its target lies outside the window.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(final Activity activity) {
        final View target = builder.targetView;
        // Before layout the target has no size or position, so show retries through the target's
        // message queue until it has been laid out.
        if (!target.isLaidOut()) {
            target.post(new Runnable() {
                @Override
                public void run() {
                    show(activity);
                }
            });
            return;
        }
        decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, activity.getResources().getDisplayMetrics());
        RectF rect = new RectF(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
        // The check runs before the 6dp inset, so a target just off the window is skipped even if
        // its padded rect would reach the window.
        if (shouldCheckLocInWindow && !rect.intersects(0, 0, decor.getWidth(), decor.getHeight())) return;
        // A negative inset grows the rect by 6dp on every side: a 100x40 target becomes 112x52.
        rect.inset(-padding, -padding);
        mask = new Mask(activity, rect);
        // Targets in the upper half get their hints below the hole; all others get them above it.
        boolean below = rect.centerY() < decor.getHeight() / 2;
        for (GuideBuilder.Component component : builder.components) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | (below ? Gravity.TOP : Gravity.BOTTOM));
            // Hints end right at the hole's edge. For a hint above the hole, a decor height of
            // 2000 and rect.top 1500 give bottomMargin 500.
            if (below) lp.topMargin = (int) rect.bottom;
            else lp.bottomMargin = decor.getHeight() - (int) rect.top;
            mask.addView(component.getView(activity), lp);
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    private void dismiss() {
        // Guards against a second dismiss, so onDismiss fires once per shown mask.
        if (mask == null) return;
        decor.removeView(mask);
        mask = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class Mask extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect;

        Mask(Context context, RectF rect) {
            super(context);
            this.rect = rect;
            // FrameLayout skips onDraw by default; without this line the mask would not paint.
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            // EVEN_ODD leaves the area inside both the full rect and the hole unfilled, which cuts
            // the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget) {
                if (builder.highlightStyle == 1) {
                    // The radius is half the longer side: a 112x52 rect gets a radius of 56 around
                    // its centre.
                    path.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, Path.Direction.CW);
                } else {
                    // The corner radius is a quarter of the height, so a height of 52 gives 13.
                    float radius = rect.height() / 4;
                    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets the touch reach the views beneath. Touches inside the hole are
            // still taken and dismiss the mask.
            if (builder.outsideTouchable && !rect.contains(event.getX(), event.getY())) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_UP) dismiss();
            return true;
        }
    }
}
