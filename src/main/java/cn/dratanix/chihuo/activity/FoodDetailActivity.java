/*
 * Shows one food's detail screen. The food id arrives as an intent extra, and a
 * token-authenticated request fetches the detail. When the status code matches, the result is
 * stored in foodDetail and pushed into the bound views, three list adapters and several optional
 * sections. foodDetail also acts as the loaded flag that tells the layout listener to stop
 * scrolling to the top. The heart button flips collected and its icon at once, sends a toggle
 * request, and flips both back if the request fails. Adding to daily intake writes static
 * AppConfig.AddFoodConfig fields and then opens the add screen.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.FoodDetailBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodDetailActivity extends BaseActivity {

    private final String TAG = "FoodDetailActivity";

    /**
     * Read from the "foodId" intent extra. It stays -1 when the extra is absent, and that value is
     * passed to the server unchanged.
     */
    private int foodId;
    /**
     * Null until a response with the expected status arrives. The layout listener in initView
     * treats non-null as the signal that content is bound.
     */
    private FoodDetailBean.DetailDataBean foodDetail;
    /**
     * Tracks the heart icon: true shows the red heart. onClick flips it at once, and the failure
     * callback in toggleCollect flips it back.
     */
    private boolean collected;

    @Bind(R.id.tv_top_title)
    TextView titleView;
    @Bind(R.id.ib_collect)
    ImageButton collectButton;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.iv_food_image)
    ImageView foodImage;
    @Bind(R.id.tv_food_name)
    TextView nameView;
    @Bind(R.id.tv_food_calorie)
    TextView calorieView;
    @Bind(R.id.iv_red_circle)
    ImageView redCircle;
    @Bind(R.id.iv_green_circle)
    ImageView greenCircle;
    @Bind(R.id.iv_yellow_circle)
    ImageView yellowCircle;
    @Bind(R.id.tv_health)
    TextView healthView;
    @Bind(R.id.tv_nature)
    TextView natureView;
    @Bind(R.id.tv_property)
    TextView propertyView;
    @Bind(R.id.tv_taboo)
    TextView tabooView;
    @Bind(R.id.tv_proper)
    TextView properView;
    @Bind(R.id.tv_food_description)
    TextView descriptionView;
    @Bind(R.id.nslv_calorie)
    NoScrollListView calorieList;
    @Bind(R.id.nslv_nutrient)
    NoScrollListView nutrientList;
    @Bind(R.id.nslv_trace_elements)
    NoScrollListView elementList;
    @Bind(R.id.ll_item_nature)
    LinearLayout natureLayout;
    @Bind(R.id.ll_item_property)
    LinearLayout propertyLayout;
    @Bind(R.id.ll_item_taboo)
    LinearLayout tabooLayout;
    @Bind(R.id.ll_item_proper)
    LinearLayout properLayout;
    @Bind(R.id.divide_nature)
    View natureDivider;
    @Bind(R.id.divide_property)
    View propertyDivider;
    @Bind(R.id.divide_taboo)
    View tabooDivider;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_food_detail,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {

        foodId = getIntent().getIntExtra("foodId",-1);

        // The request is asynchronous and this call returns at once. The views are filled later in
        // the response callback, so the listener below is registered before any data is shown.
        loadFoodDetail();

        // This runs on every layout pass until the detail is bound. The lists are filled after the
        // response arrives, and the view is scrolled back to the top once they lay out.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.smoothScrollTo(0,0);
                if (foodDetail != null) {
                    // If the request never succeeds, foodDetail stays null and the listener
                    // remains attached, scrolling to the top on every layout pass for the life of
                    // the view.
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void loadFoodDetail() {
        String token = SpUtils.getToken();
        // With no saved token no request is made, foodDetail stays null and every view keeps its
        // layout defaults.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getFoodDetail(token, foodId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A non-2xx response and the empty onFailure both leave the screen unfilled,
                    // with no message shown.
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG,response.body());

                        FoodDetailBean bean = JsonUtil.parseObject(response.body(), FoodDetailBean.class);
                        // Only this status code counts as success; any other code leaves
                        // foodDetail null. bindFoodDetail runs before the heart icon is set, and
                        // both read bean.msg.
                        if ("07600".equals(bean.status_code)) {
                            foodDetail = bean.msg;
                            bindFoodDetail();
                            // A foodCollect of 1 means collected and shows the red heart; any
                            // other value shows the white heart.
                            collected = 1 == bean.msg.foodCollect;
                            collectButton.setImageResource(collected?R.mipmap.red_heart_icon:R.mipmap.white_heart_icon);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Called from the response callback once foodDetail has been assigned, and it reads foodDetail
     * without a null check. It only sets text, adapters and visibility, and never makes a hidden
     * section visible again.
     */
    private void bindFoodDetail() {
        titleView.setText(foodDetail.foodName);

        // The server's image path is appended directly to BuildConfig.baseUrl to form the URL that
        // is loaded.
        ImageLoader2.displayImage(BuildConfig.baseUrl + foodDetail.foodImgUrl,foodImage);

        nameView.setText(foodDetail.foodName);
        // For example, a calorie value of 52 displays as "52大卡/100g".
        calorieView.setText(foodDetail.calorie + "大卡/100g");

        // Exactly one circle is made visible for the levels "1", "2" and "3". Any other level
        // changes neither the health text nor the circles, which keep the visibility the layout
        // gives them.
        switch (foodDetail.foodLevel) {
            case "1":
                healthView.setText("建议您吃此食物");
                greenCircle.setVisibility(View.VISIBLE);
                break;
            case "2":
                healthView.setText("您应少吃此食物");
                yellowCircle.setVisibility(View.VISIBLE);
                break;
            case "3":
                healthView.setText("不建议您吃此食物");
                redCircle.setVisibility(View.VISIBLE);
                break;
        }

        // Two full-width spaces are prefixed so the description reads as an indented paragraph.
        descriptionView.setText("　　" + foodDetail.describe);

        // 热量部分
        calorieList.setAdapter(
                new BaseListAdapter<FoodDetailBean.DetailDataBean.FoodDataBean>(foodDetail.foodunit) {
                    @Override
                    public BaseViewHolder createHolder() {
                        return new BaseViewHolder() {

                            private TextView unitText;
                            private TextView gramText;
                            private TextView calorieText;

                            @Override
                            public void refreshHolderView(Object o) {
                                bindFoodUnit((FoodDetailBean.DetailDataBean.FoodDataBean) o);
                            }

                            @Override
                            public View initHolderView() {
                                View view = View.inflate(FoodDetailActivity.this, R.layout.item_food_calorie,null);
                                unitText = (TextView) view.findViewById(R.id.tv_food_unit);
                                gramText = (TextView) view.findViewById(R.id.tv_food_gram);
                                calorieText = (TextView) view.findViewById(R.id.tv_food_hot);
                                return view;
                            }

                            public void bindFoodUnit(FoodDetailBean.DetailDataBean.FoodDataBean foodUnit) {
                                unitText.setText(foodUnit.foodUnitName);

                                // A weight of exactly 1 is scaled, so 1 becomes 100 and displays
                                // as "100g". The multiplication writes back into the list item, so
                                // a later rebind of the same item sees 100 and leaves it
                                // unchanged.
                                if (foodUnit.weight == 1) {
                                    foodUnit.weight *= 100;
                                }

                                gramText.setText(foodUnit.weight+"g");
                                // cal is shown as received with the 大卡 suffix. It is not scaled
                                // along with the weight.
                                calorieText.setText(foodUnit.cal+"大卡");
                            }
                        };
                    }
                }
        );

        // 营养成分
        final List<String> nutrientItems = new ArrayList<>();
        // The labels in bindNutrient depend on this order: 0 calories, 1 protein, 2 fat, 3
        // carbohydrate. Each item is its own String object, so equal values stay distinct.
        nutrientItems.add(String.valueOf(foodDetail.calorie));
        nutrientItems.add("" + foodDetail.protein);
        nutrientItems.add("" + foodDetail.fat);
        nutrientItems.add("" + foodDetail.carbon);
        nutrientList.setAdapter(
                new BaseListAdapter<String>(nutrientItems) {
                    @Override
                    public BaseViewHolder createHolder() {
                        return new BaseViewHolder() {

                            private TextView nameText;
                            private TextView calorieText;

                            @Override
                            public void refreshHolderView(Object o) {
                                bindNutrient((String) o);
                            }

                            @Override
                            public View initHolderView() {
                                // calorieList is passed only so the row gets layout params from a
                                // parent. Because attachToRoot is false, the row stays detached
                                // and the list adds it itself.
                                View view = LayoutInflater.from(FoodDetailActivity.this)
                                        .inflate(R.layout.item_food_detail_nutrient,calorieList, false);
                                nameText = (TextView) view.findViewById(R.id.tv_nutrition_name);
                                calorieText = (TextView) view.findViewById(R.id.tv_nutrition_calorie);
                                return view;
                            }

                            public void bindNutrient(String nutrient) {
                                // The label comes from the position that holds this same string
                                // object, not from an equal value.
                                int pos = 0;
                                // If no identical object is found, pos ends at size(), no label
                                // branch matches and the value gets the g unit.
                                while (pos < nutrientItems.size() && nutrientItems.get(pos) != nutrient) {
                                    pos++;
                                }

                                if (pos == 0) {
                                    nameText.setText("热量");
                                } else if (pos == 1) {
                                    nameText.setText("蛋白质");
                                } else if (pos == 2) {
                                    nameText.setText("脂肪");
                                } else if (pos == 3) {
                                    nameText.setText("碳水化合物");
                                }

                                // For example, "52" at position 0 shows "52大卡", and "3.1" at
                                // position 2 shows "3.1g".
                                calorieText.setText(nutrient + (pos == 0 ? "大卡" : "g"));
                            }
                        };
                    }
                }
        );

        // 营养元素
        elementList.setAdapter(
                new BaseListAdapter<FoodDetailBean.DetailDataBean.ElementBean>(foodDetail.element) {
                    @Override
                    public BaseViewHolder createHolder() {
                        return new BaseViewHolder() {

                            private TextView nameText;
                            private TextView contentText;

                            @Override
                            public void refreshHolderView(Object o) {
                                bindElement((FoodDetailBean.DetailDataBean.ElementBean) o);
                            }

                            @Override
                            public View initHolderView() {
                                View view = View.inflate(FoodDetailActivity.this, R.layout.item_food_element,null);
                                nameText = (TextView) view.findViewById(R.id.tv_element_name);
                                contentText = (TextView) view.findViewById(R.id.tv_element_content);
                                return view;
                            }

                            public void bindElement(FoodDetailBean.DetailDataBean.ElementBean element) {
                                nameText.setText(element.elementName);

                                // A weight of 0 is shown as a dash before the unit; for example, a
                                // unit of "mg" gives "- mg" instead of "0mg".
                                if (element.weight != 0) {
                                    contentText.setText(String.valueOf(element.weight)+element.unit);
                                } else {
                                    contentText.setText("- "+element.unit);
                                }
                            }
                        };
                    }
                }
        );

        // property fills natureView and taste fills propertyView. An empty or null value hides
        // both the row and its divider; otherwise only the text is set.
        if (TextUtils.isEmpty(foodDetail.property)) {
            natureLayout.setVisibility(View.GONE);
            natureDivider.setVisibility(View.GONE);
        } else {
            natureView.setText(foodDetail.property);
        }

        if (TextUtils.isEmpty(foodDetail.taste)) {
            propertyLayout.setVisibility(View.GONE);
            propertyDivider.setVisibility(View.GONE);
        } else {
            propertyView.setText(foodDetail.taste);
        }

        // Names are joined with a full-width comma and no comma after the last, so effects A, B
        // and C give "A，B，C". Unlike the taboo section, hiding this row hides no divider.
        if (foodDetail.benefit != null && foodDetail.benefit.size() > 0) {
            String strBenefit = "";
            for (int i=0;i<foodDetail.benefit.size();i++) {
                if(i == foodDetail.benefit.size()-1){
                    strBenefit+=foodDetail.benefit.get(i).foodeffectname;
                }else{
                    strBenefit+=foodDetail.benefit.get(i).foodeffectname+"，";
                }
            }

            properView.setText(strBenefit);
        } else {
            properLayout.setVisibility(View.GONE);
        }

        // Joined the same way as the benefits. When the list is empty or null, both the row and
        // its divider are hidden.
        if (foodDetail.taboo != null && foodDetail.taboo.size() > 0) {
            String strTaboo = "";
            for (int i=0;i<foodDetail.taboo.size();i++) {
                if(i == foodDetail.taboo.size()-1){
                    strTaboo+=foodDetail.taboo.get(i).foodeffectname;
                }else{
                    strTaboo+=foodDetail.taboo.get(i).foodeffectname+"，";
                }
            }

            tabooView.setText(strTaboo);
        } else {
            tabooLayout.setVisibility(View.GONE);
            tabooDivider.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_go_back,R.id.ll_add_to_daily_intakes,R.id.ib_collect})
    public void onClick(View v) {
        // All three ids reach this method through the @OnClick binding, and each branch acts on
        // one of them.
        switch (v.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.ib_collect:
                // The icon is chosen from the old value, so it switches immediately. The flag
                // flips only after the request is queued, which works because the callback is
                // delivered after this handler returns. Without a token no request is sent, but
                // the icon and flag still flip locally.
                collectButton.setImageResource(collected?R.mipmap.white_heart_icon:R.mipmap.red_heart_icon);
                toggleCollect();
                collected = !collected;
                break;
            case R.id.ll_add_to_daily_intakes:
                addToDailyIntake();
                break;
        }
    }

    private void addToDailyIntake() {
        Intent addFoodIntent = new Intent(FoodDetailActivity.this,AddFoodOrSportCountsActivity.class);

        // The add screen gets its input through these static fields instead of intent extras, so
        // they must all be set before startActivity. The date is today's date in yyyy-MM-dd form,
        // and the remaining values are fixed for this entry point.
        AppConfig.AddFoodConfig.foodId = foodId;
        AppConfig.AddFoodConfig.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        AppConfig.AddFoodConfig.fromTable = "2";
        AppConfig.AddFoodConfig.mealType = "早餐";
        AppConfig.AddFoodConfig.isSport = false;
        AppConfig.AddFoodConfig.isAdded = false;
        AppConfig.AddFoodConfig.isCustom = false;

        startActivity(addFoodIntent);
    }

    private void toggleCollect() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // The third argument is always 0 here, and the server reports the resulting state in
            // msg.
            ApiClient.getApiService().getCollectedFood(token,foodId,0).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG,response.body());

                        if ("08800".equals(JsonUtil.getString(response.body(), "status_code"))) {
                            // A msg of 1 produces the removed message and anything else the added
                            // message. This value is not written back to collected.
                            int state = JsonUtil.getInt(response.body(), "msg");
                            LogUtil.e(TAG,1 == state ? "取消收藏成功" : "添加收藏成功");
                            ToastUtils.showToast(1 == state ? "取消收藏成功" : "添加收藏成功");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Reverts the immediate flip made in onClick and restores the matching icon. A
                    // non-2xx response or a different status code reaches onResponse instead, so
                    // the flip is kept in those cases.
                    collected = !collected;
                    collectButton.setImageResource(collected?R.mipmap.red_heart_icon:R.mipmap.white_heart_icon);
                }
            });
        }
    }

}
