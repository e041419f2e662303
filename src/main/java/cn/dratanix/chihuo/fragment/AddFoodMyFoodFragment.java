/*
 * Shows the user's own foods in a pull-to-refresh, swipe-to-delete list inside the add-food
 * screen. initData starts loadMyFoods. Its first successful response fills the list, wires item
 * clicks and the delete menu through showFoodList, and only then attaches the refresh and
 * load-more listeners. Load-more follows next_page_url and appends to the first page's data list,
 * which the item-click and delete handlers also index, so all three stay aligned. Tapping a row
 * writes the chosen food into AppConfig.AddFoodConfig and opens AddFoodOrSportCountsActivity; a
 * swipe-delete asks for confirmation and then calls the server before removing the row.
 */
package cn.dratanix.chihuo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import cn.dratanix.chihuo.bean.MyFoodBean;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoodMyFoodFragment extends BaseCommonFragment {
    @Bind(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuListView foodListView;
    private final String logTag = "AddFoodMyFoodFragment";
    /**
     * Token read in initData after the first load has started; load-more and deleteFood send it,
     * while loadMyFoods reads SpUtils on its own.
     */
    private String userToken;
    private MyFoodAdapter foodAdapter;
    /**
     * Data list of the first page; load-more appends to it, and it is the same object as
     * myFoodBean.msg.data until the next refresh replaces both.
     */
    private List<MyFoodBean.MyFoodDetail.MyFoodDataBean> foodList;
    /**
     * URL of the next page, or null when the server reports none; load-more sends nothing at null.
     */
    private String nextPageUrl;
    /**
     * Bean of the latest first-page load; the swipe menu and deleteFood index and edit its
     * msg.data.
     */
    private MyFoodBean myFoodBean;
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_add_food,null);
        // Fills swipeLayout and foodListView from the new view; every later method relies on them
        // being set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData() {
        loadMyFoods();
        userToken = SpUtils.getToken();
    }

    /**
     * 获取自定义食物
     */
    private void loadMyFoods(){
        String token = SpUtils.getToken();
        // With no stored token no request is sent, so the list stays empty and no swipe listeners
        // are attached.
        if (!TextUtils.isEmpty(token)) {
            // Retrofit's enqueue runs the request in the background and calls back on Android's
            // main thread, which is why the callbacks can touch the views directly.
            ApiClient.getApiService().getMyFoodList(token,100).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Stopped as soon as any HTTP response arrives, whatever its body says.
                    swipeLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag,response.body());
                        myFoodBean = JsonUtil.parse(response.body(), MyFoodBean.class);
                        // Any other status code leaves the list and the listeners as they are.
                        if ("06200".equals(myFoodBean.status_code)) {
                            // From here foodList, the list given to showFoodList and
                            // myFoodBean.msg.data are one object, so appends and removals through
                            // one are seen through the others.
                            foodList = myFoodBean.msg.data;
                            showFoodList(myFoodBean.msg.data);
                            // A null value means the first page is also the last.
                            nextPageUrl = myFoodBean.msg.next_page_url;
                            // The refresh and load-more listeners exist only after a successful
                            // load; they are set again on each reload.
                            initSwipeListeners();
                            swipeLayout.setRefreshing(false);

                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On network failure the list and listeners are left as they are; only a log
                    // line is written.
                    LogUtil.e(logTag,"访问网络失败");
                    swipeLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Refresh re-runs loadMyFoods, which replaces the whole list; load-more fetches next_page_url
     * and appends to it.
     */
    private void initSwipeListeners(){
        swipeLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh() {
                loadMyFoods();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Example: a first page whose next_page_url is null gives the toast and an
                // immediately stopped load-more spinner, with no request.
                if (nextPageUrl==null) {
                    ToastUtils.showToast("没有更多了");
                    swipeLayout.setLoadingMore(false);
                    return;
                }
                // Sends the stored next-page URL with the token and the fixed argument 30; the
                // page comes back in the same MyFoodBean shape.
                ApiClient.getApiService().getPagedUrl(nextPageUrl,userToken,30
                ).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The spinner stops on any HTTP response, before the body is checked.
                        swipeLayout.setLoadingMore(false);
                        if (response.isSuccessful()) {
                            LogUtil.e(logTag,response.body());
                            // A local bean, so the field myFoodBean keeps pointing at the first
                            // page, whose data list is foodList.
                            MyFoodBean pageBean = JsonUtil.parse(response.body(), MyFoodBean.class);
                            if ("06200".equals(pageBean.status_code)) {
                                // Appending to foodList also extends the list the item-click
                                // listener reads, so rows past the first page open the right food.
                                foodList.addAll(pageBean.msg.data);
                                foodAdapter.notifyDataSetChanged();
                                LogUtil.e(logTag,""+pageBean.msg.data.size());
                                // The URL advances only on status 06200, so a rejected page is
                                // requested again on the next pull.
                                nextPageUrl = pageBean.msg.next_page_url;
                                swipeLayout.setLoadingMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        ToastUtils.showToast("加载失败，可能是网络原因");
                        swipeLayout.setLoadingMore(false);
                    }
                });
            }
        });
    }
    /**
     * 显示列表内容
     * @param foods
     */
    private void showFoodList(final List<MyFoodBean.MyFoodDetail.MyFoodDataBean> foods){
        // The adapter is built once from the first list; later loads pass their list through
        // setData instead of replacing the adapter.
        if (foodAdapter==null) {
            foodAdapter = new MyFoodAdapter(foods);
        }
        else {
            foodAdapter.setData(foods);
        }
        // Set again on every load, along with the swipe menu and item-click listener below.
        foodListView.setAdapter(foodAdapter);
        initSwipeMenu();
        foodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // foods is the list from the load that installed this listener, so positions match
                // the rows as long as that list is the one shown.
                MyFoodBean.MyFoodDetail.MyFoodDataBean foodDataBean = foods.get(position);
                Intent intent = new Intent(activity,AddFoodOrSportCountsActivity.class);
                // The host activity must be an AddFoodActivity; any other host makes this cast
                // throw.
                AddFoodActivity foodActivity = (AddFoodActivity) activity;
                // The choice travels to AddFoodOrSportCountsActivity through the static fields of
                // AppConfig.AddFoodConfig; the Intent carries no extras, and fromTable is "1" for
                // every pick from this list.
                AppConfig.AddFoodConfig.foodId = foodDataBean.foodid;
                AppConfig.AddFoodConfig.date=foodActivity.getCurrentDate();
                AppConfig.AddFoodConfig.fromTable="1";
                // Maps the screen title to a meal type: "添加食物（午）" gives "午餐", and "加餐" stays "加餐".
                // A title matching no case leaves mealType at whatever an earlier pick stored.
                switch (foodActivity.getTitleText()){
                    case "添加食物（早）" :AppConfig.AddFoodConfig.mealType="早餐";
                        break;
                    case "添加食物（午）" :AppConfig.AddFoodConfig.mealType="午餐";
                        break;
                    case "添加食物（晚）" :AppConfig.AddFoodConfig.mealType="晚餐";
                        break;
                    case "加餐":AppConfig.AddFoodConfig.mealType="加餐";
                        break;
                    case "添加运动":AppConfig.AddFoodConfig.mealType="运动";
                        break;
                }

                // isSport is cleared on every pick from this list, whatever the title.
                AppConfig.AddFoodConfig.isSport=false;
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Each row gets a single red 90 dp "删除" item, so the click listener only handles index 0.
     */
    private void initSwipeMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);

                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff0000")));
                deleteItem.setWidth(DensityUtil.dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        foodListView.setMenuCreator(creator);
        foodListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // position indexes myFoodBean.msg.data. That is the same list foodList and
                        // the item-click handler use, so the bean is the swiped row's, even past
                        // the first page.
                        MyFoodBean.MyFoodDetail.MyFoodDataBean data = myFoodBean.msg.data.get(position);
                        confirmDelete(data);
                        break;
                }
                // Returning false lets SwipeMenuListView close the open menu after the tap.
                return false;
            }
        });
    }

    /**
     * Deletion happens only on the positive button; the negative button just dismisses the dialog.
     */
    private void confirmDelete(final MyFoodBean.MyFoodDetail.MyFoodDataBean food){
        new AlertDialog.Builder(activity).setMessage("确定删除吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFood(food);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    //删除食物
    private void deleteFood(final MyFoodBean.MyFoodDetail.MyFoodDataBean food){
        // Uses the token saved in initData; with none, nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(userToken)) {
            ApiClient.getApiService().deleteMyFood(userToken,food.fid
            ).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag,response.body());
                        // Only status_code is read here; the rest of the body is not parsed.
                        String statusCode = JsonUtil.getStringValue(response.body(), "status_code");
                        if ("06200".equals(statusCode)) {
                            ToastUtils.showToast("删除成功");
                            // The instance taken from this list at swipe time is removed, which
                            // drops its row and shifts later click positions down by one; the
                            // adapter is then told to redraw.
                            myFoodBean.msg.data.remove(food);
                            foodAdapter.notifyDataSetChanged();
                        }
                        else {
                            ToastUtils.showToast("删除失败");
                        }
                    }else {
                        ToastUtils.showToast("删除失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("删除失败，可能是网络原因");
                }
            });

        }
    }
    /**
     * Supplies BaseListAdapter with a holder per row that shows a food's thumbnail, name and
     * calories.
     */
    private class MyFoodAdapter extends BaseListAdapter<MyFoodBean.MyFoodDetail.MyFoodDataBean>{

        public MyFoodAdapter(List<MyFoodBean.MyFoodDetail.MyFoodDataBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new BaseViewHolder() {
                private ImageView thumbView;
                private TextView nameText;
                private TextView calorieText;
                @Override
                public void refreshHolderView(Object o) {
                    bindData((MyFoodBean.MyFoodDetail.MyFoodDataBean)o);
                }



                @Override
                public View initHolderView() {
                    // Each holder inflates its own row with the application context and keeps the
                    // three child views for bindData.
                    View view = View.inflate(App.getContext(), R.layout.item_food_normal_detail,null);
                    thumbView = (ImageView)view.findViewById(R.id.iv_food_image);
                    nameText = ((TextView)view.findViewById(R.id.tv_food_name));
                    calorieText = ((TextView)view.findViewById(R.id.tv_food_calorie));
                    return view;
                }
                public void bindData(MyFoodBean.MyFoodDetail.MyFoodDataBean dataBean){
                    nameText.setText(dataBean.foodName);
                    // Example: calory 52 shows as "52大卡/100g".
                    calorieText.setText(dataBean.calory+"大卡/100g");
                    // foodThumb is appended to BuildConfig.baseUrl, so it is expected as a path
                    // relative to that base.
                    ImageLoader2.display(BuildConfig.baseUrl+dataBean.foodThumb,thumbView);
                }
            };
        }
    }
}
