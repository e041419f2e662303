// Stand-in for LRecyclerView (com.github.jdsjlzx 1.4.x): a RecyclerView with a pull-to-refresh header,
// header views (see LRecyclerViewAdapter) and a load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.LoadingFooter;

public class LRecyclerView extends RecyclerView {

    final LinearLayout header;
    final LoadingFooter footer;
    boolean loadMoreEnabled = true;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView hint;
    private final int refreshHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true, refreshing, loadingMore, noMore;
    private int pageSize;
    private float lastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pull header here is a plain row whose height is set directly, and the arrow never
        // turns, unlike the library's arrow refresh header.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        hint = new TextView(context);
        header.addView(arrow);
        header.addView(progress);
        header.addView(hint);
        footer = new LoadingFooter(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) {
            wrapAdapter.owner = this;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.innerPosition(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** One plain progress bar serves every style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** One plain progress bar serves every style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color(indicatorColor)));
        hint.setTextColor(color(hintColor));
        header.setBackgroundColor(color(backgroundColor));
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footer.setViewColor(color(indicatorColor), color(hintColor), color(backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        footer.setHint(loading, noMore, noNetWork);
    }

    /** Shows the refreshing header and calls the refresh listener. */
    public void refresh() {
        if (pullRefreshEnabled && refreshListener != null && !refreshing) {
            refreshing = true;
            // The hint strings here are fixed Chinese text rather than the library's string
            // resources, so they stay the same in every locale.
            setHeader(refreshHeight, "正在刷新...");
            scrollToPosition(0);
            refreshListener.onRefresh();
        }
    }

    /** Ends a refresh or a load-more; pageSize is the number of rows just loaded. */
    public void refreshComplete(int pageSize) {
        this.pageSize = pageSize;
        if (refreshing) {
            refreshing = false;
            noMore = false;
            setHeader(0, "");
        }
        if (loadingMore) {
            loadingMore = false;
            footer.setState(LoadingFooter.State.Normal);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        footer.setState(noMore ? LoadingFooter.State.NoMore : LoadingFooter.State.Normal);
    }

    /** Ends a load-more with the footer's network-error hint; a tap on it loads again through the listener. */
    public void setOnNetWorkErrorListener(final OnNetWorkErrorListener listener) {
        loadingMore = false;
        footer.setState(LoadingFooter.State.NetWorkError);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footer.getState() == LoadingFooter.State.NetWorkError) {
                    loadingMore = true;
                    footer.setState(LoadingFooter.State.Loading);
                    listener.reload();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled || refreshing || loadingMore
                || noMore || wrapAdapter == null || wrapAdapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        // The footer is laid out inside the list (it has no height until it shows a state).
        View last = getLayoutManager().findViewByPosition(wrapAdapter.getItemCount() - 1);
        if (last != null && last.getBottom() <= getHeight() - getPaddingBottom() && last.getRight() <= getWidth() - getPaddingRight()) {
            loadingMore = true;
            footer.setState(LoadingFooter.State.Loading);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canPull = pullRefreshEnabled && refreshListener != null && !refreshing && header.getParent() != null;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = header.getLayoutParams().height;
                if (canPull && (dy > 0 || height > 0)) {
                    height = Math.max(0, height + (int) (dy / 2));
                    setHeader(height, height >= refreshHeight ? "松开立即刷新" : "下拉刷新");
                    if (height > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull && header.getLayoutParams().height > 0) {
                    if (header.getLayoutParams().height >= refreshHeight) {
                        refresh();
                    } else {
                        setHeader(0, "");
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setHeader(int height, String text) {
        header.getLayoutParams().height = height;
        header.requestLayout();
        hint.setText(text);
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        arrow.setVisibility(refreshing ? GONE : VISIBLE);
    }

    private int color(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
