/*
 * Puts text on the system clipboard as a plain-text clip labelled "text". It uses the application
 * context, so callers need no context of their own.
 */
package cn.dratanix.chihuo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.dratanix.chihuo.base.App;

public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
