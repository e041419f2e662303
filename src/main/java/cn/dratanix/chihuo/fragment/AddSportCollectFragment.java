/*
 * Lists the user's collected sports in a pull-to-refresh list inside the add-sport screen, where
 * swiping a row offers to cancel the collection. initData stores the token and calls
 * loadSportCollects. A response with status 07400 replaces the list, wires item clicks and the
 * swipe menu through showSportList, and attaches the refresh and load-more listeners. Load-more
 * follows next_page_url and appends to the first page's list, the same list the swipe menu indexes
 * and cancelCollect removes from. Tapping a row writes the sport into AppConfig.AddFoodConfig and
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

public class AddSportCollectFragment extends BaseCommonFragment {
    private final String logTag = "AddSportCollectFragment";
    @Bind(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuListView sportListView;
    private SportAdapter sportAdapter;
    /**
     * Bean of the latest first-page load; its msg.data is the list the swipe menu and
     * cancelCollect use.
     */
    private AddSportBean sportBean;
    /**
     * Same list object as sportBean.msg.data; load-more appends to it.
     */
    private List<AddSportBean.SportDetail.SportDataBean> sportList;
    /**
     * URL of the next page, or null when there is none.
     */
    private String nextPageUrl;
    /**
     * Set in initData before the first load; loads and load-more send it, while cancelCollect
     * reads SpUtils again.
     */
    private String userToken;
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_add_sport,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData() {
        // The token must be stored before loadSportCollects runs, since that method reads this
        // field and sends nothing when it is empty.
        userToken = SpUtils.getToken();
        loadSportCollects();
    }

    /**
     * 获取收藏的运动项目列表
     */
    private void loadSportCollects(){
        // With an empty token no request is made and no listeners are set.
        if (!TextUtils.isEmpty(userToken)) {
            ApiClient.getApiService().getSportCollectList(userToken,30
            ).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag,response.body());
                        sportBean = JsonUtil.parse(response.body(), AddSportBean.class);
                        // Any other status code leaves the list and the listeners as they are.
                        if ("07400".equals(sportBean.status_code)) {
                            sportList = sportBean.msg.data;
                            nextPageUrl = sportBean.msg.next_page_url;
                            showSportList(sportList);
                            // Refresh and load-more listeners are attached after a successful
                            // load or a failed request. Every reload sets them again.
                            initSwipeListeners();
                        }
                    }
                    // Runs for every HTTP response, success or not, so the refresh spinner stops
                    // once the server answers.
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("加载失败，可能是网络原因");
                    initSwipeListeners();
                    swipeLayout.setRefreshing(false);
                }
            });
        }
    }
    /**
     * 显示运动列表内容
     * @param sports
     */
    private void showSportList(final List<AddSportBean.SportDetail.SportDataBean> sports){
        // Built once from the first list; later loads pass their list through setData.
        if (sportAdapter==null) {
            sportAdapter = new SportAdapter(sports);
        }
        else {
            sportAdapter.setData(sports);
        }
        sportListView.setAdapter(sportAdapter);

        // The swipe menu and click listener are reinstalled with every load; the listener captures
        // this call's list.
        initSportMenu();
        //设置运动项目列表点击事件
        sportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be an AddSportActivity or this cast throws.
                AddSportActivity sportActivity = (AddSportActivity) activity;
                AddSportBean.SportDetail.SportDataBean sportDataBean = sports.get(position);
                Intent intent = new Intent(activity,AddFoodOrSportCountsActivity.class);
                // The sport's fid goes out as foodId through the static AppConfig.AddFoodConfig
                // fields; the Intent carries no extras. mealType is always "运动" here, with isSport
                // true and isFood false.
                AppConfig.AddFoodConfig.foodId = sportDataBean.fid;
                AppConfig.AddFoodConfig.mealType = "运动";
                AppConfig.AddFoodConfig.isSport = true;
                AppConfig.AddFoodConfig.date = sportActivity.getCurrentDate();
                AppConfig.AddFoodConfig.isFood = false;
                AppConfig.AddFoodConfig.fromTable = "1";
                activity.startActivity(intent);
            }
        });
    }
    /**
     * Each row gets one teal 90 dp "取消收藏" item, so only index 0 is handled.
     */
    private void initSportMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#1bcacc")));
                deleteItem.setWidth(DensityUtil.dp2px(90));
                deleteItem.setTitle("取消收藏");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        sportListView.setMenuCreator(creator);
        sportListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // position indexes sportBean.msg.data, the list load-more extends, so
                        // swiped rows past the first page still map to their own bean.
                        AddSportBean.SportDetail.SportDataBean data = sportBean.msg.data.get(position);
                        cancelCollect(data);
                        break;
                }
                // Returning false lets SwipeMenuListView close the menu after the tap.
                return false;
            }
        });
    }
    //取消以收藏
    private void cancelCollect(final AddSportBean.SportDetail.SportDataBean sport){
        // Reads the token from SpUtils rather than the userToken field; with none, nothing is
        // sent.
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Calls the collect endpoint with the sport's fid and the fixed argument 1; the
            // reply's msg says which way the collection went.
            ApiClient.getApiService().getCollectedFood(token,sport.fid,1
            ).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag,response.body());
                        String statuscode = JsonUtil.getStringValue(response.body(), "status_code");
                        if ("08800".equals(statuscode)) {
                            int msg = JsonUtil.getIntValue(response.body(),"msg");
                            // Example: msg 1 gives "取消收藏成功"; any other value gives "添加收藏成功".
                            String resultText = 1==msg?"取消收藏成功":"添加收藏成功";
                            LogUtil.e(logTag,resultText);
                            ToastUtils.showToast(resultText);
                            // The row is removed for any msg value once status_code is 08800.
                            sportBean.msg.data.remove(sport);
                            sportAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }
    private void initSwipeListeners(){
        swipeLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh() {
                loadSportCollects();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // A null URL means the last page is already shown: toast, stop the spinner, and
                // send nothing.
                if (nextPageUrl==null) {
                    ToastUtils.showToast("没有更多了");
                    swipeLayout.setLoadingMore(false);
                    return;
                }
                ApiClient.getApiService().getPagedUrl(nextPageUrl,userToken,30
                ).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtil.e(logTag,response.body());
                            // A local bean, so the field sportBean keeps the first page, whose
                            // data list is sportList.
                            AddSportBean pageBean = JsonUtil.parse(response.body(), AddSportBean.class);
                            if ("07400".equals(pageBean.status_code)) {
                                // Appending to sportList also extends sportBean.msg.data and the
                                // list the click listener reads, keeping positions aligned.
                                sportList.addAll(pageBean.msg.data);
                                sportAdapter.notifyDataSetChanged();
                                LogUtil.e(logTag,""+pageBean.msg.data.size());
                                // Advanced only on 07400, so a rejected page is asked for again on
                                // the next pull.
                                nextPageUrl = pageBean.msg.next_page_url;
                            }
                        }
                        // Stops the load-more spinner on any HTTP response.
                        swipeLayout.setLoadingMore(false);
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
     * Renders each sport as a row in the food item layout, with name and burn figures in place of
     * name and calories.
     */
    public class SportAdapter extends BaseListAdapter<AddSportBean.SportDetail.SportDataBean>{


        public SportAdapter(List<AddSportBean.SportDetail.SportDataBean> list) {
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
                    bindData((AddSportBean.SportDetail.SportDataBean)o);
                }



                @Override
                public View initHolderView() {
                    View view = View.inflate(App.getContext(), R.layout.item_food_normal_detail,null);
                    thumbView = (ImageView)view.findViewById(R.id.iv_food_image);
                    // Sport rows show no picture, so the thumbnail from the shared food row layout
                    // is hidden.
                    thumbView.setVisibility(View.GONE);
                    nameText = ((TextView)view.findViewById(R.id.tv_food_name));
                    calorieText = ((TextView)view.findViewById(R.id.tv_food_calorie));
                    return view;
                }
                public void bindData(AddSportBean.SportDetail.SportDataBean dataBean){
                    nameText.setText(dataBean.burnName);
                    // Example: burnTime 30 and calorie 120 show as "30分钟/120大卡".
                    calorieText.setText(dataBean.burnTime + "分钟/" + dataBean.calorie + "大卡");
                }
            };
        }
    }
}
