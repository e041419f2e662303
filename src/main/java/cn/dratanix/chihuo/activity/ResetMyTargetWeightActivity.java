/*
 * Lets the user pick a new target weight on a ruler and saves it to the server. initView attaches
 * the ruler listener and then starts two separate loads. The first gets the current target weight
 * and moves the ruler to it. The second gets the user profile, and on success it requests the
 * standard weight range for that user's height and sex. The ruler listener keeps selectedWeight
 * and the label in step, and the next-step button posts selectedWeight and closes the screen on
 * success.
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
import cn.dratanix.chihuo.bean.MyFragmentBean;
import cn.dratanix.chihuo.bean.PersonalDataSecondBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.RulerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 重新设置目标体重页面
 */
public class ResetMyTargetWeightActivity extends BaseActivity {

    @Bind(R.id.tv_target_body_weight)
    TextView targetWeightText;
    @Bind(R.id.ruler_target_body_weight)
    RulerView weightRuler;
    @Bind(R.id.tv_body_weight_floor)
    TextView floorWeightText;
    @Bind(R.id.tv_body_weight_standard)
    TextView standardWeightText;
    private final String TAG = ResetMyTargetWeightActivity.class.getSimpleName();
    private MyFragmentBean userInfo;
    /**
     * This value is saved if the ruler never reports a change; it is only updated through
     * onScaleChanged.
     */
    private int selectedWeight = 50;
    private RulerView.ScaleListener scaleListener = new RulerView.ScaleListener() {
        @Override
        public void onScaleChanged(int number) {
            selectedWeight = number;
            targetWeightText.setText(number + "kg");
        }
    };

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_reset_target_weight, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The listener is attached before loading, so it is in place before the server value
        // reaches the ruler.
        weightRuler.setOnScaleListener(scaleListener);

        loadUserProfile();
        loadTargetWeight();
    }

    private void loadTargetWeight() {
        String token = SpUtils.getToken();
        // Each loader does nothing without a saved token, and network failures are ignored,
        // leaving the ruler where it was.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getTargetWeight(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String statusCode = JsonUtil.getString(response.body(), "status_code");
                        int weight = JsonUtil.getInt(response.body(), "msg");
                        // Only status 10100 moves the ruler, and msg holds the weight itself as an
                        // integer rather than a message.
                        if ("10100".equals(statusCode)) {
                            weightRuler.setScale(weight);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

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
        return "重新设置目标体重";
    }

    /**
     * 加载标准体重范围
     */
    private void loadWeightStandard() {
        // Sex is sent as 1 when the profile says 男 and as 2 for any other value.
        int sex = "男".equals(userInfo.msg.sex) ? 1 : 2;
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // userInfo is already set here, because this method is only called from
            // loadUserProfile's success branch.
            ApiClient.getApiService().getWeightStandard(token, userInfo.msg.height, sex).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(response.body());
                        PersonalDataSecondBean data = JsonUtil.fromJson(response.body(), PersonalDataSecondBean.class);
                        if ("05900".equals(data.status_code)) {
                            // Both texts come from the same response. For example, down 50 and up
                            // 62 show "50kg" and "50~62kg", so the floor text uses only the lower
                            // bound.
                            floorWeightText.setText(data.msg.down + "kg");
                            standardWeightText.setText(data.msg.down + "~" + data.msg.up + "kg");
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

    /**
     * 保存目标体重
     */
    @OnClick(R.id.bt_personal_next_step)
    public void saveTargetWeight() {
        String token = SpUtils.getToken();
        // Sends whatever selectedWeight holds at tap time. Status 00600 closes the screen; another
        // status or a network error shows a toast and leaves the user here, and a non-2xx response
        // shows nothing.
        ApiClient.getApiService().updateTargetWeight(token, selectedWeight).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {

                    String statusCode = JsonUtil.getString(response.body(), "status_code");
                    if ("00600".equals(statusCode)) {
                        ToastUtils.showToast("保存数据成功");
                        finish();
                    } else {
                        ToastUtils.showToast("保存数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("保存数据失败");
            }
        });
    }

    /**
     * 加载个人资料
     */
    private void loadUserProfile() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getUserInfo(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {

                        LogUtil.e(TAG, response.body());

                        userInfo = JsonUtil.fromJson(response.body(), MyFragmentBean.class);

                        // Only status 00500 leads on to the weight range request, so the range
                        // texts stay unset when the profile load fails.
                        if ("00500".equals(userInfo.status_code)) {
                            loadWeightStandard();
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }

    }
}
