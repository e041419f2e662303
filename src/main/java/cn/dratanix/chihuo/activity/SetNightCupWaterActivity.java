/*
 * Lets the user pick a cup volume from 0 to 500 ml on a ruler wheel and sends it to the server.
 * initView reads any preset from the launching intent, shows it and positions the wheel, then
 * fills the wheel with ticks. From then on, every wheel change updates both the label and
 * nightCupWater. onSaveClick checks the label and the value, and saveNightCup then posts the value
 * with the stored token. The screen closes only when the reply carries the expected status code.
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

public class SetNightCupWaterActivity extends BaseActivity {

    private final String TAG = SetNightCupWaterActivity.class.getSimpleName();

    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_night_cup_water)
    TextView tvNightCupWater;
    @Bind(R.id.ruler_night_cup_water)
    RulerWheel rulerNightCupWater;
    @Bind(R.id.bt_save)
    Button btSave;

    /**
     * Holds the value passed in through the intent extra, where 0 means none was passed.
     * saveNightCup later overwrites it with the value being sent.
     */
    private int nightCup;
    /**
     * Volume in ml currently chosen. It stays 0 until an intent preset or a wheel move sets it,
     * and onSaveClick refuses to save a 0.
     */
    private int nightCupWater;
    private String content;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_night_cup__water, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        nightCup = getIntent().getIntExtra("nightCup", 0);
        if (0 != nightCup) {
            tvNightCupWater.setText(nightCup + "ml");
            nightCupWater = nightCup;
            // Ticks step by 10 ml, so the wheel index is the volume divided by 10; for example,
            // 250 ml selects index 25. This call comes before initRuler supplies the tick list.
            rulerNightCupWater.setValue(nightCupWater / 10, 500);
        }
        initRuler();
    }

    private void initRuler() {
        List<String> list = new ArrayList<>();
        // Builds 51 labels (0, 10, ..., 500), so the tick at index i stands for i*10 ml.
        for (int i = 0; i <= 500; i += 10) {
            list.add(String.valueOf(i));
        }
        rulerNightCupWater.setData(list);
        rulerNightCupWater.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onValueChanged(RulerWheel rulerWheel, String s, String newValue) {
                // Ticks are the plain numeric strings built above, so parseInt succeeds. The label
                // and the value to save are updated together and stay equal.
                tvNightCupWater.setText(Integer.parseInt(newValue) + "ml");
                nightCupWater = Integer.parseInt(newValue);
            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "设置大杯容量";
    }


    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        // The label is checked for emptiness, but the value actually sent is nightCupWater, which
        // must also be above 0. A wheel left on 0 is therefore rejected.
        content = tvNightCupWater.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("水量不能为空");
            return;
        }
        if (nightCupWater <= 0) {
            ToastUtils.showToast("水量不能为0");
            return;
        }
        saveNightCup();
    }

    private void saveNightCup() {
        String token = SpUtils.getToken();
        nightCup = Integer.valueOf(nightCupWater);

        // With no stored token, nothing is sent and the screen stays open without any message.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().saveNightCupWater(token, nightCup)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                String body = response.body();
                                LogUtil.e(TAG, body);
                                String statusCode = JsonUtil.getField(body, "status_code");
                                // Only status code 11700 counts as saved and finishes the
                                // activity. Any other code, a non-2xx reply or a network failure
                                // shows a failure toast and leaves the screen open.
                                if ("11700".equals(statusCode)) {
                                    ToastUtils.showToast("保存成功");
                                    finish();
                                } else {
                                    ToastUtils.showToast("保存失败");
                                }

                            } else {
                                ToastUtils.showToast("保存失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            ToastUtils.showToast("保存失败，可能是网络原因");
                        }
                    });
        }
    }
}
