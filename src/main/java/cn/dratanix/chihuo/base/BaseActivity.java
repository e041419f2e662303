/*
 * Builds each screen in onCreate. After initStatusBar it sets either the subclass's view alone or
 * a vertical layout with a 48 dp title bar above that view. initView then runs last. Because
 * createContentView runs before initView, views found there are ready in initView. titleText is
 * read from getDefaultTitle before the bar is built, since the bar copies it into its title.
 */
package cn.dratanix.chihuo.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.R;

/**
 * Base of the app's screens: the subclass builds its content in createContentView and fills it in
 * initView; with hasTitleBar the base puts a title bar (back button and getDefaultTitle) above it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        if (hasTitleBar()) {
            // Must precede createTitleBar, which reads titleText when building the bar.
            titleText = getDefaultTitle();
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(createTitleBar(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            // Height 0 with weight 1 lets the content take all the height under the bar.
            root.addView(createContentView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(createContentView());
        }
        // initView runs after setContentView, so the subclass's views are attached by then.
        initView();
    }

    private View createTitleBar() {
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView back = new TextView(this);
        back.setText("< 返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(dp(12), 0, dp(12), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        TextView title = new TextView(this);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5 + 0.5 = 32 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public abstract View createContentView();

    public void initView() {
    }

    public void initStatusBar() {
    }

    public boolean hasTitleBar() {
        return false;
    }

    public String getDefaultTitle() {
        return "";
    }

    /** The title shown in the title bar (null without one). */
    public String getTitleText() {
        return titleText;
    }
}
