// Stand-in for EaseUI (com.hyphenate.easeui) EaseTitleBar: a back button on the left and a centred title.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {

    private final TextView left, title;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes such as EaseUI's title attribute are not read here, so the title comes
     * only from setTitle.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("‹");
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        left.setGravity(Gravity.CENTER);
        left.setPadding(pad, 0, pad, 0);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
