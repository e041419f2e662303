/*
 * Drives the add-food screen: it inflates the layout, binds its views and swaps one of five
 * category fragments into a shared container whenever a category radio button is checked. The
 * radio group's listener is the single path for switching. It calls the matching replace method
 * and sets the global AppConfig.AddFoodConfig.isCustom flag, and it first fires when My Food is
 * checked after the first layout pass. Three clickable areas start the search, camera and
 * custom-food activities. setMyCustomFoodSelected forces the custom category to be built again.
 */
package cn.dratanix.chihuo.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddCustomFoodActivity;
import cn.dratanix.chihuo.activity.AddFoodActivity;
import cn.dratanix.chihuo.activity.SearchActivity;
import cn.dratanix.chihuo.activity.TakePictureActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.FoodCategoryBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.fragment.AddFoodCollectFragment;
import cn.dratanix.chihuo.fragment.AddFoodCustomFragment;
import cn.dratanix.chihuo.fragment.AddFoodDrinkFragment;
import cn.dratanix.chihuo.fragment.AddFoodFruitFragment;
import cn.dratanix.chihuo.fragment.AddFoodMyFoodFragment;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ResourceUtils;

import java.util.List;

public class AddFoodHolder extends BaseViewHolder<List<FoodCategoryBean.Category>> {
    private final String TAG = "AddFoodHolder";

    /**
     * This is taken from the host activity in initHolderView. Every replace method uses it, so
     * none of them may run before that call.
     */
    private FragmentManager fragmentManager;

    /**
     * The category fragments are created on first use and reused afterwards, except the custom
     * one, which is recreated on each selection.
     */
    private AddFoodCollectFragment addFoodCollectFragment;
    private AddFoodMyFoodFragment addFoodMyFoodFragment;
    private AddFoodFruitFragment addFoodFruitFragment;
    private AddFoodCustomFragment addFoodCustomFragment;
    private AddFoodDrinkFragment addFoodDrinkFragment;
    private AddFoodActivity addFoodActivity;

    @Bind(R.id.rb_classify_collect)
    RadioButton rbClassifyCollect;
    @Bind(R.id.rb_classify_my_food)
    RadioButton rbClassifyMyFood;
    @Bind(R.id.rb_classify_fruit)
    RadioButton rbClassifyFruit;
    @Bind(R.id.rb_classify_custom)
    RadioButton rbClassifyCustom;
    @Bind(R.id.rb_classify_drink)
    RadioButton rbClassifyDrink;
    @Bind(R.id.rg_classify)
    RadioGroup rgClassify;
    @Bind(R.id.fl_fragment_replace)
    FrameLayout flFragmentReplace;


    public AddFoodHolder(AddFoodActivity activity) {
        super(activity);
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_add_food, null);
        // Binding has to come before the two setup calls below, since both read the bound radio
        // views.
        ButterKnife.bind(this, view);
        // The activity is cast to reach getSupportFragmentManager, getCurrentDate and
        // getTitleText, which this holder uses later.
        addFoodActivity = (AddFoodActivity) activity;
        fragmentManager = addFoodActivity.getSupportFragmentManager();
        setRadioGroupCheckListener();
        resetDrawableTop();

        // 默认选中我的食物分类
        rgClassify.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rbClassifyMyFood.setChecked(true);
                rgClassify.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return view;
    }

    @Override
    public void refreshHolderView(List<FoodCategoryBean.Category> categoryList) {
        // Only logs each category; an empty list logs nothing, and nothing else is updated here.
        for (int i = 0; i < categoryList.size(); i++) {
            LogUtil.e(TAG, categoryList.get(i).toString());
        }
    }

    @OnClick({R.id.rl_search_food, R.id.ib_take_picture, R.id.ll_custom_food})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            //搜索食品点击
            case R.id.rl_search_food:
                intent = new Intent(activity, SearchActivity.class);
                // The global search type is set before the activity starts, and the host's current
                // date and title are passed as extras.
                AppConfig.SearchConfig.searchType = 0;
                intent.putExtra("currentDate", addFoodActivity.getCurrentDate());
                intent.putExtra("topTitle", addFoodActivity.getTitleText());
                break;

            //拍摄食物
            case R.id.ib_take_picture:
                intent = new Intent(activity, TakePictureActivity.class);
                break;

            //自定义食物
            case R.id.ll_custom_food:
                intent = new Intent(activity, AddCustomFoodActivity.class);
                break;
        }
        activity.startActivity(intent);
    }

    /**
     * 重新设置RadioButton顶部drawable的大小
     */
    private void resetDrawableTop() {
        Drawable drawableCollect = ResourceUtils.getResources().getDrawable(R.drawable.classify_collect_selector);
        Drawable drawableMyFood = ResourceUtils.getResources().getDrawable(R.drawable.classify_my_food_selector);
        Drawable drawableFruit = ResourceUtils.getResources().getDrawable(R.drawable.classify_fruit_selector);
        Drawable drawableCustom = ResourceUtils.getResources().getDrawable(R.drawable.classify_custom_food_or_sport_selector);
        Drawable drawableDrink = ResourceUtils.getResources().getDrawable(R.drawable.classify_drink_selector);

        // setCompoundDrawables uses the bounds already on each drawable, unlike the
        // intrinsic-bounds variant. So every icon is first given the same 20 dp square, converted
        // to pixels.
        int iconSize = DensityUtil.dpToPx(20.0F);
        drawableCollect.setBounds(0, 0, iconSize, iconSize);
        drawableMyFood.setBounds(0, 0, iconSize, iconSize);
        drawableFruit.setBounds(0, 0, iconSize, iconSize);
        drawableCustom.setBounds(0, 0, iconSize, iconSize);
        drawableDrink.setBounds(0, 0, iconSize, iconSize);

        // Only the top slot is filled; the nulls clear the left, right and bottom drawables.
        rbClassifyCollect.setCompoundDrawables(null, drawableCollect, null, null);
        rbClassifyMyFood.setCompoundDrawables(null, drawableMyFood, null, null);
        rbClassifyFruit.setCompoundDrawables(null, drawableFruit, null, null);
        rbClassifyCustom.setCompoundDrawables(null, drawableCustom, null, null);
        rbClassifyDrink.setCompoundDrawables(null, drawableDrink, null, null);
    }

    //分类标签点击事件
    private void setRadioGroupCheckListener() {
        rgClassify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Every case swaps the fragment and then sets isCustom, which is true only for the
                // custom category. commit only schedules the transaction, so the flag already
                // holds its new value when the new fragment's lifecycle runs. An id that matches
                // no case, such as -1 for a cleared group, changes nothing.
                switch (checkedId) {
                    case R.id.rb_classify_collect:
                        replaceCollectFragment();
                        AppConfig.AddFoodConfig.isCustom = false;
                        break;
                    case R.id.rb_classify_my_food:
                        replaceMyFoodFragment();
                        AppConfig.AddFoodConfig.isCustom = false;
                        break;
                    case R.id.rb_classify_custom:
                        replaceCustomFragment();
                        AppConfig.AddFoodConfig.isCustom = true;
                        break;

                    case R.id.rb_classify_fruit:
                        replaceFruitFragment();
                        AppConfig.AddFoodConfig.isCustom = false;
                        break;

                    case R.id.rb_classify_drink:
                        replaceDrinkFragment();
                        AppConfig.AddFoodConfig.isCustom = false;
                        break;
                }
            }
        });
    }

    /**
     * 替换饮品页面
     */
    private void replaceDrinkFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is created once. replace removes whatever the container held and adds this
        // cached instance.
        if (addFoodDrinkFragment == null) {
            addFoodDrinkFragment = new AddFoodDrinkFragment();
        }
        transaction.replace(R.id.fl_fragment_replace, addFoodDrinkFragment);
        transaction.commit();
    }


    /**
     * 替换自定义食物页面
     */
    private void replaceCustomFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike the other categories, a new custom fragment is built on every selection.
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, but the change is lost if that state is later restored.
        addFoodCustomFragment = new AddFoodCustomFragment();
        transaction.replace(R.id.fl_fragment_replace, addFoodCustomFragment);
        transaction.commitAllowingStateLoss();

    }

    /**
     * 替换水果蔬菜页面
     */
    private void replaceFruitFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addFoodFruitFragment == null) {
            addFoodFruitFragment = new AddFoodFruitFragment();
        }
        transaction.replace(R.id.fl_fragment_replace, addFoodFruitFragment);
        transaction.commit();

    }

    /**
     * 替换收藏页面
     */
    private void replaceCollectFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addFoodCollectFragment == null) {
            addFoodCollectFragment = new AddFoodCollectFragment();
        }
        transaction.replace(R.id.fl_fragment_replace, addFoodCollectFragment);
        transaction.commit();

    }


    /**
     * 替换我的食物页面
     */
    private void replaceMyFoodFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addFoodMyFoodFragment == null) {
            addFoodMyFoodFragment = new AddFoodMyFoodFragment();
        }
        transaction.replace(R.id.fl_fragment_replace, addFoodMyFoodFragment);
        transaction.commit();
        // initData runs on the cached fragment each time My Food is selected, including when it is
        // reused. commit has only scheduled the transaction, so this call happens before the
        // fragment is attached again.
        addFoodMyFoodFragment.initData();

    }

    public void setMyCustomFoodSelected() {
        // setChecked with the value a button already has does nothing, so an already checked
        // custom button is unchecked first. The following setChecked(true) is then a real change
        // that reaches the group listener and builds a fresh custom fragment.
        if(rbClassifyCustom.isChecked()){
            rbClassifyCustom.setChecked(false);
        }
        rbClassifyCustom.setChecked(true);
    }
}
