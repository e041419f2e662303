/*
 * Holds process-wide state set up in onCreate: the static instance and main-thread Handler, the
 * local database opened under "chihuo", and a list of live activities kept by lifecycle callbacks.
 * onCreate then starts StepService, and the static getters return null until it has run. The class
 * also builds the shared OkHttpClient on first use and makes the loading dialogs that activities
 * show.
 */
package cn.dratanix.chihuo.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dratanix.chihuo.service.DbManager;
import cn.dratanix.chihuo.service.StepService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import okhttp3.OkHttpClient;

public class App extends Application {

    private static App instance;
    private static Handler mainHandler;
    /**
     * Activities in creation order, newest last; it is written only from lifecycle callbacks on
     * the main thread.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();
    private OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        DbManager.init(this, "chihuo");
        // Only creation and destruction are tracked, so the list also keeps stopped activities
        // that are still in the back stack.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
        // The step service starts with the process, not with any particular screen.
        startService(new Intent(this, StepService.class));
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** The open activities, oldest first. */
    public ArrayList<Activity> getActivities() {
        return activities;
    }

    public ArrayList<Activity> getActivityList() {
        return activities;
    }

    /** The shared HTTP client (image loading). */
    public synchronized OkHttpClient getHttpClient() {
        // synchronized, so concurrent first calls build one client; ProgressManager wraps the
        // builder so transfer progress can be observed, and connections time out after 12 seconds.
        if (httpClient == null) {
            httpClient = ProgressManager.getInstance().with(new OkHttpClient.Builder())
                    .connectTimeout(12L, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /** A "loading" dialog, not yet shown; callers show and dismiss it. */
    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: density 3 gives 48 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        return dialog;
    }

    public static Dialog createUncancelableDialog(Activity activity) {
        Dialog dialog = createLoadingDialog(activity);
        // Same dialog, but the back key cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
