/*
 * A food-adding screen whose content is an AddFoodHolder view. initView loads the food categories
 * with the saved token and passes them to the holder when status_code is "05800". getDefaultTitle
 * reads the "topTitle" and "currentDate" extras. It stores the date both in this activity and in
 * AppConfig.AddFoodConfig, and resets AddFoodConfig.isAdded to false. showMyCustomFood only
 * forwards to the holder.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.FoodCategoryBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.holder.AddFoodHolder;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoodActivity extends BaseActivity {

    private AddFoodHolder addFoodHolder;
    private String currentDate;
    private final String TAG = "AddFoodActivity";

    @Override
    public View createContentView() {

        // The holder is created here, so it must exist before initView's callback or
        // showMyCustomFood use it.
        addFoodHolder = new AddFoodHolder(this);
        return addFoodHolder.holderView;
    }

    /**
     * Returns null until getDefaultTitle has run, because that method is where currentDate is set.
     */
    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    public void initView() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getFoodCategories(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        FoodCategoryBean categoryBean = JsonUtil.fromJson(response.body(), FoodCategoryBean.class);
                        // Any other status leaves the holder without category data. Network
                        // failures are only logged.
                        if ("05800".equals(categoryBean.status_code)) {
                            addFoodHolder.setDataAndRefreshHolderView(categoryBean.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, "访问网络失败");
                }
            });
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        // Beyond returning the title, this method also sets the activity's date and the shared
        // AddFoodConfig state from the intent.
        Intent intent = getIntent();
        String topTitle = intent.getStringExtra("topTitle");
        currentDate = intent.getStringExtra("currentDate");
        AppConfig.AddFoodConfig.date = currentDate;
        AppConfig.AddFoodConfig.isAdded = false;
        return topTitle;
    }

    /**
     * Delegates to the holder's setMyCustomFoodSelected.
     */
    public void showMyCustomFood() {
        addFoodHolder.setMyCustomFoodSelected();
    }
}
