/*
 * A chart screen with two tabs, sport and food-and-drink, that swap a chart fragment into one
 * shared container. createContentView inflates the layout and binds the views. initView then takes
 * the fragment manager and shows the meal chart first. onClick moves the checked state between the
 * tabs by disabling the selected one, and each show method reuses one cached fragment per tab
 * across switches.
 */
package cn.dratanix.chihuo.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.fragment.CalorieChartFragment;
import cn.dratanix.chihuo.fragment.SportFragment;

public class CalorieChartsActivity extends BaseActivity {
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_sport)
    LinearLayout llSport;
    @Bind(R.id.ll_food_and_drink)
    LinearLayout llFoodAndDrink;
    @Bind(R.id.iv_sport_selector)
    ImageView ivSportSelector;
    @Bind(R.id.iv_meal_selector)
    ImageView ivMealSelector;
    @Bind(R.id.tv_sport)
    TextView tvSport;
    @Bind(R.id.tv_meal)
    TextView tvMeal;

    /**
     * Set in initView; both show methods depend on it, so they must not run before initView.
     */
    private FragmentManager fragmentManager;
    /**
     * Created on the first sport selection and kept, so switching back reuses the same instance.
     */
    private SportFragment sportFragment;
    /**
     * Created by the first showMealChart call in initView and reused by every later meal
     * selection.
     */
    private CalorieChartFragment chartFragment;
    private final String TAG = CalorieChartsActivity.class.getSimpleName();

    @Override
    public View createContentView() {
        View rootView = View.inflate(App.getAppContext(), R.layout.activity_calorie_charts, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        // Only the fragment is shown here, so the tab icons and text colours keep what the layout
        // declares. llFoodAndDrink stays enabled, so a first tap on it replaces the meal chart
        // with the same fragment.
        showMealChart();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "总图表";
    }

    @OnClick({R.id.ll_sport, R.id.ll_food_and_drink, R.id.ll_synthesis})
    public void onClick(View view) {
        // Enabled means "not currently selected". The selected tab is disabled, so the guarded
        // block below skips a second swap to the chart that is already shown.
        switch (view.getId()) {
            case R.id.ll_sport:
                if (llSport.isEnabled()) {
                    showSportChart();
                    ivSportSelector.setImageResource(R.mipmap.sport_checked);
                    tvSport.setTextColor(0xFF1BCACC);
                    llSport.setEnabled(false);
                }

                // The other tab is re-enabled and reset to its unchecked icon and colour on every
                // pass, even when the block above was skipped.
                llFoodAndDrink.setEnabled(true);
                ivMealSelector.setImageResource(R.mipmap.meal_normal);
                tvMeal.setTextColor(0xFF3A3A3A);
                break;

            case R.id.ll_food_and_drink:
                if (llFoodAndDrink.isEnabled()) {
                    showMealChart();
                    ivMealSelector.setImageResource(R.mipmap.meal_checked);
                    tvMeal.setTextColor(0xFF1BCACC);
                    llFoodAndDrink.setEnabled(false);
                }

                llSport.setEnabled(true);
                ivSportSelector.setImageResource(R.mipmap.sport_normal);
                tvSport.setTextColor(0xFF3A3A3A);
                break;

            case R.id.ll_synthesis:
                break;
        }
    }

    private void showSportChart() {
        // The transaction is skipped while the activity is finishing.
        if (!this.isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
           if (sportFragment == null) {
                sportFragment = new SportFragment();
            }
            // replace removes the fragment currently in fl_container and adds this one in its
            // place.
            transaction.replace(R.id.fl_container, sportFragment);
            // Lets the commit proceed even after the activity's state has been saved; the change
            // may then be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showMealChart() {
        if (!this.isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (chartFragment == null) {
                chartFragment = new CalorieChartFragment();
            }
            transaction.replace(R.id.fl_container, chartFragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
