// Stand-in for StatusBarTint (com.statusbar.tint): colours the status bar.
package com.statusbar.tint;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusBarTint {

    /** statusBarView, when given, is a view placed under the status bar; it gets the colour too. */
    public static void setColor(Activity activity, int color, View statusBarView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }
}
