/*
 * Builds a horizontal bar in code. The constructor adds a left text view and a title view that
 * takes all leftover width, and addAction appends further text views after them on the right. The
 * setters change only those two first views, and each action forwards its click to its
 * TitleClickAction.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The old screens' title bar: a left text (back), the title, then the actions added on the right.
 */
public class TitleBar extends LinearLayout {
    private final TextView leftView, titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Added first, so the left view sits at the start of the row, ahead of the title.
        leftView = addText(null);
        titleView = addText(null);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        // A width of 0 with weight 1 lets the title fill the space between the left text and any
        // actions, which pushes the actions to the right edge.
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // Padding is 12 dp on every side: 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftView.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /**
     * The action's view is appended after everything added so far and returned to the caller.
     */
    public View addAction(final TitleClickAction action) {
        TextView view = addText(action.text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        return view;
    }

    /**
     * Subclasses give the label once at construction and implement performAction, which receives
     * the tapped view.
     */
    public abstract static class TitleClickAction {
        private final String text;

        public TitleClickAction(String text) {
            this.text = text;
        }

        public abstract void performAction(View view);
    }
}
