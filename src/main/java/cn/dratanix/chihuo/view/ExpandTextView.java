/*
 * Vertical pair of a text view and a toggle below it. setText collapses the text to six lines and,
 * once the text has been laid out, shows the toggle only if it runs past six lines. Clicking the
 * toggle flips expanded, and update applies the matching line limit and label.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown to at most MAX_LINES lines; a longer one gets a "全文"/"收起" toggle below it.
 */
public class ExpandTextView extends LinearLayout {
    private static final int MAX_LINES = 6;
    public TextView textView;
    private final TextView toggleView;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        addView(textView);
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#1bcacc"));
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                update();
            }
        });
        addView(toggleView);
    }

    public void setText(CharSequence text) {
        // Each new text starts collapsed, and the toggle stays hidden until the posted check
        // decides.
        expanded = false;
        textView.setText(text);
        update();
        toggleView.setVisibility(GONE);
        // The line count is known only after layout, so the check is posted to run after it.
        textView.post(new Runnable() {
            @Override
            public void run() {
                toggleView.setVisibility(textView.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }

    private void update() {
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        toggleView.setText(expanded ? "收起" : "全文");
    }
}
