/*
 * Backs the main screen's shortcut popup. It inflates and click-binds the popup layout, then takes
 * the popup window, close animation and menu button from MainActivity. On a shortcut tap it opens
 * the matching screen, dismisses the popup and plays the close animation. refreshHolderView must
 * run before any click, because onClick builds its intents from the stored activity.
 */
package cn.dratanix.chihuo.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddFoodActivity;
import cn.dratanix.chihuo.activity.AddSportActivity;
import cn.dratanix.chihuo.activity.BodyWeightDetailActivity;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.activity.WriteNewMomentActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.config.AppConfig.AddFoodConfig;
import cn.dratanix.chihuo.config.AppConfig.SearchConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 主界面快捷菜单Holder
 */
public class ShortCutMenuHolder extends BaseViewHolder<Activity> {
    /**
     * popupWindow, rotateCloseAnimation and ibShortcutMenu are borrowed from MainActivity in
     * refreshHolderView, and onClick uses them only when all three are set.
     */
    private PopupWindow popupWindow;
    private RotateAnimation rotateCloseAnimation;
    private ImageButton ibShortcutMenu;
    private MainActivity mainActivity;

    @Override
    public View initHolderView() {
        // The layout is inflated with the application context and a null parent, so it picks up
        // the app theme rather than an activity theme.
        View view = View.inflate(App.getAppContext(), R.layout.popup_window_main_activity, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshHolderView(Activity activity) {
        // The cast throws ClassCastException for any other Activity, so this holder works only
        // with MainActivity.
        mainActivity = (MainActivity) activity;
        popupWindow = mainActivity.getShortCutMenuPopup();
        rotateCloseAnimation = mainActivity.getRotateCloseAnimation();
        ibShortcutMenu = mainActivity.getShortCutMenuButton();
    }

    @OnClick({R.id.ll_shortcut_breakfast, R.id.ll_shortcut_lunch, R.id.ll_shortcut_supper, R.id.ll_shortcut_add_food,
            R.id.ll_shortcut_body_weight, R.id.ll_person_walk, R.id.ll_shortcut_write_new_moment})
    public void onClick(View view) {
        // Stays null for an id the switch does not handle; then nothing is started, but the popup
        // is still dismissed.
        Intent intent = null;
        // Every shortcut resets search mode before the next screen opens.
        SearchConfig.isSearchMode = false;
        // Formats today's date as zero-padded year-month-day with a fixed locale, so the digits
        // and separators do not change with the device language.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        switch (view.getId()) {
            case R.id.ll_shortcut_breakfast:
                intent = new Intent(mainActivity, AddFoodActivity.class);
                intent.putExtra("topTitle", "添加食物（早）");
                intent.putExtra("currentDate", currentDate);
                // recordType is shared static state. Each meal shortcut overwrites it with its
                // meal label, while the weight and moment shortcuts leave the value the last
                // shortcut set.
                AddFoodConfig.recordType = "早餐";
                break;
            case R.id.ll_shortcut_lunch:
                intent = new Intent(mainActivity, AddFoodActivity.class);
                intent.putExtra("topTitle", "添加食物（午）");
                intent.putExtra("currentDate", currentDate);
                AddFoodConfig.recordType = "午餐";
                break;
            case R.id.ll_shortcut_supper:
                intent = new Intent(mainActivity, AddFoodActivity.class);
                intent.putExtra("topTitle", "添加食物（晚）");
                intent.putExtra("currentDate", currentDate);
                AddFoodConfig.recordType = "晚餐";
                break;
            case R.id.ll_shortcut_add_food:
                intent = new Intent(mainActivity, AddFoodActivity.class);
                intent.putExtra("topTitle", "加餐");
                intent.putExtra("currentDate", currentDate);
                AddFoodConfig.recordType = "加餐";
                break;
            case R.id.ll_shortcut_body_weight:
                intent = new Intent(mainActivity, BodyWeightDetailActivity.class);
                break;
            case R.id.ll_person_walk:
                intent = new Intent(mainActivity, AddSportActivity.class);
                intent.putExtra("currentDate", currentDate);
                AddFoodConfig.recordType = "运动";
                // Only the sport shortcut also stores the date in AddFoodConfig.recordDate, in
                // addition to passing it as an extra.
                AddFoodConfig.recordDate = currentDate;
                break;
            case R.id.ll_shortcut_write_new_moment:
                intent = new Intent(mainActivity, WriteNewMomentActivity.class);
                break;
        }
        if (intent != null) {
            mainActivity.startActivity(intent);
        }
        // The null checks make dismissal a no-op if refreshHolderView never ran. After the first
        // dismissal popupWindow is null, so later clicks skip this block until refreshHolderView
        // fetches the popup again.
        if (popupWindow != null && rotateCloseAnimation != null && ibShortcutMenu != null) {
            popupWindow.dismiss();
            popupWindow = null;
            ibShortcutMenu.startAnimation(rotateCloseAnimation);
        }
    }
}
