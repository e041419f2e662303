/*
 * Asks the input method to show the keyboard for whatever view in the activity holds focus.
 */
package cn.dratanix.chihuo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /** Opens the soft keyboard on the focused field of the activity. */
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, nothing is requested. SHOW_IMPLICIT marks the request as not
        // user-initiated, so the system may decline it.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
