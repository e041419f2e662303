/*
 * Edits the user's height in centimetres. initView prefills the text box, label and ruler from the
 * "stature" float extra, then fills the ruler with values from 0 to 230 in 0.1 steps; moving the
 * ruler updates the label and the stature field. Saving checks that the text box is non-empty and
 * stature is positive, then sends stature with the stored token via changeStature, closing only on
 * status_code "00600".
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

public class ChangeStatureActivity extends BaseActivity {
    @Bind(R.id.et_new_stature)
    EditText etNewStature;
    @Bind(R.id.tv_stature)
    TextView tvStature;
    @Bind(R.id.ruler_stature)
    RulerWheel rulerStature;

    private final String TAG = "ChangeStatureActivity";

    private String statureInput;//输入框中的身高
    /**
     * Holds the height that is sent; it comes from the Intent extra or the ruler, not from the
     * text box, whose content is only checked for emptiness.
     */
    private float stature;//选中的身高

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_change_stature, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // 拿到传过来的身高
        float intentStature = getIntent().getFloatExtra("stature", 0f);
        // 0 doubles as "no extra", so a passed height of exactly 0 leaves the views blank and
        // stature at 0.
        if (intentStature != 0) {
            etNewStature.setText(String.valueOf(intentStature));
            tvStature.setText(intentStature + "cm");
            stature = intentStature;

            // Multiplying by 10 matches the ruler's tenth-of-a-centimetre steps: 170.5 becomes
            // 1705.
            rulerStature.setValue((int)(stature * 10), 230);
        }

        setupRuler();
    }

    /**
     * 设置刻度尺控件
     */
    private void setupRuler() {
        List<String> data = new ArrayList<>();
        // Rounds to at most one decimal with a dot separator whatever the device locale, so
        // Double.parseDouble can read the result back.
        DecimalFormat decimalFormat = new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
        // Adding 0.1 to a float on each pass lets i drift off exact tenths, so each value goes
        // through decimalFormat to become a clean string such as "170.5" before it is stored.
        for(float i = 0; i <= 230; i += 0.1){
            data.add(String.valueOf(Double.parseDouble(decimalFormat.format(i))));
        }

        rulerStature.setData(data);

        rulerStature.setScrollingListener(new RulerWheel.ScrollListener<String>() {

            @Override
            public void onValueChanged(RulerWheel wheel, String oldValue, String newValue) {
                // newValue is one of the strings built above, so parseFloat succeeds; the label
                // and stature follow the ruler, but the text box is not updated.
                tvStature.setText(Float.parseFloat(newValue) + "cm");
                stature = Float.parseFloat(newValue);
            }

            @Override
            public void onScrollingStarted(RulerWheel wheel) {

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
        return "修改身高";
    }


    @OnClick({R.id.bt_save})
    public void onSaveClick() {
        statureInput = etNewStature.getText().toString();
        // Order matters: an empty box is reported first even if the ruler set a height, and a
        // filled box still fails when stature is 0 or below.
        if (TextUtils.isEmpty(statureInput)) {
            ToastUtils.showToast("身高不能为空");
        } else if (stature <= 0) {
            ToastUtils.showToast("身高不能为0");
        } else {
            submitStature();
        }
    }

    /**
     * 提交身高
     */
    private void submitStature() {
        String token = SpUtils.getToken();
        // A missing token returns with no toast and no request.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Call<String> call = ApiClient.getApiService().changeStature(token, stature);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(TAG, response.body());
                    String statusCode = JsonUtil.getValue(response.body(), "status_code");
                    // A null statusCode stays on the failure branch, since the literal is the
                    // receiver of equals.
                    if ("00600".equals(statusCode)) {
                        ToastUtils.showToast("保存成功");
                        ChangeStatureActivity.this.finish();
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
