/*
 * Opens the screen where the user lets this app start automatically. The current maker is looked
 * up in a table of known settings screens, and the app's system details page is the fallback. A
 * maker with no row, and a row whose screen cannot be started, both end at the fallback.
 */
package cn.dratanix.chihuo.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public class AutoStartUtil {

    /** Maker, then the package and screen of its auto-start settings. */
    private static final String[][] SETTINGS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"samsung", "com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
    };

    /** Opens the maker's auto-start settings, or else this app's details in the system settings. */
    public static void jumpToAutoStartSetting(Context context) {
        // Lowercased with Locale.US so that "Xiaomi" or "HUAWEI" match the table under any device
        // language.
        String maker = Build.MANUFACTURER.toLowerCase(Locale.US);
        for (String[] setting : SETTINGS) {
            if (setting[0].equals(maker)) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a service or the
                // application rather than an activity.
                Intent intent = new Intent().setComponent(new ComponentName(setting[1], setting[2]))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (RuntimeException e) {
                    LogUtil.e("AutoStartUtil", "no auto-start settings: " + e);
                }
            }
        }
        // The fallback is reached when the maker is not listed or its screen failed to start.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
