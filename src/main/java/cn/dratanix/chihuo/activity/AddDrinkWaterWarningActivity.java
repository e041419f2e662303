/*
 * Lets the user set a reminder time on hour and minute wheels with an optional message, then posts
 * it as a drink-water reminder. initView reads the token and the current "HH:mm" time.
 * initTimePickers fills the wheels, and once layout finishes it scrolls them to the current time.
 * Change listeners keep selectedHour and selectedMinute in step with the wheels. submitWarning
 * builds "H:mm:00" from those two values and counts status_code "11700" as success.
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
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
import cn.dratanix.chihuo.view.watertimepicker.ArrayWheelAdapter;
import cn.dratanix.chihuo.view.watertimepicker.NumericWheelAdapter;
import cn.dratanix.chihuo.view.watertimepicker.OnWheelChangedListener;
import cn.dratanix.chihuo.view.watertimepicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDrinkWaterWarningActivity extends BaseActivity {


    private static final String TAG = "AddDrinkWaterWarningActivity";
    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.water_warning_finish)
    TextView waterWarningFinish;
    @Bind(R.id.et_water_warning)
    EditText etWaterWarning;
    private String warningTime; //提醒时间
    private String warningInput;
    private String warningContent;
    private String currentTime; //当前系统时间
    /**
     * For example, "09:05" splits into ["09", "05"], and these parts later position the wheels.
     */
    private String[] currentTimeParts;//记录当前时间的按：分割后的部分
    Calendar calendar = Calendar.getInstance();
    /**
     * These defaults are sent only if the wheels never report a change.
     */
    String selectedMinute = "00";
    String selectedHour = "0";
    @Bind(R.id.time_hour)
    WheelView timeHour;
    @Bind(R.id.time_minute)
    WheelView timeMinute;
    NumericWheelAdapter hourAdapter;
    /**
     * Each index equals the minute it shows, so a wheel index maps straight to its label.
     */
    String[] minuteStrings = new String[60];
    String token;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_add_drink_water_warning, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        token = SpUtils.getToken();
        currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        currentTimeParts = TextUtils.split(currentTime, ":");
        LogUtil.log(TAG, currentTime);
        initTimePickers();
    }

    private void initTimePickers() {
        // Minutes below ten get a leading zero: 5 becomes "05", while 42 stays "42".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteStrings[i] = "0" + i;
            } else {
                minuteStrings[i] = String.valueOf(i);
            }
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        hourAdapter = new NumericWheelAdapter(this, 0, 23, hour);
        timeHour.setViewAdapter(hourAdapter);

        timeHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The hour adapter starts at 0, so the index is the hour itself. It is stored
                // without padding, so 8 becomes "8".
                selectedHour = String.valueOf(newValue);
            }
        });

        timeMinute.setViewAdapter(new ArrayWheelAdapter<String>(this, minuteStrings));
        timeMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel index is turned into its padded label, so 5 becomes "05".
                selectedMinute = minuteStrings[newValue];
            }
        });
        timeHour.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // parseInt("09") gives 9. The wheels use index-equals-value, so this selects 09:xx
                // directly.
                timeHour.setCurrentItem(Integer.parseInt(currentTimeParts[0]), true);
                timeMinute.setCurrentItem(Integer.parseInt(currentTimeParts[1]), true);
                // The listener removes itself, so the wheels are set to the current time only on
                // the first layout and later relayouts do not reset the user's choice.
                timeHour.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void submitWarning() {
        // For example, hour "8" and minute "05" give "8:05:00".
        warningTime = selectedHour + ":" + selectedMinute + ":00";
        warningInput = etWaterWarning.getText().toString().trim();
        if (TextUtils.isEmpty(warningInput)) {
            // An empty message is replaced by a default reminder text.
            warningContent = "您该喝水了哦！";
        } else {
            warningContent = warningInput;
        }
        // With no saved token nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().addDrinkWaterWarning(token, warningTime, warningContent).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String result = response.body();
                        LogUtil.e(TAG, result);
                        // Any other status, or an unsuccessful HTTP response, shows a failure
                        // toast and keeps the screen open.
                        if ("11700".equals(JsonUtil.getValue(result, "status_code"))) {
                            ToastUtils.showToast("添加成功");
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

    @OnClick({R.id.ll_go_back, R.id.water_warning_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.water_warning_finish:
                submitWarning();
                break;
        }
    }
}
