/*
 * Lets the user pick a date and set a body weight on a scrolling ruler, then uploads both.
 * initView fills the date with today, builds the date picker, applies any weight passed in the
 * intent and then fills the ruler. Ruler callbacks keep the bodyWeight field and its label in
 * step, and the finish button posts that field together with the label's date. The screen closes
 * only when the server reply carries the expected status code.
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;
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
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加体重页面
 */

public class AddBodyWeightActivity extends BaseActivity {

    @Bind(R.id.tv_date)
    TextView dateView;
    @Bind(R.id.ruler_body_weight)
    RulerWheel bodyWeightRuler;
    @Bind(R.id.tv_body_weight)
    TextView bodyWeightView;
    private TimePickerDialog datePicker;

    private final String logTag = "AddBodyWeightActivity";
    /**
     * Today's date as yyyy-MM-dd, also reused as the date picker's preset each time it opens.
     */
    private String today;
    /**
     * Weight in kilograms sent on submit. It is written by the intent extra or by ruler scrolls,
     * and stays 0 if neither happens.
     */
    private float bodyWeight;

    @Override
    public View createContentView() {
        View contentView = View.inflate(this, R.layout.activity_add_body_weight, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {
        // 设置日期
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        dateView.setText(today);

        datePicker = new TimePickerDialog(this, new TimePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                LogUtil.e(logTag, time);
                dateView.setText(time);
            }
        }, "2016-01-01", today);

        // The local variable shadows the field, hence this.bodyWeight below. A missing extra reads
        // as 0 and is treated as no preset weight.
        float bodyWeight = getIntent().getFloatExtra("bodyWeight", 0);
        // The ruler works in 0.1 kg steps, so the preset is scaled by ten before being passed to
        // it: 65.5 kg becomes position 655.
        if (bodyWeight != 0) {
            bodyWeightView.setText(bodyWeight + "kg");
            this.bodyWeight = bodyWeight;

            // 设置刻度尺默认值
            bodyWeightRuler.setValue((int) (bodyWeight * 10), 150);
        }

        populateRuler();
    }

    /**
     * 生成刻度尺数据
     */
    private void populateRuler() {
        List<String> data = new ArrayList<>();
        DecimalFormat df = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
        // Steps from 0 to 150 in 0.1 increments. ".#" rounds the accumulated float to one decimal,
        // and the parse-and-print round trip normalises the text, so ".5" becomes "0.5" and "72"
        // becomes "72.0". This gives every label one format for onValueChanged to parse.
        for (float i = 0; i <= 150; i += 0.1) {
            data.add(String.valueOf(Double.parseDouble(df.format(i))));
        }
        bodyWeightRuler.setData(data);

        bodyWeightRuler.setScrollingListener(new RulerWheel.ScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel ruler) {

            }

            @Override
            public void onScrollingFinished(RulerWheel ruler) {

            }

            @Override
            public void onValueChanged(RulerWheel ruler, String oldValue, String newValue) {
                // The new value is the label string from the data list, parsed back to a float for
                // both the displayed label and the field that submit sends.
                bodyWeightView.setText(Float.parseFloat(newValue) + "kg");
                bodyWeight = Float.parseFloat(newValue);

            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "添加体重";
    }

    @OnClick({R.id.rl_date, R.id.btn_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date:
                // The picker always opens preset to today, whatever date the label currently
                // shows.
                datePicker.show(today);
                break;
            case R.id.btn_finish:
                submitBodyWeight();
                break;
        }
    }

    /**
     * 提交体重
     */
    private void submitBodyWeight() {
        // The stored token serves as the user id. Without it the tap does nothing and shows no
        // message.
        String userId = SpUtils.getToken();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Read from the label, so it is today unless the picker has replaced it.
        String date = dateView.getText().toString().trim();

        ApiClient.getApiService().uploadBodyWeight(userId, date, bodyWeight).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(logTag, response.body());
                    // Only an HTTP success whose JSON status_code equals this literal counts. Any
                    // other code, or an HTTP error, shows a failure toast and keeps the screen
                    // open for a retry.
                    if ("09400".equals(JsonUtil.getString(response.body(), "status_code"))) {
                        ToastUtils.showToast("上传成功");
                        finish();
                    } else {
                        ToastUtils.showToast("上传失败");
                    }
                } else {
                    ToastUtils.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network-level failures also keep the screen open with its current values.
                ToastUtils.showToast("上传失败，可能是网络原因");
            }
        });
    }

}
