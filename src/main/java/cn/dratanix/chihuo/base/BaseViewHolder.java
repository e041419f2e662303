package cn.dratanix.chihuo.base;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds one view built by initHolderView when the holder is made, and binds data to it.
 */
public abstract class BaseViewHolder<T> {

    public View holderView;
    protected Activity activity;

    /** A holder of the screen being shown (the newest open activity). */
    public BaseViewHolder() {
        this(topActivity());
    }

    public BaseViewHolder(Activity activity) {
        this.activity = activity;
        holderView = initHolderView();
    }

    private static Activity topActivity() {
        ArrayList<Activity> activities = ((App) App.getAppContext()).getActivities();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public abstract View initHolderView();

    public abstract void refreshHolderView(T data);

    public void setDataAndRefreshHolderView(T data) {
        refreshHolderView(data);
    }
}
