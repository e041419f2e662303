// Stand-in for an unidentified bottom-dialog library (obfuscated com.d.a.a.a): a dialog at the bottom of the
// screen with a layout as its content; b() the content view, a(int) the window animation, a(boolean) shows it
// (closing on an outside touch when true), c() dismisses it.
package com.d.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class a {

    private final Dialog dialog;
    private final View content;

    public a(Context context, int theme, int layout) {
        dialog = new Dialog(context, theme);
        content = LayoutInflater.from(context).inflate(layout, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    public View b() {
        return content;
    }

    public void a(int animationStyle) {
        dialog.getWindow().setWindowAnimations(animationStyle);
    }

    public void a(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void c() {
        dialog.dismiss();
    }
}
