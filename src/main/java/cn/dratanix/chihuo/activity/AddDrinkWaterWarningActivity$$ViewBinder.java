/*
 * Binds the back button, the finish button, the message box and the hour and minute wheels of
 * AddDrinkWaterWarningActivity. The two buttons also get click listeners that call the activity's
 * onClick. unbind clears all five field references.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddDrinkWaterWarningActivity$$ViewBinder<T extends AddDrinkWaterWarningActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One lookup serves both the field and the click listener, which is why the description
        // names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack' and method 'onClick'");
        target.llGoBack = finder.castView(view, R.id.ll_go_back, "field 'llGoBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same local is reused for the second button before its listener is attached.
        view = (View) finder.findRequiredView(source, R.id.water_warning_finish, "field 'waterWarningFinish' and method 'onClick'");
        target.waterWarningFinish = finder.castView(view, R.id.water_warning_finish, "field 'waterWarningFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text box and both wheels are bound as fields only. Their wheel listeners are added
        // by the activity itself.
        target.etWaterWarning = finder.castView((View) finder.findRequiredView(source, R.id.et_water_warning, "field 'etWaterWarning'"),
                R.id.et_water_warning, "field 'etWaterWarning'");
        target.timeHour = finder.castView((View) finder.findRequiredView(source, R.id.time_hour, "field 'timeHour'"), R.id.time_hour, "field" +
                " 'timeHour'");
        target.timeMinute = finder.castView((View) finder.findRequiredView(source, R.id.time_minute, "field 'timeMinute'"), R.id
                .time_minute, "field 'timeMinute'");
    }

    @Override
    public void unbind(T target) {
        target.llGoBack = null;
        target.waterWarningFinish = null;
        target.etWaterWarning = null;
        target.timeHour = null;
        target.timeMinute = null;
    }
}
