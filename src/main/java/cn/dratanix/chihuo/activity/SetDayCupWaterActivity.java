/*
 * Lets the user set a cup volume from 0 to 500 ml in steps of 10 on a ruler and saves it to the
 * server. initView starts from the "dayCup" extra when it is non-zero. setupRuler fills the ruler
 * and mirrors each change into the label and value. onSaveClick validates the choice before
 * saveCup sends it with the stored token. Only a reply whose status_code is "11700" shows success
 * and closes the screen; anything else, including a network failure, leaves it open with a toast.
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

public class SetDayCupWaterActivity extends BaseActivity {
    private final String tag = "SetDayCupWaterActivity";

    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_day_cup_water)
    TextView tvDayCupWater;
    @Bind(R.id.ruler_day_cup_water)
    RulerWheel rulerDayCupWater;
    @Bind(R.id.bt_save)
    Button btSave;
    /**
     * Holds the "dayCup" extra, 0 if absent, and later the amount that saveCup sends.
     */
    private int dayCup;
    /**
     * The chosen volume in ml.
     */
    private int value;
    /**
     * Label text captured on save, used only for the empty check.
     */
    private String content;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_day_cup_water, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        dayCup = getIntent().getIntExtra("dayCup", 0);
        // With no extra, the label and ruler are left untouched and value stays 0.
        if(dayCup!=0){
            tvDayCupWater.setText(dayCup+"ml");
            value = dayCup;
            // Entries run 0, 10, …, 500, so value/10 is the entry index: 300 ml gives index 30,
            // labelled "300".
            rulerDayCupWater.setValue(value/10,500);
        }
        setupRuler();
    }

    private void setupRuler() {
        List<String> data = new ArrayList<>();
        // Builds 51 labels, "0" to "500", each the ml amount as digits so the listener can parse
        // it back.
        for(int i=0; i<=500; i+=10){
            data.add(String.valueOf(i));
        }
        rulerDayCupWater.setData(data);
        rulerDayCupWater.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onValueChanged(RulerWheel wheel, String oldValue, String newValue) {
                tvDayCupWater.setText(Integer.parseInt(newValue)+"ml");
                // Keeping value in step with the label lets onSaveClick rely on value alone for
                // the range check.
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
        return "设置中杯容量";
    }

    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        content = tvDayCupWater.getText().toString();
        // The text can be empty, and value stays 0 until it is set from the intent or the
        // ruler, so both checks are needed.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("水量不能为空");
        } else if (value<=0) {
            ToastUtils.showToast("水量不能为0");
        } else {
             saveCup();
        }
    }

    private void saveCup() {
        String token = SpUtils.getToken();
        dayCup = Integer.valueOf(value);
        // With no stored token nothing is sent and the user sees no message.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().saveDayCupWater(token, dayCup).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // Success needs both a 2xx response and this status_code in the body;
                        // everything else is reported as a failed save.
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
                    // Reached when the request itself fails, so no body is available.
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }
}
