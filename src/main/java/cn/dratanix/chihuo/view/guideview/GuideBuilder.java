/*
 * Collects settings through chained setters that each return this, and hands itself to
 * GuideOverlay in createGuide. The overlay keeps this builder and reads its package-private fields
 * when showing, so values set after createGuide still reach it.
 */
package cn.dratanix.chihuo.view.guideview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one guide step: the target to highlight, the mask's alpha (0-255), the highlight
 * style (1 = circle, otherwise rounded rectangle) and the hints shown beside the target.
 */
public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /**
     * A hint placed beside the highlighted target.
     */
    public abstract static class Component {
        private final String text;

        protected Component(String text) {
            this.text = text;
        }

        /**
         * Each call builds a new view, so one component can appear in several overlays.
         */
        View getView(Context context) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
    }

    View targetView;
    /**
     * Mask opacity given to Color.argb in Mask; 150 of 255 is about 59%.
     */
    int alpha = 150;
    int highlightStyle;
    /**
     * When true, the mask is drawn without a hole and covers the target too.
     */
    boolean overlayTarget;
    /**
     * When true, touches outside the highlight fall through to the views beneath the mask.
     */
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    /**
     * Kept in insertion order; show adds a view for each.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighlightStyle(int highlightStyle) {
        this.highlightStyle = highlightStyle;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideOverlay createGuide() {
        return new GuideOverlay(this);
    }
}
