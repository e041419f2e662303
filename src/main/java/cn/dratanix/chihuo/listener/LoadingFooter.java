/*
 * A footer view for a list that switches among four states: blank, loading, end of data and
 * network error. Each non-blank state shows a view that is inflated from a ViewStub on first use
 * and then cached in a field. setState hides the views of the other states. Callers drive the
 * footer through setState, and getState reports the last state that was set.
 */
package cn.dratanix.chihuo.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.R;

public class LoadingFooter extends RelativeLayout {

    /**
     * Starts as Normal, and setState returns early when asked for the current state, so repeated
     * calls with the same state change nothing.
     */
    protected State state = State.Normal;

    /**
     * Each view stays null until its state is first entered, since its ViewStub is inflated only
     * then.
     */
    private View loadingView, theEndView, networkErrorView;

    private TextView loadingTextView;
    private ProgressBar loadingProgressBar;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Adds the footer layout as children of this view; setState needs this to have happened before
     * it can find the ViewStubs by id.
     */
    public void initView(Context context) {
        inflate(context, R.layout.view_recycler_footer, this);
        setOnClickListener(null);

        setState(State.Normal, true);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        setState(status, true);
    }

    /**
     * showView decides whether the new state's view ends up visible or gone; it has no effect on
     * Normal, which hides everything.
     */
    public void setState(State status, boolean showView) {
        // The check compares only with the stored state, so setState(Loading, false) followed by
        // setState(Loading, true) leaves the loading view hidden.
        if (this.state == status) {
            return;
        }
        this.state = status;
        switch (status) {
            case Normal:
                this.setOnClickListener(null);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (theEndView != null) {
                    theEndView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                break;
            case Loading:
                this.setOnClickListener(null);
                if (theEndView != null) {
                    theEndView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                // A ViewStub can be inflated only once, after which it is replaced in the
                // hierarchy, so the inflated view, its progress bar and its text are kept in
                // fields and reused.
                if (loadingView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    loadingProgressBar = (ProgressBar) loadingView.findViewById(R.id.pg_loading);
                    loadingTextView = (TextView) loadingView.findViewById(R.id.tv_loaddata);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
                loadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                this.setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                if (theEndView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    theEndView = viewStub.inflate();
                } else {
                    theEndView.setVisibility(View.VISIBLE);
                }
                theEndView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
            // Unlike the other states, this case leaves the current click listener in place.
            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (theEndView != null) {
                    theEndView.setVisibility(View.GONE);
                }
                if (networkErrorView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = viewStub.inflate();
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                networkErrorView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

    }

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

}
