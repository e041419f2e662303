/*
 * Lets the user choose how much of one food (grams or a food unit) or one sport (minutes) to
 * record for a date and meal, then adds or updates that diary entry on the server. initView reads
 * the static AppConfig.AddFoodConfig fields that the calling screen sets and picks a loader by
 * addType, isAdded and isCustom. Each loader fetches details with the stored token, fills
 * caloriePerUnit, weight and totalCalorie, then sets up the RulerWheel. The ruler's listener keeps
 * those fields, and grams, in step while scrolling. Confirm sends them through one of four save
 * methods, again chosen by addType and isAdded.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AddFoodCountsBean;
import cn.dratanix.chihuo.bean.AddSportCountsBean;
import cn.dratanix.chihuo.bean.AlreadyAddedFoodCountsBean;
import cn.dratanix.chihuo.bean.AlreadyAddedSportCountsBean;
import cn.dratanix.chihuo.bean.CustomFoodCountsBean;
import cn.dratanix.chihuo.bean.CustomSportCountsBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.domain.AddFoodToDailyIntakesDomain;
import cn.dratanix.chihuo.domain.AddSportToDailyIntakesDomain;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加食物或运动重量，份量
 */
public class AddFoodOrSportCountsActivity extends BaseActivity {


    private final String TAG = "AddFoodOrSportCountsActivity";

    /** 食物名称 */
    private String foodName;
    /** 食物卡路里 */
    private int calorie;
    /** 加餐种类 */
    private String addType;
    /** 当前日期 */
    private String currentDate;
    /** 图片地址 */
    private String imgUrl;
    /** 当前摄入的卡路里 */
    private int totalCalorie;
    /** 单位克质量对应的卡路里 */
    private float caloriePerUnit;
    /** 食物id */
    private int foodId;
    /** 已添加的食物的尺寸 */
    private int savedWeight;
    /** 为true时保留已添加食物的重量 */
    private boolean isCustom;
    /** 食物的表 */
    private String fromTable;
    /** 当前滚动位置是第几个数字 */
    private int weight = 100;
    /** 标尺上选择的重量(克) */
    private float grams;
    /** 日期 */
    @Bind(R.id.tv_select_date)
    TextView selectDateText;
    /** 食物图片 */
    @Bind(R.id.iv_food_image)
    ImageView foodImageView;
    /** 食物名 */
    @Bind(R.id.tv_food_name)
    TextView foodNameText;
    /** 食物热量 */
    @Bind(R.id.tv_food_calorie)
    TextView foodCalorieText;
    /** 总热量 */
    @Bind(R.id.tv_current_calorie)
    TextView currentCalorieText;
    /** 当前单位重量 */
    @Bind(R.id.tv_current_food_value)
    TextView currentValueText;
    /** ruler wheel */
    @Bind(R.id.ruler_food_value)
    RulerWheel rulerFoodValue;
    /** 单位列表 */
    @Bind(R.id.ll_unit)
    LinearLayout unitLayout;
    /** 食物详情 */
    @Bind(R.id.ll_to_food_detail)
    LinearLayout foodDetailLayout;
    /**
     * Holds the id of the record being edited. It is copied in initView before loadAddedFood's
     * response overwrites foodId with the food's own id, and updateFoodRecord puts it back before
     * sending.
     */
    private int pendingFoodId;


    @Override
    public View createContentView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_add_food_counts, null);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Stretches the window to full width with content height, then copies the launch parameters.
     * These are static fields, so they must be set by the caller before this screen starts and are
     * shared with any other user of AddFoodConfig.
     */
    @Override
    public void initView() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        foodId = AppConfig.AddFoodConfig.foodId;
        fromTable = AppConfig.AddFoodConfig.fromTable;
        currentDate = AppConfig.AddFoodConfig.date;
        addType = AppConfig.AddFoodConfig.mealType;
        selectDateText.setText(currentDate+ "/" + addType);

        // A new sport starts the ruler at 30 minutes. An edited sport takes its minutes from the
        // saved record instead, in applyAddedSport.
        if("运动".equals(addType)){
            if (AppConfig.AddFoodConfig.isAdded){
                //修改已添加的运动
                loadAddedSport();
            }else {
                weight = 30;
                //是否是自定义的运动
                if (AppConfig.AddFoodConfig.isCustom){
                    loadCustomSport();
                }else {
                    loadAddSport();
                }
            }
        }else {
            if (AppConfig.AddFoodConfig.isAdded){
                //修改已添加的食物
                loadAddedFood();
                // enqueue is asynchronous, so this line runs before the response arrives. It
                // therefore captures the record id that loadAddedFood sent, not the food id the
                // callback writes into foodId later.
                pendingFoodId = foodId;
                // Also set before the callback runs, so applyCustomFoodData keeps the saved grams
                // and converts them to portions instead of resetting to one portion.
                isCustom = true;
            }else {
                if (AppConfig.AddFoodConfig.isCustom){
                    // With false, applyCustomFoodData starts a new custom food at exactly one
                    // portion.
                    isCustom = false;
                    loadCustomFood();

                }else {
                    loadAddFood();
                    // Only catalogue foods show the row that opens FoodDetailActivity. Custom
                    // foods keep it in its layout state.
                    foodDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches a saved sport entry using foodId, which is the record id on this path. With no
     * stored token nothing is requested and the screen stays empty.
     */
    private void loadAddedSport() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .getAddedSportCounts(token,foodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        AlreadyAddedSportCountsBean addSportCountsBean = JsonUtil.fromJson(response.body(), AlreadyAddedSportCountsBean.class);
                        // Any other status_code or an unsuccessful response leaves the screen
                        // unfilled and shows no message.
                        if ("07100".equals(addSportCountsBean.status_code)){
                            // Order matters: setupMinuteRuler reads the weight and totalCalorie
                            // that applyAddedSport has just set.
                            applyAddedSport(addSportCountsBean.msg);
                            showSportRuler(addSportCountsBean.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    // A load failure closes the screen, since without the fetched rate no amount
                    // can be computed.
                    finish();
                }
            });
        }

    }

    /**
     * Rebuilds the per-minute rate from the saved totals. Example: a saved 60 minutes for 240 kcal
     * gives caloriePerUnit 4.0, a label of 120 kcal per 30 minutes, weight 60 and totalCalorie
     * 240. The image is hidden for sport entries.
     */
    private void applyAddedSport(AlreadyAddedSportCountsBean.AlreadyAddedSportBean msg) {
        caloriePerUnit = (float) msg.calorie / msg.burnTime;
        foodName = msg.burnName;
        calorie = (int) (caloriePerUnit * 30);
        weight = msg.burnTime;
        //总卡路里
        totalCalorie = (int) (caloriePerUnit * weight);
        foodNameText.setText(foodName);
        foodImageView.setVisibility(View.INVISIBLE);
        foodCalorieText.setText(calorie + "大卡/" + "30分钟");
    }

    private void showSportRuler(AlreadyAddedSportCountsBean.AlreadyAddedSportBean msg) {
        setupMinuteRuler();
    }

    /**
     * Fetches a saved food entry, then chains a second request. The record's fromTable chooses
     * between the custom-food loader and the catalogue loader, and both read the foodId and weight
     * set in this callback.
     */
    private void loadAddedFood() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .getAddedFoodCounts(token,foodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        AlreadyAddedFoodCountsBean addFoodCountsBean = JsonUtil.fromJson(response.body(), AlreadyAddedFoodCountsBean.class);
                        if ("04400".equals(addFoodCountsBean.status_code)){

                            /**
                             * 注意这里需要重新赋值该参数
                             */
                            foodId = addFoodCountsBean.msg.foodId;
                            // Both fields take the saved grams. loadCustomFood turns weight into
                            // portions, while setupUnitRuler reads savedWeight back when it shows
                            // the gram unit.
                            weight = addFoodCountsBean.msg.weight;
                            savedWeight = addFoodCountsBean.msg.weight;
                            if ("3".equals(addFoodCountsBean.msg.fromTable)){
                                //自定义的料理
                               loadCustomFood();
                            }else {
                                loadAddFood();

                                // Catalogue foods reached through an edit also get the detail row,
                                // matching the catalogue branch in initView.
                                foodDetailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    finish();
                }
            });
        }

    }

    private void applyAddedFood(AlreadyAddedFoodCountsBean.AlreadyAddedFoodBean msg) {

        caloriePerUnit = msg.calorie/100.0f;
        foodName = msg.foodName;
        calorie = msg.calorie;
        weight = msg.weight;
        totalCalorie = (int) (weight * caloriePerUnit);
            foodImageView.setVisibility(View.INVISIBLE);
        ImageLoader2.display(BuildConfig.baseUrl + imgUrl,foodImageView);
        foodNameText.setText(foodName);
        foodCalorieText.setText(calorie+"大卡/"+"100g");
    }

    private void showFoodRuler(AlreadyAddedFoodCountsBean.AlreadyAddedFoodBean msg) {

        currentValueText.setText(weight+"g");
        currentCalorieText.setText(totalCalorie+"大卡");
        rulerFoodValue.setValue(msg.weight,1000);
        grams = weight;
        List<String> list = new ArrayList<>();
        for (int i = 0;i<=1000;i++){
            //往list里添加index
            list.add(String.valueOf(i));
        }
        //设置蓝线的cheight
        rulerFoodValue.setLineDivider(DensityUtil.dp2px(7));
        rulerFoodValue.setModType(5);
        //添加滚轮中加载的index
        rulerFoodValue.setData(list);
        //设置滚轮监听
        rulerFoodValue.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onValueChanged(RulerWheel rulerWheel, String oldValue, String currentWeight) {
                totalCalorie = Math.round(caloriePerUnit * Float.parseFloat(currentWeight));
                currentValueText.setText(currentWeight+"g");
                currentCalorieText.setText(totalCalorie+"大卡");
                //将当前值设为重量
                weight = (int) Float.parseFloat(currentWeight);
                grams = weight;
            }

            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });
    }

    /**
     * Fetches a user-defined sport by foodId. weight is already 30 from initView, so the first
     * total is for 30 minutes.
     */
    private void loadCustomSport() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .getCustomSportCounts(token,foodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        CustomSportCountsBean addSportCountsBean = JsonUtil.fromJson(response.body(), CustomSportCountsBean.class);
                        if ("07500".equals(addSportCountsBean.status_code)){
                            // Data first, ruler second: setupMinuteRuler uses the weight and
                            // totalCalorie this step computes.
                            applyCustomSportData(addSportCountsBean.msg);
                            applyCustomSport(addSportCountsBean.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    finish();
                }
            });
        }

    }

    private void applyCustomSport(CustomSportCountsBean.CustomSportMessageBean msg) {
        setupMinuteRuler();
    }

    /**
     * The rate is calories per minute of the sport's own reference time. Example: 100 kcal per 20
     * minutes gives 5 kcal per minute, and the starting 30 minutes give totalCalorie 150. Unlike
     * the other sport paths, this one loads the image.
     */
    private void applyCustomSportData(CustomSportCountsBean.CustomSportMessageBean msg) {

        caloriePerUnit = (float) msg.calorie/msg.burnTime;
        foodName = msg.burnName;
        calorie = msg.calorie;
        imgUrl = msg.burnImgUrl;
        totalCalorie = (int) (weight * caloriePerUnit);

            ImageLoader2.display(BuildConfig.baseUrl + imgUrl,foodImageView);
        foodNameText.setText(foodName);
        foodCalorieText.setText(calorie+"大卡/"+msg.burnTime+"分钟");
    }

    /**
     * Fetches a user-defined food by foodId. It is called straight from initView, or from
     * loadAddedFood after that method has replaced foodId and weight.
     */
    private void loadCustomFood() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .getCustomFoodCounts(token,foodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        CustomFoodCountsBean addFoodCountsBean = JsonUtil.fromJson(response.body(), CustomFoodCountsBean.class);
                        if ("06200".equals(addFoodCountsBean.status_code)){
                            // applyCustomFoodData must run first: it converts weight to portions,
                            // and the ruler's starting index depends on that.
                            applyCustomFoodData(addFoodCountsBean.msg);
                            showCustomFoodRuler(addFoodCountsBean.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    finish();
                }
            });
        }

    }

    /**
     * The ruler counts whole portions from 0 to 50. List entry i is i portions, so weight serves
     * directly as the index. grams turns portions back into grams for the save methods.
     */
    private void showCustomFoodRuler(CustomFoodCountsBean.CustomFoodMessageBean msg) {

        currentValueText.setText(weight+msg.unitName);
        // The 两 figure divides grams by 50 using int arithmetic here, so 3 portions of 40 g show
        // 2. After a scroll the listener computes in float and shows 2.4.
        currentCalorieText.setText(totalCalorie+"大卡"+"("+weight * msg.weight / 50+")两");
        rulerFoodValue.setValue(weight,50);
        grams = weight * msg.weight;
        List<String> list = new ArrayList<>();
        for (int i = 0;i<=50;i++){
            //往list里添加index
            list.add(String.valueOf(i));
        }
        //设置蓝线的cheight
        rulerFoodValue.setLineDivider(DensityUtil.dp2px(15));
        rulerFoodValue.setModType(2);
        //添加滚轮中加载的index
        rulerFoodValue.setData(list);
        //设置滚轮监听
        rulerFoodValue.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onValueChanged(RulerWheel rulerWheel, String oldValue, String currentWeight) {
                // caloriePerUnit is per gram of the portion weight, so multiplying by msg.weight
                // gives calories per portion. Example: a 300 kcal portion of 150 g gives 2.0 per
                // gram, and 2 portions give round(2 × 2.0 × 150) = 600.
                totalCalorie = Math.round(caloriePerUnit * Float.parseFloat(currentWeight) * msg.weight);
                currentValueText.setText(currentWeight+msg.unitName);
                currentCalorieText.setText(totalCalorie+"大卡"+"("+ Float.parseFloat(currentWeight) * msg.weight / 50.0f+")两");
                weight = (int) Float.parseFloat(currentWeight);
                grams = Float.parseFloat(currentWeight) * msg.weight;
            }

            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });
    }

    /**
     * Expresses weight in portions of msg.weight grams. For a new entry weight first becomes
     * msg.weight, so it ends at 1 portion and totalCalorie equals msg.calorie. For an edit the
     * saved grams are divided with integer division: 300 g in 150 g portions gives 2, and 250 g
     * gives 1.
     */
    private void applyCustomFoodData(CustomFoodCountsBean.CustomFoodMessageBean msg) {

        caloriePerUnit = (float) msg.calorie / msg.weight;
        foodName = msg.foodName;
        calorie = msg.calorie;
        imgUrl = msg.foodImgUrl;
        if (!isCustom){
            weight = msg.weight;
        }
        //修改成份数
        weight = weight / msg.weight;
        totalCalorie = (int) (weight * caloriePerUnit * msg.weight);

        // The image is only requested when the food has a picture path.
        if (!TextUtils.isEmpty(imgUrl)){
            ImageLoader2.display(BuildConfig.baseUrl + imgUrl,foodImageView);
        }
        foodNameText.setText(foodName);
        foodCalorieText.setText(calorie+"大卡/"+msg.unitName);
    }

    /**
     * Fetches a catalogue sport. It starts from the 30 minutes set in initView and, on its success
     * code, shares setupMinuteRuler with the other sport paths.
     */
    private void loadAddSport() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .getSportCounts(token,foodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        AddSportCountsBean addSportCountsBean = JsonUtil.fromJson(response.body(), AddSportCountsBean.class);
                        if ("06100".equals(addSportCountsBean.status_code)){
                            applyAddSportData(addSportCountsBean.msg);
                            setupMinuteRuler();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    finish();
                }
            });
        }

    }

    /**
     * Serves every sport path. List entry i is i minutes, so weight is both the minute count and
     * the ruler index, from 0 to 720. The listener updates weight and totalCalorie only; grams is
     * left alone because the sport save methods send weight directly.
     */
    private void setupMinuteRuler() {
        currentValueText.setText(weight+"分钟");
        currentCalorieText.setText(totalCalorie+"大卡");
        rulerFoodValue.setValue(weight,720);
        List<String> list = new ArrayList<>();
        for (int i = 0;i<=720;i++){
            //往list里添加index
            list.add(String.valueOf(i));
        }
        //设置蓝线的cheight
        rulerFoodValue.setLineDivider(DensityUtil.dp2px(7));
        rulerFoodValue.setModType(5);
        //添加滚轮中加载的index
        rulerFoodValue.setData(list);
        //设置滚轮监听
        rulerFoodValue.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onValueChanged(RulerWheel rulerWheel, String oldValue, String currentWeight) {
                // Example: at 3 kcal per minute, scrolling to 45 gives 135 kcal, and weight
                // becomes 45.
                totalCalorie = Math.round(caloriePerUnit * Float.parseFloat(currentWeight));
                currentValueText.setText(currentWeight+"分钟");
                currentCalorieText.setText(totalCalorie+"大卡");
                //将当前值设为重量
                weight = (int) Float.parseFloat(currentWeight);
            }

            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });
    }

    /**
     * Catalogue sport calories are given per 30 minutes, as the label shows, so dividing by 30
     * gives kcal per minute. With the starting 30 minutes, totalCalorie comes back to msg.calorie
     * for a calorie that divides evenly. Example: 90 kcal gives 3.0 per minute and 90 kcal in
     * total.
     */
    private void applyAddSportData(AddSportCountsBean.SportDataBean msg) {

        caloriePerUnit = (float) msg.calorie/30;
        foodName = msg.burnName;
        calorie = msg.calorie;
        imgUrl = msg.burnImgUrl;
        totalCalorie = (int) (weight * caloriePerUnit);
        foodNameText.setText(foodName);
            foodImageView.setVisibility(View.INVISIBLE);
        foodCalorieText.setText(calorie+"大卡/"+"30分钟");
    }

    /**
     * Fetches a catalogue food. Its unit list drives buildUnitButtons, and the ruler is set up
     * only if a unit named 克 is present or once the user taps a unit.
     */
    private void loadAddFood() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .getFoodCounts(token,foodId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        AddFoodCountsBean addFoodCountsBean = JsonUtil.fromJson(response.body(),AddFoodCountsBean.class);
                        if ("06100".equals(addFoodCountsBean.status_code)){
                            // applyAddFoodData must come first, because setupUnitRuler, called
                            // from buildUnitButtons, multiplies the caloriePerUnit it sets.
                            applyAddFoodData(addFoodCountsBean.msg);
                            buildUnitButtons(addFoodCountsBean.msg.foodunit);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    finish();
                }
            });
        }

    }

    /**
     * Catalogue calories are per 100 g, so caloriePerUnit is kcal per gram. Example: 250 kcal
     * gives 2.5, and the default 100 g gives totalCalorie 250. setupUnitRuler recomputes the total
     * for the chosen unit afterwards.
     */
    private void applyAddFoodData(AddFoodCountsBean.MsgBean msg) {

        caloriePerUnit = msg.fooddata.calorie/100.0f;
        foodName = msg.fooddata.foodName;
        calorie = msg.fooddata.calorie;
        imgUrl = msg.fooddata.foodImgUrl;
        totalCalorie = (int) (caloriePerUnit*weight);

        ImageLoader2.display(BuildConfig.baseUrl + imgUrl,foodImageView);
        foodNameText.setText(foodName);
        foodCalorieText.setText(calorie+"大卡/"+"100g");
    }

    /**
     * Adds one TextView per unit to unitLayout, in list order. The 克 unit starts highlighted and
     * sets up the ruler at once; the others stay black until tapped. An empty list adds no buttons
     * and leaves the ruler unset.
     */
    private void buildUnitButtons(List<AddFoodCountsBean.MsgBean.FoodUnit> foodUnit) {
        for (int i = 0;i<foodUnit.size();i++){
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = DensityUtil.dp2px(30);
            textView.setLayoutParams(layoutParams);
            // The size is given in pixels, converted from 6dp, so it follows screen density and
            // not the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(6));
            textView.setText(foodUnit.get(i).foodUnitName);
            if ("克".equals(foodUnit.get(i).foodUnitName)){
                textView.setTextColor(Color.parseColor("#1bcacc"));
                setupUnitRuler(foodUnit.get(i));
            }else {
                textView.setTextColor(Color.parseColor("#000000"));
            }
            // A final copy lets the click listener rebuild the ruler for this button's unit after
            // the loop has moved on.
            final AddFoodCountsBean.MsgBean.FoodUnit unit = foodUnit.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView textView = (TextView) v;
                    // Recolours every child, highlighting only the tapped one. The cast means
                    // unitLayout must hold nothing but these TextViews.
                    for (int j = 0; j<unitLayout.getChildCount(); j++){
                        TextView childView = (TextView) unitLayout.getChildAt(j);
                        if (textView == childView){
                            LogUtil.e(TAG,textView.getText().toString().trim());
                            childView.setTextColor(Color.parseColor("#1bcacc"));
                        }else {
                            childView.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                    setupUnitRuler(unit);
                }
            });
            unitLayout.addView(textView);
        }
    }

    /**
     * Rebuilds the ruler for one unit of a catalogue food. It resets weight, grams and
     * totalCalorie to that unit's starting amount, so switching units discards the previous
     * choice.
     */
    private void setupUnitRuler(AddFoodCountsBean.MsgBean.FoodUnit foodUnit) {

        /**
         * 直接计算出每一个单位对应的卡路里
         */
        final float unitCalorie = caloriePerUnit * foodUnit.weight;

        List<String>list = new ArrayList<>();
        final String unitName = foodUnit.foodUnitName;
        // Values run from 0 to maxWeight. When scale is not "1.00", each whole value is followed
        // by a half step, so maxWeight 3 gives 0, 0.5, 1, 1.5, 2, 2.5, 3, 3.5, and value v sits at
        // index 2v.
        for (int i = 0; i <= foodUnit.maxWeight; i++) {
            //往list里添加index
            list.add(String.valueOf(i));
            //如果单位不为1
            if (!"1.00".equals(foodUnit.scale)){
                list.add(String.valueOf(i+0.5));
            }
        }
        //如果小于20，就是分属
        if (foodUnit.maxWeight <= 20){
            //设置蓝线的cheight
            // Scales of at most 20 get 15dp spacing and mod type 2. Longer ones get 7dp and mod
            // type 5, like the other rulers.
            rulerFoodValue.setLineDivider(DensityUtil.dp2px(15));
            rulerFoodValue.setModType(2);
        }else {
            //设置蓝线的cheight
            rulerFoodValue.setLineDivider(DensityUtil.dp2px(7));
            rulerFoodValue.setModType(5);
        }

        // On the gram unit, a new entry starts at 100 g and an edit starts at the saved grams.
        // Both are used as the ruler index directly.
        if ("克".equals(unitName)){
            if (!AppConfig.AddFoodConfig.isAdded){
                weight = 100;
            }else {
                weight = savedWeight;
            }
            currentValueText.setText(weight+"g");
            totalCalorie = Math.round(caloriePerUnit * weight);
            currentCalorieText.setText(totalCalorie + "大卡" + "(" + weight * foodUnit.weight / 50.0 + "两)");
            rulerFoodValue.setValue(weight,foodUnit.maxWeight);
        }else {
            // Every other unit starts at one unit, whether or not the entry is being edited.
            weight = 1;
            currentValueText.setText(weight+unitName);
            totalCalorie = Math.round(caloriePerUnit * weight * foodUnit.weight);
            currentCalorieText.setText(totalCalorie+"大卡"+"("+weight * foodUnit.weight / 50.0+"两)");

            // With half steps, one unit sits at index 2, so the index is doubled. Without them,
            // index and value match.
            if (!"1.00".equals(foodUnit.scale)){
                rulerFoodValue.setValue(weight*2,foodUnit.maxWeight);
            }else {
                rulerFoodValue.setValue(weight,foodUnit.maxWeight);
            }
        }
        // Example: one 150 g unit gives grams 150. A save made without scrolling sends this
        // amount.
        grams = weight * foodUnit.weight;
        //添加滚轮中加载的index
        rulerFoodValue.setData(list);
        //设置滚轮监听
        rulerFoodValue.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onValueChanged(RulerWheel rulerWheel, String oldValue, String currentWeight) {

                if ("添加运动".equals(addType)){
                    currentValueText.setText(currentWeight+"分钟");
                    totalCalorie = Math.round(unitCalorie * Float.parseFloat(currentWeight));
                    currentCalorieText.setText(totalCalorie+"大卡");
                }else {
                    currentValueText.setText(currentWeight+unitName);
                    // currentWeight is the list entry, so half steps give fractional units. weight
                    // below keeps only the integer part; grams keeps the half step.
                    totalCalorie = Math.round(unitCalorie * Float.parseFloat(currentWeight));
                    // Example: 1.5 units of 150 g show 1.5 × 150 / 50 = 4.5 两.
                    currentCalorieText.setText(totalCalorie+"大卡"+"("+ Float.parseFloat(currentWeight) * foodUnit.weight / 50.0f+"两)");
                }
                //将当前值设为重量
                weight = (int) Float.parseFloat(currentWeight);
                grams = Float.parseFloat(currentWeight) * foodUnit.weight;
            }

            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });
    }

    /**
     * Only request code 1, which is the date and meal picker started from onClick, with result
     * code 2 and non-null data, changes the date and meal. The new addType then decides the etype
     * sent on save and the branch confirm takes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1){
            if (data != null){
                if (resultCode == 2){
                    currentDate = data.getStringExtra("currentDate");
                    addType = data.getStringExtra("addType");
                    selectDateText.setText(currentDate + "/" + addType);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One handler for the four bound views, told apart by id. ButterKnife's debounced listeners
     * call it.
     */
    @OnClick({R.id.tv_select_date, R.id.ll_to_food_detail, R.id.bt_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                Intent pickerIntent = new Intent(this,ChangeAddTimeOrTypeActivity.class);
                pickerIntent.putExtra("currentDate",currentDate);
                pickerIntent.putExtra("addType",addType);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(pickerIntent,1);
                break;
            case R.id.ll_to_food_detail:
                // Sport entries have no food detail screen, so the tap does nothing for them.
                if (!"运动".equals(addType)){
                    Intent detailIntent = new Intent(this,FoodDetailActivity.class);
                    detailIntent.putExtra("foodId",foodId);
                    startActivity(detailIntent);
                }
                break;
            case R.id.bt_confirm:
                // The branch is read at tap time, so a meal or sport type changed in the picker
                // takes effect here.
                if ("运动".equals(addType)){
                    if (AppConfig.AddFoodConfig.isAdded){
                        updateSportRecord();
                    }else {
                        addSportRecord();
                    }
                }else {
                    if (AppConfig.AddFoodConfig.isAdded){
                        updateFoodRecord();
                    }else {
                        addFoodRecord();
                    }
                }
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Puts back the record id, maps addType to the server's etype, and sends the ruler amount in
     * grams with totalCalorie. An addType outside the four meals sends an empty etype. The screen
     * closes only on status 04300; other outcomes keep it open and show a toast.
     */
    private void updateFoodRecord() {

        foodId = pendingFoodId;
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            String etype = "";
            switch (addType){
                case "早餐":
                    etype = "1早餐";
                    break;
                case "午餐":
                    etype = "2午餐";
                    break;
                case "晚餐":
                    etype = "3晚餐";
                    break;
                case "加餐":
                    etype = "4加餐";
                    break;
            }

            // As when adding, the weight sent is the amount chosen on the ruler, in grams.
            weight = Math.round(grams);

            // Both values come from the last ruler state: grams rounded to whole grams, and
            // totalCalorie rounded by the listener.
            Call<String> call = ApiClient.getApiService()
                    .updateAddedFood(token,foodId,etype,weight,currentDate,totalCalorie);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        if ("04300".equals(JsonUtil.getStringValue(response.body(),"status_code"))){
                            ToastUtils.showToast("修改成功");
                            finish();
                        }else {
                            ToastUtils.showToast("修改失败");
                        }
                    }else {
                        ToastUtils.showToast("修改失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("修改失败，可能是网络原因");
                }
            });
        }

    }

    /**
     * Sends foodId, the record id that this sport edit path never replaces, with weight in minutes
     * and totalCalorie. grams plays no part here.
     */
    private void updateSportRecord() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            Call<String> call = ApiClient.getApiService()
                    .updateAddedSport(token,foodId,weight,currentDate,totalCalorie);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        if ("07500".equals(JsonUtil.getStringValue(response.body(),"status_code"))){
                            ToastUtils.showToast("修改成功");
                            finish();
                        }else {
                            ToastUtils.showToast("修改失败");
                        }
                    }else {
                        ToastUtils.showToast("修改失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("修改失败，可能是网络原因");
                }
            });
        }

    }

    /**
     * Builds a diary entry from the sport fields, with weight taken as minutes. fromTable must be
     * a decimal integer string, or parseInt throws NumberFormatException before anything is sent.
     */
    private void addSportRecord() {

        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            AddSportToDailyIntakesDomain domain = new AddSportToDailyIntakesDomain();
            domain.token = token;
            domain.burnName = foodName;
            domain.burnTime = weight;
            domain.calorie = totalCalorie;
            domain.burnId = foodId;
            domain.burnDate = currentDate;
            domain.fromTable = Integer.parseInt(fromTable);

            Call<String> call = ApiClient.getApiService()
                    .addSportToDailyIntakes(domain);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        if ("07500".equals(JsonUtil.getStringValue(response.body(),"status_code"))){
                            ToastUtils.showToast("添加成功");
                            //将所有相关的activity回退
                            finish();
                            // After success this screen finishes, along with any AddSportActivity
                            // and SearchActivity in App's activity list. DailyIntakesActivity is
                            // started, with selectedTab set to 1 first, only when none is already
                            // in that list.
                            boolean dailyIntakesOpen = false;
                            ArrayList<Activity> activities = ((App) App.getAppContext()).getActivities();
                            for (int i = 0; i <activities.size();i++){
                                Activity activity = activities.get(i);
                                if (activity instanceof AddSportActivity){
                                    activity.finish();
                                }else if (activity instanceof SearchActivity){
                                    activity.finish();
                                }else if (activity instanceof DailyIntakesActivity){
                                    dailyIntakesOpen = true;
                                }
                            }
                            if (!dailyIntakesOpen){
                                AppConfig.SearchConfig.selectedTab = 1;
                                Intent intent = new Intent(AddFoodOrSportCountsActivity.this,DailyIntakesActivity.class);
                                startActivity(intent);
                            }
                        }else {
                            ToastUtils.showToast("添加失败");
                        }
                    }else {
                        ToastUtils.showToast("添加失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("添加失败，可能是网络原因");
                }
            });
        }

    }

    /**
     * Builds a diary entry from the food fields. picLink is sent as the stored relative path,
     * without the base URL used for display.
     */
    private void addFoodRecord() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            AddFoodToDailyIntakesDomain domain = new AddFoodToDailyIntakesDomain();
            domain.token = token;
            domain.picLink = imgUrl;
            domain.foodName = foodName;
            switch (addType){
                case "早餐":
                    domain.etype = "1早餐";
                    break;
                case "午餐":
                    domain.etype = "2午餐";
                    break;
                case "晚餐":
                    domain.etype = "3晚餐";
                    break;
                case "加餐":
                    domain.etype = "4加餐";
                    break;
            }

            // The amount chosen on the ruler, in grams whatever unit the ruler was on. Example:
            // 1.5 units of 200 g gives 300 g.
            this.weight = Math.round(grams);

            // Example: 1.5 units of 150 g leave grams at 225, so weight becomes 225.
            domain.weight = weight;
            domain.foodId = foodId;
            domain.fromTable = fromTable;
            domain.totalCalorie = totalCalorie;
            // calorie is the catalogue or custom reference value shown in the label, while
            // totalCalorie is the amount for the chosen quantity.
            domain.calorie = calorie;
            domain.eatDate = currentDate;

            LogUtil.e(TAG,domain.toString());
            Call<String> call = ApiClient.getApiService()
                    .addFoodToDailyIntakes(domain);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        if ("03000".equals(JsonUtil.getStringValue(response.body(),"status_code"))){
                            ToastUtils.showToast("保存成功");
                            //将所有相关的activity回退
                            finish();
                            // Same cleanup as the sport path, but it closes AddFoodActivity
                            // instead of AddSportActivity and sets selectedTab 0 before starting
                            // DailyIntakesActivity.
                            boolean dailyIntakesOpen = false;
                            ArrayList<Activity> activities = ((App) App.getAppContext()).getActivities();
                            for (int i = 0;i <activities.size();i++){
                                Activity activity = activities.get(i);
                                if (activity instanceof AddFoodActivity){
                                    activity.finish();
                                }else if (activity instanceof SearchActivity){
                                    activity.finish();
                                }else if (activity instanceof DailyIntakesActivity){
                                    dailyIntakesOpen = true;
                                }
                            }
                            if (!dailyIntakesOpen){
                                AppConfig.SearchConfig.selectedTab = 0;
                                Intent intent = new Intent(AddFoodOrSportCountsActivity.this,DailyIntakesActivity.class);
                                startActivity(intent);
                            }
                        }else {
                            ToastUtils.showToast("保存失败");
                        }
                    }else {
                        ToastUtils.showToast("保存失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }
}
