/*
 * Offers two ways to add a food. Typing in the name box searches the server on each edit and lists
 * the matches, and tapping a match opens the quantity screen for it. Filling all four boxes and
 * tapping finish uploads a new custom food instead. Searches go through the searchCall field, so
 * only the latest request can update the list. After a successful upload, any open AddFoodActivity
 * in the App's activity list is told to reload its custom foods, and the screen closes after any
 * HTTP reply.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.SearchFoodResultBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义食物活动，搜索自定义食物进行自定义
 */

public class AddCustomFoodActivity extends BaseActivity {

    @Bind(R.id.et_food_name)
    EditText foodNameInput;
    @Bind(R.id.et_food_unit)
    EditText foodUnitInput;
    @Bind(R.id.et_food_calorie)
    EditText calorieInput;
    @Bind(R.id.et_food_weight)
    EditText weightInput;
    @Bind(R.id.lv_search_result)
    ListView resultListView;

    private final String logTag = "AddCustomFoodActivity";
    /**
     * Created from the first batch of results and reused afterwards with new data.
     */
    private SearchResultAdapter resultAdapter;
    private String keyword;
    /**
     * The most recent search request. It is kept so a new keystroke can cancel it and so late
     * replies can be recognised as stale.
     */
    private Call<String> searchCall;

    @Override
    public View createContentView() {
        View contentView = View.inflate(App.getAppContext(), R.layout.activity_add_custom_food, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {
        foodNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every non-empty edit, so each keystroke starts a search. Clearing the
                // box starts none and leaves the last results listed.
                if (!TextUtils.isEmpty(s.toString())) {
                    keyword = s.toString();
                    searchFood(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.ll_go_back, R.id.tv_finish, R.id.ib_take_picture})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_finish:
                submitFood();
                break;
        }
    }

    /**
     * 根据关键字搜索食物
     */
    public void searchFood(String keyword) {
        final String userId = SpUtils.getToken();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Cancelling the previous request and replacing the field means that when "ap" and then
        // "app" are typed, only the reply for "app" reaches the list.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = ApiClient.getApiService().searchFood(userId, keyword);
        searchCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply is shown only if it belongs to the request still held in searchCall. An
                // earlier request that completes late is dropped even if cancel came too late to
                // stop it.
                if (call.isCanceled() || call != searchCall) {
                    return;
                }
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    SearchFoodResultBean resultBean = JsonUtil.fromJson(response.body(), SearchFoodResultBean.class);
                    // Only the literal success code shows results. Other codes and failures leave
                    // the list as it was, without a message.
                    if ("07600".equals(resultBean.status_code)) {
                        showSearchResults(resultBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResults(final List<SearchFoodResultBean.ResultBean> results) {
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(results);
        } else {
            resultAdapter.setData(results);
        }

        // The adapter and listener are reinstalled on every batch. The listener captures this
        // batch's list, so positions map to the results just set.
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchFoodResultBean.ResultBean resultBean = results.get(position);
                // The intent carries no extras. The selected food id and the flags below are
                // written to static AppConfig.AddFoodConfig fields just before the next screen
                // starts.
                Intent intent = new Intent(AddCustomFoodActivity.this, AddFoodOrSportCountsActivity.class);
                AppConfig.AddFoodConfig.foodId = resultBean.id;
                AppConfig.AddFoodConfig.isAdded = false;
                AppConfig.AddFoodConfig.fromTable = "2";
                AppConfig.AddFoodConfig.isSport = false;
                startActivity(intent);
            }
        });
    }

    /**
     * 提交食物
     */
    private void submitFood() {
        String foodName = foodNameInput.getText().toString().trim();
        String unit = foodUnitInput.getText().toString().trim();
        String calorie = calorieInput.getText().toString().trim();
        String weight = weightInput.getText().toString().trim();

        // All four fields must be non-empty, and text that is blank after trimming counts as
        // empty.
        if (TextUtils.isEmpty(foodName) || TextUtils.isEmpty(unit) || TextUtils.isEmpty(calorie)
                || TextUtils.isEmpty(weight)) {
            ToastUtils.showToast("必填项目不能为空");
            return;
        }

        // Weight and calorie must parse as positive integers: "0", "-3", "2.5" and "abc" all get
        // the same toast and stop here.
        try {
            if (Integer.parseInt(weight) <= 0 || Integer.parseInt(calorie) <= 0) {
                ToastUtils.showToast("单位重量或热量不能小于0");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast("单位重量或热量不能小于0");
            return;
        }

        String userId = SpUtils.getToken();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Both numbers are parsed again here, and the check above guarantees that this succeeds.
        // Name and unit are sent as trimmed text.
        ApiClient.getApiService().addCustomFood(userId, foodName, unit, Integer.parseInt(weight),
                Integer.parseInt(calorie), "", 0, 0, 0).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    if ("06200".equals(JsonUtil.getString(response.body(), "status_code"))) {
                        ToastUtils.showToast("上传成功");
                        // 更新自定义一页食物列表
                        ArrayList<Activity> activities = ((App)App.getAppContext()).getActivities();
                        for (int i = 0; i < activities.size(); i++) {
                            Activity activity = activities.get(i);
                            if (activity instanceof AddFoodActivity) {
                                AddFoodActivity addFoodActivity = (AddFoodActivity) activity;
                                addFoodActivity.showMyCustomFood();
                            }
                        }
                    } else {
                        ToastUtils.showToast("上传失败");
                    }
                } else {
                    ToastUtils.showToast("上传失败");
                }

                // Runs after any HTTP reply, success or not; only a network failure keeps the
                // screen open.
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("上传失败，可能是网络原因");
            }
        });
    }

    /**
     * 搜索结果的填充适配器
     */
    private class SearchResultAdapter extends BaseListAdapter<SearchFoodResultBean.ResultBean> {

        /**
         * Holds the search results. BaseListAdapter supplies the list behaviour and asks
         * createHolder for each row's holder.
         */
        public SearchResultAdapter(List<SearchFoodResultBean.ResultBean> searchResults) {
            super(searchResults);
        }

        @Override
        public BaseViewHolder createHolder() {
            // Each holder inflates one row and keeps its three views. refreshHolderView then casts
            // the row's item and fills those views through bindFood.
            return new BaseViewHolder() {
                private ImageView imageView;
                private TextView nameView;
                private TextView calorieView;

                @Override
                public void refreshHolderView(Object data) {
                    bindFood((SearchFoodResultBean.ResultBean) data);
                }

                @Override
                public View initHolderView() {
                    View contentView = View.inflate(App.getAppContext(), R.layout.item_food_normal_detail, null);

                    imageView = (ImageView) contentView.findViewById(R.id.iv_food_image);
                    nameView = (TextView) contentView.findViewById(R.id.tv_food_name);
                    calorieView = (TextView) contentView.findViewById(R.id.tv_food_calorie);

                    return contentView;
                }

                /**
                 * 绑定食物数据
                 */
                public void bindFood(SearchFoodResultBean.ResultBean searchResult) {
                    nameView.setText(searchResult.foodName);
                    // Calorie is shown per 100 g, and the server's image path is appended to the
                    // build's base URL before loading.
                    calorieView.setText(searchResult.calorie + "大卡/100g");
                    ImageLoader2.displayImage(BuildConfig.baseUrl + searchResult.foodImgUrl, imageView);
                }
            };
        }
    }
}
