/*
 * Shows the user's collected foods in a pull-to-refresh, load-more list whose rows can be swiped
 * to uncollect. initData reads the stored token and calls loadFoodList. A good first page replaces
 * the list, binds it through CollectFoodAdapter, installs the row click and swipe menu, and then
 * registers the refresh and load-more listeners. After a load, foodList,
 * foodAlikeResponse.msg.data and the list handed to the adapter are one object, so paging and
 * uncollecting act on the same rows. Tapping a row fills the static AddFoodConfig fields and then
 * opens AddFoodOrSportCountsActivity.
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
import cn.dratanix.chihuo.config.AppConfig.AddFoodConfig;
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

public class AddFoodCollectFragment extends BaseCommonFragment {

    /**
     * Log tag under which every successful HTTP response body is logged before parsing.
     */
    private final String tag = "AddFoodCollectFragment";
    /**
     * Rows of the current listing. After a good load this is the same object as
     * foodAlikeResponse.msg.data, and load-more appends pages to it in place.
     */
    private ArrayList<AddFoodAlikeBean.FoodAlikeBean.DataBean> foodList;
    /**
     * Next page URL from the latest good response; null makes load-more stop with a no-more toast
     * instead of sending a request.
     */
    private String nextPageUrl;
    /**
     * Token read once in initData and reused for the first page and for paging; when it is empty,
     * loadFoodList sends nothing and the list stays blank.
     */
    private String userToken;

    /**
     * Assigned by AddFoodCollectFragment$$ViewBinder, which is why these fields are
     * package-private.
     */
    @Bind(R.id.swipe_target)
    SwipeMenuListView foodListView;
    @Bind(R.id.swipe_to_load_layout)
    SwipeToLoadLayout refreshLayout;

    private CollectFoodAdapter adapter;
    /**
     * Latest parsed first-page response; the swipe menu reaches rows through its msg.data by
     * position.
     */
    private AddFoodAlikeBean foodAlikeResponse;

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_add_food, null);
        // Binding must run before the network callbacks, which touch refreshLayout and
        // foodListView without null checks.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // 取出用户的token
        userToken = SpUtils.getToken();

        loadFoodList();
    }

    /**
     * Asks for the first page of collected foods with 30 as the second argument, or does nothing
     * without a token. Only an HTTP success whose status_code is 06200 updates the list. Every
     * path ends with setRefreshing(false), so the spinner stops.
     */
    private void loadFoodList() {
        if (!TextUtils.isEmpty(userToken)) {
            ApiClient.getApiService().getCollectFood(userToken, 30)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(tag, response.body());
                                foodAlikeResponse = JsonUtil.parseJson(response.body(), AddFoodAlikeBean.class);
                                if ("06200".equals(foodAlikeResponse.status_code)) {
                                    // foodList now aliases msg.data rather than copying it, and
                                    // the next_page_url read below decides whether load-more has
                                    // anything to fetch.
                                    foodList = foodAlikeResponse.msg.data;
                                    nextPageUrl = foodAlikeResponse.msg.next_page_url;

                                    showFoodList(foodList);
                                    initListeners();
                                    refreshLayout.setRefreshing(false);
                                    return;
                                }
                            }
                            // Reached when the HTTP status is unsuccessful or status_code is
                            // anything but 06200; the old rows and nextPageUrl are kept.
                            ToastUtils.showToast("加载失败");
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            ToastUtils.showToast("加载失败，可能是网络原因");
                            refreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * The first call builds the adapter and later calls pass the new list to setData, while
     * setAdapter and initMenu run every time. The click listener captures foods, so a tapped
     * position indexes the list from the latest call, the same object that load-more extends.
     */
    private void showFoodList(final List<AddFoodAlikeBean.FoodAlikeBean.DataBean> foods) {
        if (adapter == null) {
            adapter = new CollectFoodAdapter(foods);
        } else {
            adapter.setData(foods);
        }
        foodListView.setAdapter(adapter);
        initMenu();
        foodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击item进入食物含量选择页面
                AddFoodActivity addFoodActivity = (AddFoodActivity) activity;
                // The host must be AddFoodActivity or the cast above throws ClassCastException;
                // position maps straight into foods with no header offset.
                AddFoodAlikeBean.FoodAlikeBean.DataBean foodBean = foods.get(position);

                Intent intent = new Intent(activity, AddFoodOrSportCountsActivity.class);

                // 设置食物id,类型和时间等
                AddFoodConfig.foodId = foodBean.fid;
                // mealType follows the host's title. For example, the title 添加食物（午） gives 午餐,
                // while a title matching no case leaves mealType as an earlier click set it.
                String title = addFoodActivity.getTitleText();
                switch (title) {
                    case "添加食物（早）":
                        AddFoodConfig.mealType = "早餐";
                        break;
                    case "添加食物（午）":
                        AddFoodConfig.mealType = "午餐";
                        break;
                    case "添加食物（晚）":
                        AddFoodConfig.mealType = "晚餐";
                        break;
                    case "加餐":
                        AddFoodConfig.mealType = "加餐";
                        break;
                    case "添加运动":
                        AddFoodConfig.mealType = "运动";
                        break;
                }
                AddFoodConfig.isSport = false;
                AddFoodConfig.date = addFoodActivity.getCurrentDate();
                // 标识是从收藏列表添加的
                AddFoodConfig.fromTable = "2";
                // The intent carries no extras, so everything set for the next screen travels in
                // the AddFoodConfig statics, which must all be assigned before this call.
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Sets a one-item swipe menu on every row plus its click handler; this runs on each
     * showFoodList call.
     */
    private void initMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建取消收藏按钮item
                SwipeMenuItem removeFavoriteItem = new SwipeMenuItem(activity);
                removeFavoriteItem.setBackground(new ColorDrawable(Color.parseColor("#1bcacc")));
                removeFavoriteItem.setWidth(DensityUtil.dip2px(90));
                removeFavoriteItem.setTitle("取消收藏");

                removeFavoriteItem.setTitleSize(18);
                removeFavoriteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(removeFavoriteItem);
            }
        };
        // set creator
        foodListView.setMenuCreator(creator);

        // 添加滑动menu的item点击事件
        foodListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // 处理取消收藏
                        AddFoodAlikeBean.FoodAlikeBean.DataBean favoriteFood = foodAlikeResponse.msg.data.get(position);
                        removeFavorite(favoriteFood);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 取消收藏
     */
    private void removeFavorite(final AddFoodAlikeBean.FoodAlikeBean.DataBean bean) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Sends the row's fid with 0 as the last argument. Only a successful reply with
            // status_code 08800 changes anything; other replies and network failures leave the
            // list untouched and show no toast.
            ApiClient.getApiService().getCollectedFood(token, bean.fid, 0)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(tag, response.body());
                                String code = JsonUtil.getString(response.body(), "status_code");
                                if ("08800".equals(code)) {
                                    int msg = JsonUtil.getInt(response.body(), "msg");
                                    // A msg equal to 1 picks the uncollected text and any other
                                    // value picks the collected text; in both cases the row is
                                    // removed below.
                                    LogUtil.e(tag, 1 == msg ? "取消收藏成功" : "添加收藏成功");
                                    ToastUtils.showToast(1 == msg ? "取消收藏成功" : "添加收藏成功");
                                    // 把item移出
                                    foodAlikeResponse.msg.data.remove(bean);
                                    adapter.notifyDataSetChanged();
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
     * Registers pull-to-refresh, which reruns loadFoodList, and load-more, which follows
     * nextPageUrl; loadFoodList calls this after each good first page.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh() {
                loadFoodList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                if (nextPageUrl == null) {
                    ToastUtils.showToast("没有更多了");
                    refreshLayout.setLoadingMore(false);
                } else {
                    // Fetches nextPageUrl with the same token and 30. On status 06200 the page is
                    // appended and nextPageUrl advances, so a reply with a null next_page_url
                    // turns the next pull into the no-more toast.
                    ApiClient.getApiService().getPagedUrl(nextPageUrl, userToken, 30)
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (response.isSuccessful()) {
                                        LogUtil.e(tag, response.body());
                                        AddFoodAlikeBean addFoodAlikeBean = JsonUtil.parseJson(response.body(), AddFoodAlikeBean.class);
                                        if ("06200".equals(addFoodAlikeBean.status_code)) {
                                            // Appending through foodList grows
                                            // foodAlikeResponse.msg.data as well, keeping swipe
                                            // positions valid for the new rows.
                                            foodList.addAll(addFoodAlikeBean.msg.data);
                                            adapter.notifyDataSetChanged();
                                            LogUtil.e(tag, addFoodAlikeBean.msg.data.size() + "");

                                            nextPageUrl = addFoodAlikeBean.msg.next_page_url;

                                            refreshLayout.setLoadingMore(false);
                                            return;
                                        }
                                    }
                                    // A failed page leaves nextPageUrl as it was, so the next pull
                                    // asks for the same page again.
                                    ToastUtils.showToast("加载失败");
                                    refreshLayout.setLoadingMore(false);
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    ToastUtils.showToast("加载失败，可能是网络原因");
                                    refreshLayout.setLoadingMore(false);
                                }
                            });
                }
            }
        });
    }

    /**
     * Row adapter over the shared list. Each holder's initHolderView inflates
     * item_food_normal_detail and keeps its three views, and refreshHolderView fills them through
     * bindData.
     */
    private class CollectFoodAdapter extends BaseListAdapter<AddFoodAlikeBean.FoodAlikeBean.DataBean> {

        @Override
        public BaseViewHolder createHolder() {
            return new BaseViewHolder() {
                private ImageView imageView;
                private TextView nameView;
                private TextView calorieView;
                @Override
                public void refreshHolderView(Object data) {
                    bindData((AddFoodAlikeBean.FoodAlikeBean.DataBean) data);
                }

                @Override
                public View initHolderView() {
                    View convertView = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail, null);
                    imageView = (ImageView) convertView.findViewById(R.id.iv_food_image);
                    nameView = (TextView) convertView.findViewById(R.id.tv_food_name);
                    calorieView = (TextView) convertView.findViewById(R.id.tv_food_calorie);
                    return convertView;
                }

                public void bindData(AddFoodAlikeBean.FoodAlikeBean.DataBean bean) {
                    nameView.setText(bean.foodName);
                    // Calories are joined to a unit text, so a calorie of 52 shows as 52大卡/100g.
                    calorieView.setText(bean.calorie + "大卡/100g");
                    // When foodImgUrl is null the ImageView shows the placeholder.
                    if (bean.foodImgUrl != null) {
                        // foodImgUrl is appended directly to BuildConfig.baseUrl with no separator
                        // added between them.
                        String imgUrl = BuildConfig.baseUrl + bean.foodImgUrl;
                        ImageLoader2.display(imgUrl, imageView);
                    } else {
                        ImageLoader2.display(null, imageView);
                    }
                }
            };
        }

        public CollectFoodAdapter(List<AddFoodAlikeBean.FoodAlikeBean.DataBean> list) {
            super(list);
        }
    }
}
