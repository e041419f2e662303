/*
 * Shows a paged food list loaded for the stored user token. Tapping a row opens
 * AddFoodOrSportCountsActivity, and swiping a row offers a collect action. initData starts
 * loadFoodList. Each first-page reply with status "06200" replaces foodList, resets the adapter,
 * swipe menu and row listener through showFoodList, and stores next_page_url. It then registers
 * the refresh and load-more listeners, so neither gesture has a handler until a first page has
 * loaded. Refresh repeats the first-page load, while load-more appends the page at nextPageUrl
 * into foodList.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddFoodActivity;
import cn.dratanix.chihuo.activity.AddFoodOrSportCountsActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.AddFoodAlikeBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.swipetoloadlayout.OnLoadMoreListener2;
import cn.dratanix.chihuo.view.swipetoloadlayout.OnRefreshListener2;
import cn.dratanix.chihuo.view.swipetoloadlayout.SwipeToLoadLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoodDrinkFragment extends BaseCommonFragment {
    /**
     * Filled by AddFoodDrinkFragment$$ViewBinder when createView calls ButterKnife.bind; like
     * listView below, it is null before that binding and after unbind.
     */
    @Bind(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuListView listView;
    private final String TAG = "AddFoodDrinkFragment";
    /**
     * This is the same list object as foodAlikeResponse.msg.data. Load-more appends into it, so the
     * swipe menu and the row click handler also see the added rows.
     */
    private ArrayList<AddFoodAlikeBean.FoodAlikeBean.DataBean> foodList;
    /**
     * Kept so the swipe menu can look up the swiped item by position in foodAlikeResponse.msg.data.
     */
    private AddFoodAlikeBean foodAlikeResponse;
    /**
     * Token read once in initData; both the first-page load and load-more send it, while
     * collectFood reads the token again on each swipe.
     */
    private String userId;
    /**
     * Next-page URL from the latest "06200" reply; a refresh overwrites it with the first page's
     * value, so paging starts over.
     */
    private String nextPageUrl;
    /**
     * Created on the first successful load and kept, so later loads only swap its data.
     */
    private DrinkFoodAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent view, so the fragment container applies its own layout
        // parameters later.
        View view = inflater.inflate(R.layout.fragment_add_food, null);
        // The callbacks in loadFoodList use swipeToLoadLayout and listView, so this binding has to
        // happen before any load can finish.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // A null or empty token makes loadFoodList return without a request, so no list and no
        // pull listeners ever appear.
        userId = SpUtils.getToken();
        loadFoodList();
    }

    /**
     * 加载饮品数据
     */
    private void loadFoodList() {
        if (!TextUtils.isEmpty(userId)) {
            // Loads the first page. The same 4 and 30 go to getUrlPagedList, but in the
            // opposite order.
            Call<String> call = ApiClient.getApiService().getFoodByType(userId, 4, 30);
            // Runs asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread, which the view calls inside rely on.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        foodAlikeResponse = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                        // Only status "06200" is treated as data. Any other code leaves the list
                        // and the listeners as they were.
                        if ("06200".equals(foodAlikeResponse.status_code)) {
                            // Replacing foodList drops the rows any load-more had appended, so
                            // after a refresh the list holds only the first page again.
                            foodList = foodAlikeResponse.msg.data;
                            LogUtil.e(TAG, foodList.size() + "");
                            showFoodList(foodList);
                            nextPageUrl = foodAlikeResponse.msg.next_page_url;
                            // Runs after every "06200" first page, registering the refresh and
                            // load-more listeners again each time.
                            setupListeners();
                        }
                    }
                    // Reached for data replies, other status codes and HTTP errors alike, so the
                    // refresh indicator stops after any reply.
                    swipeToLoadLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed request leaves the current list, nextPageUrl and listeners
                    // unchanged; only the toast and the stopped indicator show it.
                    LogUtil.e(TAG, "访问网络出错");
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    swipeToLoadLayout.setRefreshing(false);
                }
            });

        }
    }

    // 展示饮品列表
    private void showFoodList(final List<AddFoodAlikeBean.FoodAlikeBean.DataBean> foods) {
        // One adapter for the fragment's lifetime: the first load builds it, later loads pass the
        // new first-page list to setData.
        if (adapter == null) {
            adapter = new DrinkFoodAdapter(foods);
        } else {
            // adapter不为空
            adapter.setData(foods);
        }
        // setAdapter runs even when the adapter is reused, so the list view is attached to it
        // again after each refresh.
        listView.setAdapter(adapter);
        // 设置滑动出来的操作菜单
        setupSwipeMenu();
        // 设置列表项点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host activity must be an AddFoodActivity; any other host makes this cast
                // throw on the first tap.
                final AddFoodActivity foodActivity = (AddFoodActivity) activity;
                AddFoodAlikeBean.FoodAlikeBean.DataBean food = foods.get(position);
                // The intent carries no extras; the food id, meal type, date and fromTable are
                // written into the static AppConfig.AddFoodConfig fields below, all before
                // startActivity.
                Intent intent = new Intent(activity, AddFoodOrSportCountsActivity.class);
                // 设置食物id
                AppConfig.AddFoodConfig.foodId = food.id;
                // A title matching no case leaves mealType at its earlier value. A null title
                // throws here.
                switch (foodActivity.getTitleText()) {
                    // Titles are compared exactly: for example "添加食物（午）" sets mealType to "午餐",
                    // while the same text with any extra character matches no case.
                    case "添加食物（早）":
                        AppConfig.AddFoodConfig.mealType = "早餐";
                        break;
                    case "添加食物（午）":
                        AppConfig.AddFoodConfig.mealType = "午餐";
                        break;
                    case "添加食物（晚）":
                        AppConfig.AddFoodConfig.mealType = "晚餐";
                        break;
                    case "加餐":
                        AppConfig.AddFoodConfig.mealType = "加餐";
                        break;
                    case "添加运动":
                        AppConfig.AddFoodConfig.mealType = "运动";
                        break;
                }
                // 设置添加食物的参数
                AppConfig.AddFoodConfig.isSport = false;
                // The date is read from the host activity at tap time, not when the list was
                // loaded.
                AppConfig.AddFoodConfig.date = foodActivity.getCurrentDate();
                AppConfig.AddFoodConfig.fromTable = "2";
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Called from showFoodList on each successful first-page load, so the menu creator and the
     * menu-click listener are set again every time.
     */
    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Adds exactly one item to each row's menu, so the click listener below only ever sees
            // index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "collect" item
                SwipeMenuItem collectItem = new SwipeMenuItem(activity);
                // set item background
                collectItem.setBackground(new ColorDrawable(Color.parseColor("#1bcacc")));
                // set item width
                collectItem.setWidth(DensityUtil.dip2px(90.0F));
                // set item title
                collectItem.setTitle("收藏");
                // set item title fontsize
                collectItem.setTitleSize(18);
                // set item title font color
                collectItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(collectItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // listen for menu item clicks
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the item's position inside the row's menu, and position is the row's
                // position in the list.
                switch (index) {
                    case 0:
                        // foodAlikeResponse.msg.data is the same list that foodList grows, so
                        // positions from later pages resolve here too.
                        AddFoodAlikeBean.FoodAlikeBean.DataBean food = foodAlikeResponse.msg.data.get(position);
                        collectFood(food);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    // 收藏食物
    private void collectFood(AddFoodAlikeBean.FoodAlikeBean.DataBean food) {
        // Reads the token again rather than using the userId field, so a token saved after
        // initData is still used here.
        String userId = SpUtils.getToken();
        if (!TextUtils.isEmpty(userId)) {
            // Sends the food's id with a fixed 0; the reply's msg then tells whether the food was
            // added to the collection or removed from it.
            Call<String> call = ApiClient.getApiService().getCollectedFood(userId, food.id, 0);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getString(response.body(), "status_code");
                        // Only status "08800" produces a toast; a successful HTTP reply with any
                        // other code is logged and nothing more.
                        if ("08800".equals(status_code)) {
                            // msg 1 reports a removal; any other number, for example 0, is
                            // reported as an addition.
                            int msg = JsonUtil.getInt(response.body(), "msg");
                            LogUtil.e(TAG, msg == 1 ? "取消收藏成功" : "添加收藏成功");
                            ToastUtils.showToast(msg == 1 ? "取消收藏成功" : "添加收藏成功");
                        }
                    } else {
                        // Only an HTTP error status reaches this toast; a request that fails
                        // outright ends in onFailure, which shows nothing.
                        ToastUtils.showToast("收藏失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Runs only after a "06200" first page, so if the first load never succeeds the layout has no
     * refresh or load-more handling.
     */
    private void setupListeners() {
        /**
         * 下拉刷新
         */
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh repeats the whole first-page load, including showFoodList and
                // this method again.
                loadFoodList();
            }
        });

        /**
         * 上拉加载更多
         */
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Uses the nextPageUrl from the latest response. The 30 and 4 come in the reverse
                // order of getFoodByType.
                Call<String> call = ApiClient.getApiService().getUrlPagedList(nextPageUrl, userId, 30, 4);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtil.e(TAG, response.body());
                            // Parsed into a local bean, so foodAlikeResponse keeps pointing at the
                            // first page's reply.
                            AddFoodAlikeBean responseBean = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                            if ("06200".equals(responseBean.status_code)) {
                                // 将数据添加到集合中
                                foodList.addAll(responseBean.msg.data);
                                // Needed so the list view shows the rows just appended, for
                                // example 30 shown rows and a 12-row page give 42.
                                adapter.notifyDataSetChanged();
                                LogUtil.e(TAG, responseBean.msg.data.size() + "");
                                // Each reply supplies the following page's URL, so repeated
                                // load-more calls walk forward one page at a time.
                                nextPageUrl = responseBean.msg.next_page_url;
                            }
                        }
                        // Stops the load-more indicator after any reply, including HTTP errors and
                        // non-data status codes.
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failure keeps foodList and nextPageUrl unchanged, so the next
                        // load-more asks for the same page again.
                        ToastUtils.showToast("加载失败，可能是网络原因");
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
            }
        });

    }

    // 适配器
    private class DrinkFoodAdapter extends BaseListAdapter<AddFoodAlikeBean.FoodAlikeBean.DataBean> {

        /**
         * Inner, non-static adapter over the food rows; showFoodList hands it foodList on the
         * first load.
         */
        public DrinkFoodAdapter(List<AddFoodAlikeBean.FoodAlikeBean.DataBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createHolder() {
            // Each holder finds its three child views once in initHolderView and then only rebinds
            // text and image in refreshHolderView.
            return new BaseViewHolder() {
                private ImageView imageView;
                private TextView nameView;
                private TextView calorieView;

                @Override
                public void refreshHolderView(Object o) {
                    // Items arrive untyped, so each is cast to DataBean; an item of any other type
                    // would throw here.
                    AddFoodAlikeBean.FoodAlikeBean.DataBean food = (AddFoodAlikeBean.FoodAlikeBean.DataBean) o;
                    bindFood(food);
                }

                @Override
                public View initHolderView() {
                    // Inflated from the application context with no parent view.
                    View view = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail, null);
                    imageView = (ImageView) view.findViewById(R.id.iv_food_image);
                    nameView = (TextView) view.findViewById(R.id.tv_food_name);
                    calorieView = (TextView) view.findViewById(R.id.tv_food_calorie);
                    return view;
                }

                public void bindFood(AddFoodAlikeBean.FoodAlikeBean.DataBean food) {
                    nameView.setText(food.foodName);
                    // calorie is printed as is with a per-100 g unit; for example 52 shows as
                    // "52大卡/100g".
                    calorieView.setText(food.calorie + "大卡/100g");
                    if (food.foodImgUrl != null) {
                        // The stored image path is relative, so the server address is prefixed. A
                        // null path shows the placeholder instead of loading.
                        ImageLoader2.display(BuildConfig.baseUrl + food.foodImgUrl, imageView);
                    } else {
                        ImageLoader2.display(null, imageView);
                    }
                }
            };
        }

    }
}
