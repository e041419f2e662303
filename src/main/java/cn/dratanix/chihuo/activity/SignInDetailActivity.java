/*
 * Shows the signed-in user's check-in screen and lets them check in. initView sends two
 * independent asynchronous requests with the stored token: one fills nickname, points, avatar and
 * day count, and the other asks whether today's check-in is done and, if so, sets the day count
 * and marks the sign-in label. Tapping the label either shows a toast, when its text already reads
 * as checked in, or calls signIn, which on success updates the same two views. The label text is
 * the shared record of check-in state between the status request, the click handler and signIn.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.SignInDetailBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签到界面
 */

public class SignInDetailActivity extends BaseActivity {

    /**
     * Filled by the generated binder when createContentView binds this activity; every request
     * callback below writes straight into these views.
     */
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.tv_amount_integral)
    TextView tvAmountIntegral;
    @Bind(R.id.tv_sign_day)
    TextView tvSignDay;
    @Bind(R.id.circle_iv_avatar)
    CircleImageView circleIvAvatar;
    @Bind(R.id.tv_sign_in)
    TextView tvSignIn;

    private final String tag = "SignInDetailActivity";

    @Override
    public View createContentView() {
        // Binding against the inflated view fills the annotated fields and wires the clicks to
        // onViewClicked.
        View view = View.inflate(this, R.layout.activity_sign_in_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // With no stored token the detail request is not sent and the views keep their layout
        // defaults; loadSignInStatus still runs and makes the same check.
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().getSignInDetail(token);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        SignInDetailBean bean = JsonUtil.fromJson(response.body(), SignInDetailBean.class);
                        // Both accepted status codes fill the views in the same way; any other
                        // code, or a failed call, leaves them unchanged.
                        if ("11400".equals(bean.status_code)) {
                            tvNickName.setText(bean.msg.nickName);
                            tvAmountIntegral.setText("米粒儿：" + bean.msg.rice);
                            ImageLoader2.loadImage(bean.msg.avatar, circleIvAvatar);
                            // String.valueOf is needed: passing the int straight to setText would
                            // be read as a string resource id.
                            tvSignDay.setText(String.valueOf(bean.msg.days));
                        } else if ("11401".equals(bean.status_code)) {
                            tvNickName.setText(bean.msg.nickName);
                            tvAmountIntegral.setText("米粒儿：" + bean.msg.rice);
                            ImageLoader2.loadImage(bean.msg.avatar, circleIvAvatar);
                            tvSignDay.setText(String.valueOf(bean.msg.days));
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
        // Runs right after the detail request is queued, without waiting for it, so the two
        // responses can arrive in either order; both may set the day count, and the later one
        // wins.
        loadSignInStatus();
    }

    @OnClick({R.id.ll_go_back, R.id.tv_sign_in, R.id.tv_point_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_sign_in:
                // The label matches only after loadSignInStatus or signIn has set it, so a tap
                // before the status response arrives still sends a sign-in request.
                if ("已签到".equals(tvSignIn.getText().toString().trim())) {
                    ToastUtils.showToast("已经签过到了");
                } else {
                    signIn();
                }
                break;
            case R.id.tv_point_store:
                startActivity(new Intent(this, PointStoreActivity.class));
                break;
        }
    }

    /**
     * 加载签到的状态
     */
    private void loadSignInStatus() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().getSignInStatus(token);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // Only status_code is read first; on the checked-in code, msg holds the
                        // day count as an integer, and any other code changes nothing.
                        String statusCode = JsonUtil.getString(response.body(),"status_code");
                        if ("11300".equals(statusCode)) {
                            int days = JsonUtil.getInt(response.body(),"msg");
                            tvSignDay.setText(String.valueOf(days));
                            tvSignIn.setText("已签到");
                        } else if ("11301".equals(statusCode)) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // A new request is sent on every tap while the label does not yet read as checked in.
            Call<String> call = ApiClient.getApiService().signIn(token);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        String statusCode = JsonUtil.getString(response.body(),"status_code");
                        // On success msg carries the updated day count, and switching the label
                        // makes later taps show the toast instead of calling signIn again.
                        if ("11000".equals(statusCode)) {
                            LogUtil.e(tag,"签到成功");
                            int days = JsonUtil.getInt(response.body(),"msg");
                            tvSignDay.setText(String.valueOf(days));
                            tvSignIn.setText("已签到");
                        } else if ("11001".equals(statusCode)) {
                            LogUtil.e(tag,"签到失败，说明用户已经签到过了，又点了一次");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Only this request reports a network failure to the user; the other two
                    // requests do nothing on failure.
                    ToastUtils.showToast("签到失败，请检查网络后重试");
                }
            });
        }
    }
}
