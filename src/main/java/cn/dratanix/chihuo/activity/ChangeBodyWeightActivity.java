/*
 * Lets the user set a body weight either by typing it or by scrolling a 0 to 150 kg ruler in 0.1
 * kg steps, then sends it to the server. initView prefills the input, label and ruler from the
 * "bodyWeight" extra and fills the ruler. Ruler moves rewrite the input, so the input text is the
 * one value the save tap checks. A valid weight is posted with the stored token, and the screen
 * closes only when the reply carries status code "00600".
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更换体重的Activity
 */

public class ChangeBodyWeightActivity extends BaseActivity {

    private final String tag = "ChangeBodyWeightActivity";

    @Bind(R.id.et_new_body_weight)
    EditText weightInput;
    @Bind(R.id.ruler_body_weight)
    RulerWheel weightRuler;
    @Bind(R.id.tv_body_weight)
    TextView weightText;

    /**
     * Weight that gets sent. Saving reads it from the input, and the save check rejects 0.
     */
    private float bodyWeight;
    private String weightValue;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_change_body_weight, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        // A missing extra reads as 0, which is treated as no previous weight, so nothing is
        // prefilled.
        float value=getIntent().getFloatExtra("bodyWeight",0);
        if(value != 0){
            weightInput.setText(String.valueOf(value));
            // Puts the cursor after the last digit.
            weightInput.setSelection(String.valueOf(value).length());
            weightText.setText(value+"kg");
            bodyWeight=value;
            // The ruler index counts tenths of a kilogram, matching populateRuler's list: 65.5 kg
            // gives 655, and the cast truncates, so 65.57 also gives 655.
            weightRuler.setValue(((int)(value*10)),150);
        }

        populateRuler();
    }

    /**
     * Fills the ruler with one text entry per 0.1 kg from 0 up to 150, and keeps bodyWeight,
     * the label and the input in step with the ruler.
     */
    private void populateRuler(){
        List<String> list=new ArrayList<>();
        float value=0;
        // Locale.US forces a dot as the separator, so Double.parseDouble can read the text back
        // whatever the device locale is.
        DecimalFormat decimalFormat=new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
        while (value<=150){
            // Rounds the running float sum to one decimal, hiding the small error that builds up
            // from adding 0.1 again and again. The parse and valueOf round trip then adds a
            // leading zero and a trailing ".0": 0.5 formats as ".5" and becomes "0.5", and 12
            // formats as "12" and becomes "12.0".
            list.add(String.valueOf(Double.parseDouble(decimalFormat.format(value))));
            value+=0.1;
        }
        weightRuler.setData(list);
        weightRuler.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onValueChanged(RulerWheel wheel, String oldValue, String newValue) {
                // The label shows the parsed value plus "kg", for example "65.5kg". The input gets
                // the list text unchanged, so saving after a scroll reads the same number.
                weightText.setText(Float.parseFloat(newValue)+"kg");
                weightInput.setText(newValue);
                bodyWeight=Float.parseFloat(newValue);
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
        return "修改体重";
    }

    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        // The number sent is the input's, which the ruler also fills.
        weightValue=weightInput.getText().toString();
        // Empty input shows a message and sends nothing.
        if (TextUtils.isEmpty(weightValue)) {
            ToastUtils.showToast("体重不能为空");
        } else {
            // Text that is not a number, such as "abc", stops here with the format message.
            try {
                bodyWeight = Float.parseFloat(weightValue);
            } catch (NumberFormatException e) {
                ToastUtils.showToast("体重格式不正确");
                return;
            }
            // Rejects zero and negative values alike, both under the zero message.
            if (bodyWeight <= 0) {
                ToastUtils.showToast("体重不能为0");
                return;
            }
            submitWeight();
        }
    }

    /**
     * 进行体重信息的提交
     */
    private void submitWeight() {
        // Without a stored token the request is skipped and no message appears.
        String token=SpUtils.getToken();
        if(!TextUtils.isEmpty(token)){
            Call<String> weightCall = ApiClient.getApiService().updateBodyWeight(token,bodyWeight);
            weightCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // Success needs both an HTTP 2xx reply and a "status_code" of "00600" in
                        // the JSON body. Any other value reports failure, and so does a null one,
                        // because equals is called on the literal.
                        String code=JsonUtil.getString(response.body(),"status_code");
                        if ("00600".equals(code)) {
                            ToastUtils.showToast("保存成功");
                            // The screen closes only after the server confirms the save.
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
                    // Called when the call cannot complete, for example on a network error, but
                    // not for HTTP error statuses.
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }
}
