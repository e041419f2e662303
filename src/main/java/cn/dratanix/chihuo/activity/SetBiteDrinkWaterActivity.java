/*
 * Lets the user pick a volume from 0 to 500 ml in steps of 10 on a ruler and saves it to the
 * server. initView starts from the "biteWater" extra when it is non-zero. setupRuler fills the
 * ruler and keeps the label and the value field in step with it. onSaveClick checks the choice
 * before saveWaterAmount sends it with the stored token. The screen closes only when the reply's
 * status_code is "11700"; other replies and network failures show a toast and leave it open.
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

public class SetBiteDrinkWaterActivity extends BaseActivity {
    private final String tag = "SetBiteDrinkWaterActivity";

    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_bite_drink_water)
    TextView tvBiteDrinkWater;
    @Bind(R.id.ruler_bite_drink_water)
    RulerWheel rulerBiteDrinkWater;
    @Bind(R.id.bt_save)
    Button btSave;
    /**
     * Holds the volume passed in by the caller, 0 when there is no extra, and later the amount
     * being sent.
     */
    private int biteWater;
    /**
     * Currently chosen volume in ml; stays 0 until the extra or the ruler sets it.
     */
    private int value;
    private String content;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_bite_drink_water, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        biteWater = getIntent().getIntExtra("biteWater", 0);
        if(biteWater!=0){
            tvBiteDrinkWater.setText(biteWater+"ml");
            value = biteWater;
            // Ruler entries run 0, 10, …, 500, so value/10 is the index of the matching entry: 250
            // ml gives index 25, labelled "250", and integer division makes 255 give 25 as well.
            rulerBiteDrinkWater.setValue(value/10,500);
        }
        setupRuler();
    }

    private void setupRuler() {
        List<String> data = new ArrayList<>();
        // Builds 51 labels from "0" to "500", each the ml amount as plain digits, which
        // onValueChanged parses straight back to an int.
        for(int i=0; i<=500; i+=10){
            data.add(String.valueOf(i));
        }
        rulerBiteDrinkWater.setData(data);
        rulerBiteDrinkWater.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onValueChanged(RulerWheel wheel, String oldValue, String newValue) {
                // Label and value change together, so the save check sees exactly what is shown.
                tvBiteDrinkWater.setText(Integer.parseInt(newValue)+"ml");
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
        return "设置小杯容量";
    }

    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        content = tvBiteDrinkWater.getText().toString();
        // The empty check catches a label that neither the extra nor the ruler has set; value <= 0
        // also rejects picking the "0" entry.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("水量不能为空");
        } else if (value<=0) {
            ToastUtils.showToast("水量不能为0");
        } else {
             saveWaterAmount();
        }
    }

    private void saveWaterAmount() {
        String token = SpUtils.getToken();
        biteWater = Integer.valueOf(value);
        // With no stored token nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().saveBiteDrinkWater(token, biteWater).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // A 2xx response is not enough; only this status_code counts as saved and
                        // closes the screen.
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
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }
}
