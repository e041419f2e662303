/*
 * Builds a ProgressDialog with the given message that back press and outside touches cannot
 * dismiss; callers must show and dismiss it themselves.
 */
package cn.dratanix.chihuo.oldactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogBuilder {
    private final Context context;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog createDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
