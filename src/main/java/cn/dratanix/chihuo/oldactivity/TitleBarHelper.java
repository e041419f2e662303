package cn.dratanix.chihuo.oldactivity;

import android.app.Activity;
import android.view.View;

import cn.dratanix.chihuo.R;

/**
 * Sets a title bar up as the old screens do by hand: white title on the main colour, "返回" closes the screen.
 */
public class TitleBarHelper {
    private final Activity activity;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void initTitle(TitleBar titleBar, String title) {
        int white = activity.getResources().getColor(R.color.white);
        titleBar.setTitle(title);
        titleBar.setTitleColor(white);
        titleBar.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
