/*
 * Abstract ClickableSpan that paints its text in one fixed color with no underline or shadow. A
 * subclass's onClick(View) serves both as the span's click and as a View.OnClickListener.
 */
package cn.dratanix.chihuo.clickable;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class ColoredClickableSpan extends ClickableSpan implements View.OnClickListener {

    private int color;

    public ColoredClickableSpan() {
        super();
        color = Color.parseColor("#8290af");
    }

    public ColoredClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
