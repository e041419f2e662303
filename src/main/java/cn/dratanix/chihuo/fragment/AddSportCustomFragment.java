/*
 * Shows the user's custom sports in a swipeable list inside a pull-to-refresh layout, where each
 * one can be opened, paged through or deleted. initData reads the token into userId and calls
 * loadCustomSports. A 2xx reply with status_code "07500" fills sportResponse and sportDataList,
 * hands the list to showSportList and saves nextPageUrl; only then are the refresh and load-more
 * listeners installed. Pull-to-refresh repeats that first-page request, while load-more fetches
 * nextPageUrl and appends to the same list. Swiping a row offers a delete item backed by
 * deleteSport. Tapping a row passes the sport to AddFoodOrSportCountsActivity through
 * AppConfig.AddFoodConfig static fields.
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

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddFoodOrSportCountsActivity;
import cn.dratanix.chihuo.activity.AddSportActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.AddSportBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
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

/**
 * 添加运动 自定义Fragment 展示添加运动 自定义列表
 */
public class AddSportCustomFragment extends BaseCommonFragment {
    /**
     * ButterKnife.bind in createView fills both bound fields. The list view is the child with id
     * swipe_target inside the refresh layout, and the callbacks below dereference both fields.
     */
    @Bind(R.id.swipe_target)
    SwipeMenuListView sportListView;
    @Bind(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    private final String logTag = "AddSportCustomFragment";

    /**
     * Holds the value of SpUtils.getToken(), read in initData. loadCustomSports and load-more both
     * send it, and when it is null or empty no first-page request is made.
     */
    private String userId;

    /**
     * Parsed body of the last 2xx first-page reply, assigned before its status is checked. The
     * delete menu indexes into its msg.data and removes rows from it.
     */
    private AddSportBean sportResponse;

    /**
     * After a "07500" reply this is the very object sportResponse.msg.data refers to, so rows
     * appended by load-more and rows removed by deleteSport change one shared list.
     */
    private List<AddSportBean.SportDetail.SportDataBean> sportDataList;
    /**
     * Created on the first successful load and kept afterwards; later loads only swap its rows
     * with setData.
     */
    private SportAdapter sportAdapter;
    /**
     * The next_page_url from the most recent successful page; load-more reads it each time the
     * user pulls up.
     */
    private String nextPageUrl;

    @Override
    public View createView(LayoutInflater inflater) {

        //加载布局文件
        View view = inflater.inflate(R.layout.fragment_add_sport,null);
        // Fills the @Bind fields from the inflated view; without this, sportListView and
        // swipeToLoadLayout would stay null.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Reads the token before requesting anything, since loadCustomSports needs userId to be
     * non-empty.
     */
    @Override
    public void initData() {
        //初始化数据
        userId = SpUtils.getToken();

        //加载介绍运动信息
        loadCustomSports();
    }

    /**
     * 加载 运动数据
     */
    private void loadCustomSports() {
        // TextUtils.isEmpty treats null and "" alike, so without a token the method returns
        // without a request and no callback runs.
        if(!TextUtils.isEmpty(userId)){
            // enqueue returns at once and the callback fires later. Retrofit on Android delivers
            // it on the main thread, which the view calls inside depend on.
            Call<String> customSportsCall = ApiClient.getApiService().getCustomSports(userId,30);
            customSportsCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only 2xx replies are parsed; other HTTP codes change nothing on screen.
                    if(response.isSuccessful()){
                        LogUtil.logError(logTag,response.body());
                        sportResponse = JsonUtil.fromJson(response.body(),AddSportBean.class);
                        // Only status_code "07500" refreshes the rows. Any other code leaves the
                        // rows, adapter and listeners as they were.
                        if("07500".equals(sportResponse.status_code)){
                            // Shares the parsed list instead of copying it, so sportDataList and
                            // sportResponse.msg.data are the same object.
                            sportDataList = sportResponse.msg.data;
                            LogUtil.logError(logTag,sportDataList.size()+"");
                            showSportList(sportDataList);
                            // Each successful first-page load resets paging to the next_page_url
                            // returned with that page, so after a refresh, load-more continues
                            // from there.
                            nextPageUrl = sportResponse.msg.next_page_url;

                            //设置刷新监听
                            setupRefreshListeners();

                            //让刷新头结束刷新
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The error is logged and the refresh header is reset here.
                    LogUtil.logError(logTag,"访问网络出错");
                    swipeToLoadLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 展示列表
     * @param sportList 展示的数据
     */
    private void showSportList(final List<AddSportBean.SportDetail.SportDataBean> sportList){
        // The adapter is built once and then reused. In both branches it is set on the list again.
        if(null == sportAdapter){
            sportAdapter = new SportAdapter(sportList);
        }else {
            sportAdapter.setData(sportList);
        }
        sportListView.setAdapter(sportAdapter);
        // The menu creator, menu listener and item click listener are all registered again on
        // every successful load.
        setupSwipeMenu();

        //设置每个条目点击事件
        sportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the host to be an AddSportActivity; any other host throws
                // ClassCastException on tap. position indexes sportList, the list passed to the
                // latest showSportList call.
                AddSportActivity sportActivity = (AddSportActivity) activity;

                //跳转到添加运动信息的activity
                AddSportBean.SportDetail.SportDataBean bean = sportList.get(position);
                // The Intent carries no extras. The chosen sport reaches the next screen only
                // through the AddFoodConfig statics written before startActivity.
                Intent addSportIntent = new Intent(activity,AddFoodOrSportCountsActivity.class);
                //参数通过静态配置传给添加页面
                AppConfig.AddFoodConfig.foodId = bean.id;
                // The same mealType and isFood values are written for every row in this list.
                AppConfig.AddFoodConfig.mealType = "运动";
                AppConfig.AddFoodConfig.isFood = false;
                // The date is read from the host activity at tap time, not when the list was
                // loaded.
                AppConfig.AddFoodConfig.date = sportActivity.getCurrentDate();
                // isCustom true with fromTable "2" marks a custom sport. AddSportFragment sends
                // false and "1".
                AppConfig.AddFoodConfig.isCustom = true;
                AppConfig.AddFoodConfig.fromTable = "2";
                // All six statics are set before this call, so they hold this row's values by the
                // time the screen starts.
                activity.startActivity(addSportIntent);
            }
        });
    }



    /**
     * 设置删除侧滑菜单
     */
    private void setupSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds a menu holding only the delete item, so 0 is the only index the click
            // listener can receive. The width is 90 converted by DensityUtil.dp2px.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                // set item background
                deleteItem.setBackground(
                        new ColorDrawable(Color.parseColor("#1bcacc")));
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(90));
                //set a title
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        sportListView.setMenuCreator(creator);

        // step 2. listener item click event
        sportListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the delete item, the only one the creator adds.
                    case 0:
                        //删除某个item
                        AddSportBean.SportDetail.SportDataBean sportData = sportResponse.msg.data.get(position);
                        // The row is read from sportResponse.msg.data, the same list object
                        // showSportList was given, so positions include appended rows. For
                        // example, with 3 first-page rows and 2 appended, position 4 deletes the
                        // fifth element.
                        deleteSport(sportData);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * 删除某个运动
     * @param sportData 运动数据
     */
    private void deleteSport(final AddSportBean.SportDetail.SportDataBean sportData) {
        // Reads the token again instead of using the userId field, which this local shadows.
        // Without a token nothing is sent.
        final String userId = SpUtils.getToken();
        if(!TextUtils.isEmpty(userId)){
            // Only the token and the row's id are sent.
            Call<String> deleteSport = ApiClient.getApiService().deleteSport(userId,sportData.id);
            deleteSport.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()){
                        LogUtil.logError(logTag,response.body());
                        String statusCode = JsonUtil.getString(response.body(), "status_code");
                        // Only status_code "07500" removes the row. A 2xx body with any other code
                        // shows no toast and keeps the row.
                        if("07500".equals(statusCode)){
                            ToastUtils.showToast("删除成功");
                            //删除成功，动态更新数据
                            sportResponse.msg.data.remove(sportData);
                            // List.remove(Object) removed the first element equal to sportData,
                            // which here is the very object taken from that list. The adapter is
                            // then asked to redraw.
                            sportAdapter.notifyDataSetChanged();
                        }

                    }else {
                        // Non-2xx replies show the failure toast and keep the row.
                        ToastUtils.showToast("删除失败");
                    }
                }

                // Network errors show a toast, and the row stays in the list.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("删除失败");
                }
            });
        }
    }

    /**
     * 下拉刷新和上拉加载更多的监听
     */
    private void setupRefreshListeners() {
        // Pull-to-refresh repeats the first-page request. Its callbacks stop the refresh header on
        // a "07500" reply and on a network failure.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh() {
                //刷新
                loadCustomSports();
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                Call<String> loadSportCall = ApiClient.getApiService().getPagedUrl(nextPageUrl,userId,30);
                // nextPageUrl and userId are read at the moment of the pull, so they come from the
                // latest successful load. The same 30 as on the first-page request is sent.
                loadSportCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response.isSuccessful()){
                            LogUtil.logError(logTag,response.body());
                            // A local variable, so the field sportResponse still refers to the
                            // first page, whose msg.data is the list being appended to.
                            AddSportBean pageResponse = JsonUtil.fromJson(response.body(),AddSportBean.class);
                            // Only status_code "07400" appends rows, redraws and advances
                            // nextPageUrl to the returned next_page_url.
                            if("07400".equals(pageResponse.status_code)){
                                //添加集合数据
                                sportDataList.addAll(pageResponse.msg.data);
                                //通知刷新
                                sportAdapter.notifyDataSetChanged();

                                LogUtil.logError(logTag,pageResponse.msg.data.size()+"");

                                //绑定url
                                nextPageUrl = pageResponse.msg.next_page_url;

                                //结束加载动画
                                swipeToLoadLayout.setLoadingMore(false);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure shows a toast and stops the footer. nextPageUrl is
                        // unchanged, so the next pull retries the same URL.
                        ToastUtils.showToast("加载失败，可能是网络原因");
                        //结束加载动画
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
            }
        });
    }

    /**
     * 运动的适配器
     */
    public class SportAdapter extends BaseListAdapter<AddSportBean.SportDetail.SportDataBean>{

        /**
         * Hands the list to BaseListAdapter unchanged.
         */
        public SportAdapter(List<AddSportBean.SportDetail.SportDataBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createHolder() {
            // Each holder inflates its own row and keeps its child views in fields, so bindData
            // only has to set text.
            return new BaseViewHolder<AddSportBean.SportDetail.SportDataBean>() {

                private ImageView imageView;
                private TextView nameText;
                private TextView calorieText;

                @Override
                public void refreshHolderView(AddSportBean.SportDetail.SportDataBean sportData) {
                    bindData(sportData);
                }

                @Override
                public View initHolderView() {
                    // Uses the row layout shared with food items, inflated with the application
                    // context and no parent.
                    View view = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail,null);

                    imageView = (ImageView) view.findViewById(R.id.iv_food_image);
                    // The image view is hidden on every sport row, so only the name and calorie
                    // text remain.
                    imageView.setVisibility(View.GONE);
                    nameText = (TextView) view.findViewById(R.id.tv_food_name);
                    calorieText = (TextView) view.findViewById(R.id.tv_food_calorie);
                    return view;
                }

                /**
                 * 绑定数据
                 * @param sportData 数据
                 */
                public void bindData(AddSportBean.SportDetail.SportDataBean sportData) {
                    nameText.setText(sportData.burnName);
                    // Joins time and calories; for example, burnTime 30 and calorie 200 give
                    // "30分钟/200大卡".
                    calorieText.setText(sportData.burnTime+"分钟"+"/"+sportData.calorie+"大卡");
                }
            };
        }
    }
}
