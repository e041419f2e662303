/*
 * Builds the add-sport screen for AddSportActivity: a search row, a custom sport row and a
 * three-tab RadioGroup whose selection decides which fragment fills fl_fragment_replace.
 * initHolderView inflates the layout, binds the views, takes the activity's support
 * FragmentManager, registers the tab listener and resizes the tab icons. After the first layout
 * pass it checks the barbell tab, so AddSportFragment is shown by default. Each tab change creates
 * its fragment on first use, puts it in the container and writes the shared static
 * AppConfig.AddFoodConfig.isCustom. setMyCustomSportSelected lets outside code force the custom
 * tab and run its refresh again.
 */
package cn.dratanix.chihuo.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddCustomSportActivity;
import cn.dratanix.chihuo.activity.AddSportActivity;
import cn.dratanix.chihuo.activity.SearchActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.AddSportBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.fragment.AddSportCollectFragment;
import cn.dratanix.chihuo.fragment.AddSportCustomFragment;
import cn.dratanix.chihuo.fragment.AddSportFragment;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ResourceUtils;

import java.util.List;

/**
 * 添加运动页面
 */

public class AddSportHolder extends BaseViewHolder<List<AddSportBean.SportDetail.SportDataBean>> {
    /**
     * Assigned from the activity in initHolderView, and every replace method uses it, so the tab
     * listener must not fire before that assignment.
     */
    private FragmentManager fragmentManager;
    private AddSportActivity addSportActivity;
    /**
     * The three fragment fields start null. Each is created the first time its tab is selected and
     * reused on later selections.
     */
    private AddSportFragment addSportFragment;
    private AddSportCustomFragment addSportCustomFragment;
    private AddSportCollectFragment addSportCollectFragment;
    private final String TAG = "AddSportHolder";
    @Bind(R.id.rl_search_sport)
    RelativeLayout rlSearchSport;
    @Bind(R.id.rb_classify_collect)
    RadioButton rbClassifyCollect;
    @Bind(R.id.rb_classify_custom_sport)
    RadioButton rbClassifyCustomSport;
    @Bind(R.id.rb_classify_barbell)
    RadioButton rbClassifyBarbell;
    @Bind(R.id.rg_classify)
    RadioGroup rgClassify;
    @Bind(R.id.fl_fragment_replace)
    FrameLayout flFragmentReplace;
    @Bind(R.id.ll_custom_sport)
    LinearLayout llCustomSport;

    public AddSportHolder(AddSportActivity activity) {
        super(activity);
    }

    @Override
    public View initHolderView() {
        // Inflated with the application context and no parent. ButterKnife.bind right after fills
        // every @Bind field and attaches onClick, so no step below may touch a view before that
        // call.
        View view_holder = View.inflate(App.getAppContext(), R.layout.activity_add_sport, null);
        ButterKnife.bind(this, view_holder);
        /**
         * 初始化对象
         */
        addSportActivity = (AddSportActivity) activity;
        fragmentManager = addSportActivity.getSupportFragmentManager();

        /**
         * 设置单选框监听
         */
        setRadioGroupCheckListener();

        /**
         * 重新设置 RadioButton Drawable 大小
         */
        resetDrawableTop();
        /**
         * 这里的目的是 模拟默认点击 自由重
         */
        rgClassify.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Checking the barbell tab fires the listener registered above, which loads
                // AddSportFragment and sets isCustom to false, so that listener must already be in
                // place. onGlobalLayout runs on every layout pass, which is why the listener
                // removes itself after the first one; otherwise the barbell tab would be forced
                // back on each relayout.
                rbClassifyBarbell.setChecked(true);
                // 避免重复点击
                rgClassify.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return view_holder;
    }

    /**
     * The list passed in is not used here; the screen's content comes from the fragments placed
     * into fl_fragment_replace.
     */
    @Override
    public void refreshHolderView(List<AddSportBean.SportDetail.SportDataBean> data) {

    }

    /**
     * For the search row it sets the shared AppConfig.SearchConfig.searchType to 1 and passes the
     * activity's current date twice, as currentDate and as topTitle. For the custom sport row it
     * opens AddCustomSportActivity with no extras. The binder wires only these two ids to this
     * method.
     */
    @OnClick({R.id.rl_search_sport, R.id.ll_custom_sport})
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.rl_search_sport:

                intent = new Intent(activity, SearchActivity.class);
                AppConfig.SearchConfig.searchType = 1;

                intent.putExtra("currentDate", addSportActivity.getCurrentDate());
                intent.putExtra("topTitle", addSportActivity.getCurrentDate());
                break;
            case R.id.ll_custom_sport:
                intent = new Intent(activity, AddCustomSportActivity.class);

            break;

        }
        activity.startActivity(intent);
    }


    /**
     * 重新设置drawble top
     */
    private void resetDrawableTop() {
        Drawable drawableCollect = ResourceUtils.getResources().getDrawable(R.drawable.classify_collect_selector);
        Drawable drawableBarbell = ResourceUtils.getResources().getDrawable(R.drawable.classify_barbell_selector);
        Drawable drawableCustomSport = ResourceUtils.getResources().getDrawable(R.drawable.classify_custom_food_or_sport_selector);

        // setCompoundDrawables draws each drawable at its existing bounds, and a drawable's bounds
        // start empty. So all three icons get the same square of 20 dp, converted to pixels by
        // DensityUtil.dip2px, before they are placed above the button text.
        int iconSize = DensityUtil.dip2px(20.0F);

        drawableCollect.setBounds(0, 0, iconSize, iconSize);
        drawableBarbell.setBounds(0, 0, iconSize, iconSize);
        drawableCustomSport.setBounds(0, 0, iconSize, iconSize);

        rbClassifyCollect.setCompoundDrawables(null, drawableCollect, null, null);
        rbClassifyBarbell.setCompoundDrawables(null, drawableBarbell, null, null);
        rbClassifyCustomSport.setCompoundDrawables(null, drawableCustomSport, null, null);
    }


    private void setRadioGroupCheckListener() {
        // Each tab swaps the fragment shown in fl_fragment_replace and sets the shared
        // isCustom flag. The flag is true only for the custom sport tab.
        rgClassify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three cases, such as -1 after the group is cleared, changes
                // neither the fragment nor isCustom.
                switch (checkedId) {
                    case R.id.rb_classify_collect:
                        replaceCollectFragment();
                        AppConfig.AddFoodConfig.isCustom = false;
                        break;
                    case R.id.rb_classify_custom_sport:
                        replaceCustomSportFragment();
                        AppConfig.AddFoodConfig.isCustom = true;
                        break;
                    case R.id.rb_classify_barbell:
                        replaceSportFragment();
                        AppConfig.AddFoodConfig.isCustom = false;
                        break;
                }
            }
        });
    }

    /**
     * 加载fragment 自由重
     */
    private void replaceSportFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addSportFragment == null) {
            addSportFragment = new AddSportFragment();
        }
        // replace removes whatever fragment currently fills the container and adds this one, so
        // only one tab's fragment is attached at a time.
        fragmentTransaction.replace(R.id.fl_fragment_replace, addSportFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 加载fragment 我的收藏
     */
    private void replaceCollectFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addSportCollectFragment == null) {
            addSportCollectFragment = new AddSportCollectFragment();
        }
        fragmentTransaction.replace(R.id.fl_fragment_replace, addSportCollectFragment);
        fragmentTransaction.commit();
    }


    /**
     * 加载fragment 自建食物/运动
     */
    private void replaceCustomSportFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addSportCustomFragment == null) {
            addSportCustomFragment = new AddSportCustomFragment();
        }
        fragmentTransaction.replace(R.id.fl_fragment_replace, addSportCustomFragment);
        fragmentTransaction.commitAllowingStateLoss();
        /**
         * 重新刷新子Fragment
         */
        addSportCustomFragment.initData();
    }


    /**
     * 选中自建运动；已选中时先取消，以便再次触发选中监听
     */
    public void setMyCustomSportSelected() {
        // The group's listener fires when the checked id changes. Unchecking first makes the
        // following setChecked(true) a change, so the custom sport case runs again: it replaces
        // the fragment, sets isCustom to true and calls initData.
        if (rbClassifyCustomSport.isChecked()) {
            rbClassifyCustomSport.setChecked(false);
        }
        rbClassifyCustomSport.setChecked(true);

    }
}
