/*
 * Shows the add-sport screen, whose whole view and behavior come from an AddSportHolder built in
 * createContentView.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.holder.AddSportHolder;

/**
 * 添加运动
 */
public class AddSportActivity extends BaseActivity {

    private AddSportHolder holder;
    private final String tag = "AddSportActivity";
    /**
     * Stays null until getDefaultTitle has read the intent extra.
     */
    private String currentDate;

    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    public View createContentView() {

        holder = new AddSportHolder(this);
        return holder.holderView;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        // Besides giving the title, this copies the intent's currentDate into the field and into
        // AppConfig.AddFoodConfig.date and resets AddFoodConfig.isAdded to false, so other code
        // reading that shared config sees this date.
        currentDate = getIntent().getStringExtra("currentDate");
        AppConfig.AddFoodConfig.date = currentDate;
        AppConfig.AddFoodConfig.isAdded = false;
        return "添加运动";
    }

    public void selectCustomSport() {
        holder.setMyCustomSportSelected();
    }

}
