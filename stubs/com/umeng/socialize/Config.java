// Stand-in for Umeng share (com.umeng.socialize) Config: the SDK's progress dialogs (none are shown here).
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
    public static Dialog wxdialog;
}
