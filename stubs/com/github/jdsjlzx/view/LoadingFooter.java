// Stand-in for LRecyclerView's (com.github.jdsjlzx) LoadingFooter: a list footer showing the load-more state.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingFooter extends RelativeLayout {

    public enum State { Normal, NoMore, Loading, NetWorkError }

    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView hint;
    private String loadingHint = "正在加载...", noMoreHint = "没有更多了", netWorkErrorHint = "网络不给力，请稍后再试";
    private State state = State.Normal;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        hint = new TextView(context);
        hint.setPadding(pad, 0, 0, 0);
        content.addView(progress);
        content.addView(hint);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.setVisibility(GONE);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        content.setVisibility(state == State.Normal ? GONE : VISIBLE);
        progress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        hint.setText(state == State.Loading ? loadingHint : state == State.NoMore ? noMoreHint : netWorkErrorHint);
    }

    public void setHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        netWorkErrorHint = noNetWork;
        setState(state);
    }

    public void setViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(indicatorColor));
        hint.setTextColor(hintColor);
        setBackgroundColor(backgroundColor);
    }
}
