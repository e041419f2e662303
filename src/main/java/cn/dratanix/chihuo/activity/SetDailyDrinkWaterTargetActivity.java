/*
 * Lets the user choose a daily drinking target from 0 to 4000 ml in steps of 10 on a ruler and
 * saves it to the server. initView seeds the label, value and ruler from the "waterTarget" extra.
 * setupRuler fills the ruler and copies each change into the label and value. onSaveClick
 * validates the choice before saveTarget sends value with the stored token. Only a reply whose
 * status_code is "11700" reports success and closes the screen; other replies and network failures
 * show a toast and keep it open.
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.rulerview.RulerWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetDailyDrinkWaterTargetActivity extends BaseActivity {
    private final String tag = "SetDailyDrinkWaterTargetActivity";

    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_daily_drink_water_target)
    TextView tvDailyDrinkWaterTarget;
    @Bind(R.id.ruler_daily_drink_water_target)
    RulerWheel rulerDailyDrinkWaterTarget;
    @Bind(R.id.bt_save)
    Button btSave;
    /**
     * The chosen target in ml.
     */
    private int value;
    /**
     * Label text read at save time, used only for the empty check.
     */
    private String content;
    /**
     * Copy of value that saveTarget sends to the server.
     */
    private int dailyDrinkWater;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_daily_drink_water_target, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        int waterTarget = getIntent().getIntExtra("waterTarget", 0);
        // 0 means no current target was passed; the text and ruler keep their layout defaults and
        // value stays 0.
        if (waterTarget != 0) {
            tvDailyDrinkWaterTarget.setText(waterTarget + "ml");
            value = waterTarget;
            // Entries go 0, 10, …, 4000, so value/10 is the matching entry's index: 2000 ml gives
            // index 200, labelled "2000", and 2005 rounds down to the same index.
            rulerDailyDrinkWaterTarget.setValue(value/10,4000);
        }
        setupRuler();
    }

    private void setupRuler() {
        List<String> data = new ArrayList<>();
        // Builds 401 labels, "0" to "4000", each the ml amount as text so onValueChanged can parse
        // it back directly.
        for (int i = 0; i <= 4000; i += 10) {
            data.add(String.valueOf(i));
        }
        rulerDailyDrinkWaterTarget.setData(data);
        rulerDailyDrinkWaterTarget.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onValueChanged(RulerWheel wheel, String oldValue, String newValue) {
                // Both the label and value follow the ruler, so the checks in onSaveClick match
                // what is displayed.
                tvDailyDrinkWaterTarget.setText(Integer.parseInt(newValue) + "ml");
                value = Integer.parseInt(newValue);
            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "修改每日饮水目标";
    }

    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        content = tvDailyDrinkWaterTarget.getText().toString();
        // The text can be empty, and value stays 0 until it is set from the intent or the
        // ruler, so both checks are needed.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("饮水目标不能为空");
        } else if (value <= 0) {
            ToastUtils.showToast("饮水目标不能为0");
        } else {
             saveTarget();
        }
    }

    private void saveTarget() {
        String token = SpUtils.getToken();
        dailyDrinkWater = Integer.valueOf(value);
        // Without a stored token the request is skipped silently, with no toast.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().saveDailyDrinkWaterTarget(token, dailyDrinkWater).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // The body's status_code must equal this string; any other value, even on
                        // a 2xx response, is shown as a failed save.
                        if("11700".equals(JsonUtil.getValue(response.body(), "status_code"))){
                            ToastUtils.showToast("保存成功");
                            finish();
                        }else {
                            ToastUtils.showToast("保存失败");
                        }
                    } else {
                        ToastUtils.showToast("保存失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Runs for network-level failures, where there is no response body to inspect.
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }
}
