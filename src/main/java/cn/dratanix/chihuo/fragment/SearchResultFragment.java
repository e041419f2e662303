/*
 * Shows food or sport search results in a single ListView, chosen by
 * AppConfig.SearchConfig.searchType (0 food, 1 sport). createView first shows whatever results the
 * hosting SearchActivity already holds. initData then reads the trimmed keyword from that
 * activity's search box and calls the matching search endpoint with the stored token. A response
 * with the expected status code replaces the result list and rebinds the adapter. Tapping a row
 * either opens food details or fills the shared static AddFoodConfig fields and then starts
 * AddFoodOrSportCountsActivity.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddFoodOrSportCountsActivity;
import cn.dratanix.chihuo.activity.FoodDetailActivity;
import cn.dratanix.chihuo.activity.SearchActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.SearchFoodResultBean;
import cn.dratanix.chihuo.bean.SearchSportResultBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 菜单搜索结果显示页面
 */

public class SearchResultFragment extends BaseFragment {


    /**
     * Package-private so SearchResultFragment$$ViewBinder can assign it during ButterKnife.bind in
     * createView.
     */
    @Bind(R.id.lv_search_result)
    ListView resultListView;
    /**
     * Set only in createView, so initData does nothing until createView has run.
     */
    private SearchActivity searchActivity;
    private String keyword;
    /**
     * The click listeners index into this field by row position, so it must hold the same list
     * that was last given to the adapter; setupFoodList and the search callback keep the two in
     * step.
     */
    private List<SearchFoodResultBean.ResultBean> foodResults;
    private List<SearchSportResultBean.SportResultBean> sportResults;
    /**
     * Created on first use and then reused through setData, so later searches refill the same
     * adapter instead of building a new one.
     */
    private FoodResultAdapter foodAdapter;
    private SportResultAdapter sportAdapter;
    private final String TAG = "SearchResultFragment";
    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, null);
        ButterKnife.bind(this, rootView);
        // The cast requires the hosting activity to be a SearchActivity; any other host throws
        // ClassCastException here.
        searchActivity = (SearchActivity) activity;
        //如果是搜索食物
        switch (AppConfig.SearchConfig.searchType){
            // A searchType other than 0 or 1 matches no case, so the list gets no adapter and no
            // click listener.
            case 0:
                // Shows the results the activity already holds before initData runs the network
                // search.
                foodResults = searchActivity.getFoodResults();
                setupFoodList();
                break;
            case 1:
                sportResults = searchActivity.getSportResults();
                setupSportList();
                break;
        }
        return rootView;
    }

    //设置食物搜索结果列表
    private void setupFoodList() {
        if(foodAdapter == null){
            foodAdapter = new FoodResultAdapter(foodResults);
        }else {
            foodAdapter.setData(foodResults);
        }
        // Setting the adapter again on every call also makes the ListView redraw from the
        // refreshed data.
        resultListView.setAdapter(foodAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //搜索看相关食物
                if(1 == searchActivity.getType()){
                    // The ListView has no header rows, so the clicked position maps directly onto
                    // foodResults.
                    SearchFoodResultBean.ResultBean resultBean = foodResults.get(position);
                    Intent intent = new Intent(activity, FoodDetailActivity.class);
                    intent.putExtra("foodId",resultBean.id);
                    activity.startActivity(intent);
                }else{
                    //添加食物或加餐
                    SearchFoodResultBean.ResultBean selectedFood = foodResults.get(position);
                    Intent intent = new Intent(activity, AddFoodOrSportCountsActivity.class);

                    // A title that matches none of the cases leaves mealType at whatever value an
                    // earlier screen stored.
                    switch (searchActivity.getTitleText()) {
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
                        // This case sets mealType to the sport label even though the row comes
                        // from the food list.
                        case "添加运动":
                            AppConfig.AddFoodConfig.mealType = "运动";
                            break;
                    }
                    // The intent carries no extras, so every AddFoodConfig field is set here
                    // first. Food picks use fromTable "2" and sport picks use "1".
                    AppConfig.AddFoodConfig.isAdded = false;
                    AppConfig.AddFoodConfig.isCustom = false;
                    AppConfig.AddFoodConfig.foodId = selectedFood.id;
                    AppConfig.AddFoodConfig.date = searchActivity.getCurrentDate();
                    AppConfig.AddFoodConfig.fromTable = "2";
                    AppConfig.AddFoodConfig.isFromRecord = false;
                    // The activity is started from searchActivity only after every AddFoodConfig
                    // field has been written.
                    searchActivity.startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initData() {
        // A null searchActivity means createView has not run yet, so no request is sent.
        if (searchActivity != null) {
            // The keyword is only trimmed; an empty keyword is still sent to the server.
            keyword = searchActivity.getSearchEditText().getText().toString().trim();
            switch (AppConfig.SearchConfig.searchType) {
                case 0:
                    searchFood();
                    break;
                case 1:
                    searchSport();
                    break;
            }
        }
    }

    //搜索运动
    private void searchSport() {
        // Without a stored token no request is made, the list keeps its current rows and no toast
        // is shown.
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().searchSport(token, keyword);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A response that is not successful is ignored silently, with no toast.
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        SearchSportResultBean result = JsonUtil.fromJson(response.body(), SearchSportResultBean.class);
                        // Only the status code string compared here replaces the results; any
                        // other code leaves the previous list in place.
                        if ("07600".equals(result.status_code)) {
                            sportResults= result.msg;
                            // Rebinding here points both the adapter and the click listener at the
                            // new list, so positions stay aligned.
                            setupSportList();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, String.valueOf(t));
                    // The toast uses the application context rather than the fragment's activity.
                    Toast.makeText(App.getAppContext(), "搜索失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    //设置运动搜索结果列表
    private void setupSportList() {
        // Same create-once, then setData pattern as the food adapter.
        if(sportAdapter == null){
            sportAdapter = new SportResultAdapter(sportResults);
        }else {
            sportAdapter.setData(sportResults);
        }
        resultListView.setAdapter(sportAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sport list also has no header rows, so position indexes sportResults
                // directly.
                SearchSportResultBean.SportResultBean selectedSport = sportResults.get(position);
                Intent intent = new Intent(activity, AddFoodOrSportCountsActivity.class);
                // Sport picks always set mealType to the sport label below, whatever the activity
                // title is.
                AppConfig.AddFoodConfig.fromTable = "1";
                AppConfig.AddFoodConfig.foodId = selectedSport.id;
                AppConfig.AddFoodConfig.date = searchActivity.getCurrentDate();
                AppConfig.AddFoodConfig.mealType = "运动";
                AppConfig.AddFoodConfig.isAdded = false;
                AppConfig.AddFoodConfig.isCustom = false;
                AppConfig.AddFoodConfig.isFromRecord = false;
                // Starts the activity only after the shared fields are filled, as in the food
                // path.
                searchActivity.startActivity(intent);
            }
        });

    }

    //搜索食物
    private void searchFood() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().searchFood(token, keyword);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        SearchFoodResultBean result = JsonUtil.fromJson(response.body(), SearchFoodResultBean.class);
                        // Same status check as the sport search; a mismatch keeps the old
                        // foodResults.
                        if ("07600".equals(result.status_code)) {
                            foodResults = result.msg;
                            setupFoodList();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, String.valueOf(t));
                    Toast.makeText(App.getAppContext(), "搜索失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds holders that inflate item_food_normal_detail and fill it from a ResultBean: name,
     * calorie text, image and the green marker.
     */
    private class FoodResultAdapter extends BaseListAdapter<SearchFoodResultBean.ResultBean> {
        public FoodResultAdapter(List<SearchFoodResultBean.ResultBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new BaseViewHolder() {

                private ImageView imageView;
                private TextView nameText;
                private TextView calorieText;
                private ImageView greenIcon;

                @Override
                public void refreshHolderView(Object data) {
                    // Every item handed to this holder must be a SearchFoodResultBean.ResultBean,
                    // or the cast fails.
                    bindHolder((SearchFoodResultBean.ResultBean) data);
                }

                @Override
                public View initHolderView() {
                    // Inflated with the application context and no parent, so the row's own root
                    // layout parameters are not applied here.
                    View itemView = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail, null);
                    imageView = (ImageView) itemView.findViewById(R.id.iv_food_image);
                    greenIcon = (ImageView) itemView.findViewById(R.id.iv_green_circle);
                    nameText = (TextView) itemView.findViewById(R.id.tv_food_name);
                    calorieText = (TextView) itemView.findViewById(R.id.tv_food_calorie);
                    return itemView;
                }

                public void bindHolder(SearchFoodResultBean.ResultBean data) {
                    nameText.setText(data.foodName);
                    // The calorie value is shown with a per-100 g unit; for example calorie 52
                    // appears as "52大卡/100g".
                    calorieText.setText(data.calorie + "大卡/100g");

                    // foodImgUrl is relative and is appended to BuildConfig.baseUrl, so
                    // "img/a.png" becomes baseUrl followed by "img/a.png".
                    ImageLoader2.loadFoodImage(BuildConfig.baseUrl + data.foodImgUrl, imageView);
                    // Only green == 1 shows the marker, and every other value hides it. Setting
                    // visibility in both branches keeps a reused holder from showing a stale
                    // marker.
                    if (data.green == 1){
                        greenIcon.setVisibility(View.VISIBLE);
                    }else{
                        greenIcon.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    /**
     * Reuses the food row layout for sports but never looks up the green marker view.
     */
    private class SportResultAdapter extends BaseListAdapter<SearchSportResultBean.SportResultBean> {
        public SportResultAdapter(List<SearchSportResultBean.SportResultBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new BaseViewHolder() {

                private ImageView imageView;
                private TextView nameText;
                private TextView calorieText;

                @Override
                public void refreshHolderView(Object data) {
                    bindHolder((SearchSportResultBean.SportResultBean) data);
                }

                @Override
                public View initHolderView() {
                    View itemView = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail, null);
                    imageView = (ImageView) itemView.findViewById(R.id.iv_food_image);
                    nameText = (TextView) itemView.findViewById(R.id.tv_food_name);
                    calorieText = (TextView) itemView.findViewById(R.id.tv_food_calorie);
                    return itemView;
                }

                public void bindHolder(SearchSportResultBean.SportResultBean data) {
                    nameText.setText(data.burnName);
                    // Sport calories are shown per 30 minutes; for example 120 appears as
                    // "120大卡/30分钟".
                    calorieText.setText(data.calorie + "大卡/30分钟");
                    //运动的
                    imageView.setVisibility(View.GONE);
                }
            };
        }
    }

}
