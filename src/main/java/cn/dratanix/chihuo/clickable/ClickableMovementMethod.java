/*
 * Lets a TextView's ClickableSpan react to touch: it is highlighted on press and clicked on
 * release. On ACTION_DOWN the touch point is mapped to a character offset, and the first
 * ClickableSpan there is selected and covered with a BackgroundColorSpan. ACTION_UP fires its
 * onClick and removes the highlight. The spans are kept from the down event for the up event, so a
 * down must come first. Every event then goes to Touch.onTouchEvent.
 */
package cn.dratanix.chihuo.clickable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;

/**
 * 修复了TextView的点击事件
 */
public class ClickableMovementMethod extends BaseMovementMethod {
    public final String tag = ClickableMovementMethod.class.getSimpleName();
    // 状态标记
    private boolean idle = true;
    /**
     * These are color resource ids, not colors. The no-argument constructor resolves them with
     * getColor, and transparentColor is also passed to setBackgroundResource.
     */
    private static final int transparentColor = R.color.transparent;
    private static final int defaultClickableColor = R.color.default_clickable_color;

    private ClickableSpan[] clickableSpans;
    private BackgroundColorSpan highlightSpan;
    private int backgroundColor;
    private int highlightColor;

    public ClickableMovementMethod() {
        super();

        backgroundColor = App.getAppContext().getResources().getColor(transparentColor);
        highlightColor = App.getAppContext().getResources().getColor(defaultClickableColor);
    }

    /**
     * The argument is used as a color value, not a resource id; only the background is resolved
     * from resources.
     */
    public ClickableMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        backgroundColor = App.getAppContext().getResources().getColor(transparentColor);
    }

    /**
     * Both arguments are used directly as color values.
     */
    public ClickableMovementMethod(int highlightColor, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public boolean isIdle(){
        return idle;
    }

    private void setIdle(boolean idle){
        this.idle = idle;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) { //手指按下
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point into layout coordinates: subtract the padding, then add the
            // scroll. For example, x=50 with 10px left padding and scrollX 0 gives 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // getSpans(off, off) returns every ClickableSpan covering this offset, and only the
            // first is used.
            int off = layout.getOffsetForHorizontal(line, x);

            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (clickableSpans.length > 0) {  //点击到span了
                setIdle(false);
                //标记span的位置
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));    //设置span范围
                //设置span背景色
                highlightSpan = new BackgroundColorSpan(highlightColor);
                //加给span选中的效果
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {  //没点击到span
                setIdle(true);
                //设置背景颜色为点击非span的背景颜色
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {  //手指抬起
            if (clickableSpans.length > 0) {
                //相应点击事件
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null)
                    //移去span选中效果
                    buffer.removeSpan(highlightSpan);
            }
            // Runs on every up, whether or not a span was hit.
            Selection.removeSelection(buffer);
            //设置背景颜色为透明
            widget.setBackgroundResource(transparentColor);
        } else if (action == MotionEvent.ACTION_MOVE) {  //手指移动

        } else {
            // Any other action, such as ACTION_CANCEL, drops the highlight without clicking.
            if (highlightSpan != null)
                buffer.removeSpan(highlightSpan);
            widget.setBackgroundResource(transparentColor);
        }
        // Its return value becomes this method's result.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
