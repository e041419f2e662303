package cn.dratanix.chihuo.util;

import android.content.Context;

import cn.dratanix.chihuo.base.App;

public class AppUtils {

    /** Whether the app of that package has screens open (only this app's own can be known). */
    public static boolean isAppRunning(Context context, String packageName) {
        return packageName.equals(context.getPackageName())
                && !((App) context.getApplicationContext()).getActivities().isEmpty();
    }
}
