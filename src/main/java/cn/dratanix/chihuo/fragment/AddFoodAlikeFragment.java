/*
 * Shows one category of foods on the add-food screen and lets the user pick one. The inherited
 * position holds one of the four radio-button ids below and chooses the category. initData loads
 * the first page. A response with status "06200" replaces foodList, feeds it to the adapter,
 * stores next_page_url and installs the pull-to-refresh listener. Pull-down reloads the first
 * page, and pull-up appends the page at nextPageUrl. Tapping a row writes the chosen food, meal,
 * date and table into the static AppConfig.AddFoodConfig fields, then starts
 * AddFoodOrSportCountsActivity.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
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
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.AddFoodAlikeBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.PullToRefreshLayout;
import cn.dratanix.chihuo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoodAlikeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in createView; the binder assigns these fields directly, so they
     * cannot be private.
     */
    @Bind(R.id.lv_food)
    PullableListView foodListView;
    @Bind(R.id.refresh_layout_food)
    PullToRefreshLayout refreshLayout;

    /**
     * Radio-button ids reused as the category keys that initData and onRefresh switch on.
     */
    public static final int CLASSIFY_COLLECT_ID = R.id.rb_classify_collect;
    public static final int CLASSIFY_FRUIT_ID = R.id.rb_classify_fruit;
    public static final int CLASSIFY_CUSTOM_ID = R.id.rb_classify_custom;
    public static final int CLASSIFY_DRINK_ID = R.id.rb_classify_drink;

    private String token;
    private FoodAlikeAdapter adapter;
    private ArrayList<AddFoodAlikeBean.FoodAlikeBean.DataBean> foodList;
    /**
     * -1 for the collected list, or the type code 3 (fruit) or 4 (drink) sent to the API.
     * onLoadMore picks its request by this value.
     */
    private int currentClassify;
    private final String tag = "AddFoodAlikeFragment";
    /**
     * Next page address from the last response. null means there are no more pages, which
     * onLoadMore checks before it sends anything.
     */
    private String nextPageUrl = "";

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflates with the application context, not the activity, and binds the @Bind fields
        // before returning the view.
        View view = View.inflate(App.getAppContext(), R.layout.fragment_add_food_alike, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

        // The token is reread on each initData; each loader sends nothing while it is empty.
        token = SpUtils.getToken();
        // A position matching none of the four ids loads nothing.
        switch (position) {
            case CLASSIFY_COLLECT_ID:
                //收藏常用食物
                loadCollectFoods();
                break;
            case CLASSIFY_CUSTOM_ID:
                loadCustomFoods();
                break;
            case CLASSIFY_FRUIT_ID:
                //流行水果
                loadFoodsByClassify(3);
                break;
            case CLASSIFY_DRINK_ID:
                //流行饮品
                loadFoodsByClassify(4);
                break;
        }

    }

    private void loadCollectFoods() {
        // Marks the collected list so that load-more uses getPagedUrl.
        currentClassify = -1;
        if (!TextUtils.isEmpty(token)) {
            // Page size 30. Retrofit's enqueue delivers the callback on the main thread, so views
            // can be touched there.
            ApiClient.getApiService().getCollectFood(token, 30)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(tag, response.body());
                                // Any status other than "06200" is ignored, and the current list
                                // stays on screen.
                                AddFoodAlikeBean bean = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                                if ("06200".equals(bean.status_code)) {
                                    foodList = bean.msg.data;
                                    showFoodList(foodList);
                                    nextPageUrl = bean.msg.next_page_url;
                                    // The refresh listener is installed only after a successful
                                    // load, and each later success installs a new one in its
                                    // place.
                                    setupRefresh();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            LogUtil.e(tag, "访问网络出错");
                            ToastUtils.showToast("访问网络出错");
                        }
                    });
        }
    }

    private void loadCustomFoods() {
        if (!TextUtils.isEmpty(token)) {
            // Passes 100 where the other lists pass 30.
            ApiClient.getApiService().getCustomFoods(token, 100)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(tag, response.body());
                                AddFoodAlikeBean bean = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                                if ("06200".equals(bean.status_code)) {
                                    foodList = bean.msg.data;
                                    LogUtil.e(tag, foodList.size() + "");
                                    showFoodList(foodList);
                                    nextPageUrl = bean.msg.next_page_url;

                                    setupRefresh();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            LogUtil.e(tag, "访问网络出错");
                            ToastUtils.showToast("访问网络出错");
                        }
                    });
        }
    }

    private void loadFoodsByClassify(int classify) {
        // Stored before the request so that a later load-more sends the same type code.
        currentClassify = classify;
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getFoodByType(token, classify, 30)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(tag, response.body());
                                AddFoodAlikeBean bean = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                                if ("06200".equals(bean.status_code)) {
                                    foodList = bean.msg.data;
                                    LogUtil.e(tag, foodList.size() + "");
                                    showFoodList(foodList);
                                    nextPageUrl = bean.msg.next_page_url;

                                    setupRefresh();
                                }
                            }
                        }

                        // Unlike the other loaders, this one shows no toast.
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Failures are logged.
                            LogUtil.e(tag, "访问网络出错");
                        }
                    });
        }
    }

    //列表刷新
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener2() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reruns the same first-page load as initData; once the response arrives, it
                // replaces any appended pages.
                switch (position) {
                    case CLASSIFY_COLLECT_ID:
                        //收藏常用食物
                        loadCollectFoods();
                        break;
                    case CLASSIFY_CUSTOM_ID:
                        loadCustomFoods();
                        break;
                    case CLASSIFY_FRUIT_ID:
                        //流行水果
                        loadFoodsByClassify(3);
                        break;
                    case CLASSIFY_DRINK_ID:
                        //流行饮品
                        loadFoodsByClassify(4);
                        break;
                }
                // Signals completion at once, before the reload's response has arrived.
                pullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                //加载更多
                if (nextPageUrl == null) {
                    ToastUtils.showToast("没有更多了");
                    pullToRefreshLayout.loadMoreFinish(0);
                    return;
                }
                // -1 selects the collected-foods request; any other value is sent as the type.
                if (currentClassify == -1) {
                    //我收藏的食物
                    ApiClient.getApiService().getPagedUrl(nextPageUrl, token, 30)
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (response.isSuccessful()) {
                                        LogUtil.e(tag, response.body());
                                        AddFoodAlikeBean bean = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                                        if ("06200".equals(bean.status_code)) {
                                            // Appends to the same list object that showFoodList
                                            // received, so the click listener's row positions stay
                                            // valid for the new rows.
                                            foodList.addAll(bean.msg.data);
                                            adapter.notifyDataSetChanged();
                                            LogUtil.e(tag, bean.msg.data.size() + "");
                                            nextPageUrl = bean.msg.next_page_url;
                                        }
                                    }
                                    // Passes 0 even when the HTTP call or the status code failed;
                                    // only onFailure passes 1.
                                    pullToRefreshLayout.loadMoreFinish(0);
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    LogUtil.e(tag, "访问网络出错");
                                    ToastUtils.showToast("访问网络出错");
                                    pullToRefreshLayout.loadMoreFinish(1);
                                }
                            });

                } else {
                    //流行的水果·饮品
                    ApiClient.getApiService().getUrlPagedList(nextPageUrl, token, 30, currentClassify)
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (response.isSuccessful()) {
                                        LogUtil.e(tag, response.body());
                                        AddFoodAlikeBean bean = JsonUtil.fromJson(response.body(), AddFoodAlikeBean.class);
                                        if ("06200".equals(bean.status_code)) {
                                            foodList.addAll(bean.msg.data);
                                            adapter.notifyDataSetChanged();
                                            LogUtil.e(tag, bean.msg.data.size() + "");
                                            nextPageUrl = bean.msg.next_page_url;
                                        }
                                    }
                                    pullToRefreshLayout.loadMoreFinish(0);
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    LogUtil.e(tag, "访问网络出错");
                                    ToastUtils.showToast("访问网络出错");
                                    pullToRefreshLayout.loadMoreFinish(1);
                                }
                            });

                }
            }
        });
    }

    private void showFoodList(final List<AddFoodAlikeBean.FoodAlikeBean.DataBean> foodList) {

        // The adapter is created once and later given new data through setData, while setAdapter
        // runs on every call.
        if (adapter == null) {
            adapter = new FoodAlikeAdapter(foodList);
        } else {
            adapter.setData(foodList);
        }
        foodListView.setAdapter(adapter);

        // Captures the list passed in. The position parameter of onItemClick is the row index and
        // hides the fragment's position field.
        foodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the host activity is AddFoodActivity; any other host makes this cast
                // throw.
                final AddFoodActivity foodActivity = (AddFoodActivity) activity;
                final AddFoodAlikeBean.FoodAlikeBean.DataBean bean = foodList.get(position);

                Intent intent = new Intent(activity, AddFoodOrSportCountsActivity.class);
                // When id is 0, fid is used instead; for example, id 0 and fid 57 give foodId 57.
                if (bean.id == 0) {
                    AppConfig.AddFoodConfig.foodId = bean.fid;
                } else {
                    AppConfig.AddFoodConfig.foodId = bean.id;
                }

                //餐段
                switch (foodActivity.getTitleText()) {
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

                AppConfig.AddFoodConfig.isAdded = false;
                //日期
                AppConfig.AddFoodConfig.date = foodActivity.getCurrentDate();
                // Table "3" when foods are counted per unit and "2" otherwise, matching the
                // per-unit or per-100g calorie label the adapter shows.
                if (AppConfig.AddFoodConfig.byUnit) {
                    AppConfig.AddFoodConfig.fromTable = "3";
                } else {
                    AppConfig.AddFoodConfig.fromTable = "2";
                }

                // Started only after all AppConfig fields are set; the intent itself carries no
                // extras.
                foodActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private class FoodAlikeAdapter extends BaseListAdapter<AddFoodAlikeBean.FoodAlikeBean.DataBean> {

        public FoodAlikeAdapter(List<AddFoodAlikeBean.FoodAlikeBean.DataBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createHolder() {
            // initHolderView inflates the row and keeps its three views in fields, and
            // refreshHolderView fills them for an item through bindItem.
            return new BaseViewHolder<AddFoodAlikeBean.FoodAlikeBean.DataBean>() {

                private ImageView imageView;
                private TextView nameView;
                private TextView calorieView;

                @Override
                public void refreshHolderView(AddFoodAlikeBean.FoodAlikeBean.DataBean itemData) {
                    bindItem(itemData);
                }

                @Override
                public View initHolderView() {
                    View view = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail, null);
                    imageView = (ImageView) view.findViewById(R.id.iv_food_image);
                    nameView = (TextView) view.findViewById(R.id.tv_food_name);
                    calorieView = (TextView) view.findViewById(R.id.tv_food_calorie);
                    return view;
                }

                public void bindItem(AddFoodAlikeBean.FoodAlikeBean.DataBean bean) {
                    nameView.setText(bean.foodName);
                    // For example, calorie 52 with byUnit false shows "52大卡/100g"; with byUnit
                    // true it shows "52大卡/" followed by unitName.
                    if (AppConfig.AddFoodConfig.byUnit) {
                        calorieView.setText(bean.calorie + "大卡/" + bean.unitName);
                    } else {
                        calorieView.setText(bean.calorie + "大卡/100g");
                    }
                    // foodImgUrl is appended to BuildConfig.baseUrl. When it is null,
                    // ImageLoader2.display is called with null for this row's view.
                    if (bean.foodImgUrl != null) {
                        ImageLoader2.load(BuildConfig.baseUrl + bean.foodImgUrl, imageView);
                    } else {
                        ImageLoader2.display(null, imageView);
                    }
                }
            };
        }
    }

}
