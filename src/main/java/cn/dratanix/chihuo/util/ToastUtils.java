/*
 * Shows a short toast from any thread. Calls made off the main thread are posted to the main
 * handler, where the repeated call passes the looper check.
 */
package cn.dratanix.chihuo.util;

import android.os.Looper;
import android.widget.Toast;

import cn.dratanix.chihuo.base.App;

public class ToastUtils {

    public static void showToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            App.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
