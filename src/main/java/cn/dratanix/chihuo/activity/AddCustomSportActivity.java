/*
 * Collects a custom sport's name, duration and calorie text and uploads them for the current user.
 * The user token is read once in initView and reused by submitSport, which the finish button
 * triggers. On the expected success code, every open AddSportActivity reloads its custom sports
 * before this screen closes. Any failure shows a toast and keeps the inputs for another try.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义添加运动
 */

public class AddCustomSportActivity extends BaseActivity {

    @Bind(R.id.et_sport_name)
    EditText sportNameInput;
    @Bind(R.id.et_time)
    EditText timeInput;
    @Bind(R.id.et_calorie)
    EditText calorieInput;

    /**
     * Read from storage once in initView; submitSport uses it without checking whether it is
     * empty.
     */
    private String userId;

    private final String logTag = "AddCustomSportActivity";

    @Override
    public View createContentView() {
        View contentView = View.inflate(App.getAppContext(), R.layout.activity_add_custom_sport, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {
        userId = SpUtils.getToken();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "自定义增加";
    }

    @OnClick(R.id.btn_finish)
    public void submitSport() {
        String sportName = sportNameInput.getText().toString().trim();
        String time = timeInput.getText().toString().trim();
        String calorie = calorieInput.getText().toString().trim();

        // Only emptiness is checked here. Time and calorie go to the server as the typed strings,
        // with no numeric parsing.
        if (TextUtils.isEmpty(sportName) || TextUtils.isEmpty(time) || TextUtils.isEmpty(calorie)) {
            ToastUtils.showToast("各个数据都不能为空");
            return;
        }

        ApiClient.getApiService().addCustomSport(userId, sportName, calorie, time).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    if ("07500".equals(JsonUtil.getString(response.body(), "status_code"))) {
                        ToastUtils.showToast("添加成功");
                        // Refreshes every open sport list in the App's activity list, so the new
                        // entry appears without reopening it.
                        ArrayList<Activity> activities = ((App) App.getAppContext()).getActivities();
                        for (int i = 0; i < activities.size(); i++) {
                            Activity activity = activities.get(i);
                            if (activity instanceof AddSportActivity) {
                                ((AddSportActivity) activity).selectCustomSport();
                            }
                        }

                        // The screen closes only on success; both failure paths leave the form
                        // filled.
                        finish();
                    } else {
                        ToastUtils.showToast("添加失败");
                    }
                } else {
                    ToastUtils.showToast("添加失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("添加失败，可能是网络原因");
            }
        });
    }
}
