/*
 * Lets a user reset a forgotten password with an SMS code. initView first asks for
 * READ_PHONE_STATE, and either the permission callback or the return from the settings screen
 * stores the device IMEI. The get-code button needs that IMEI before it encrypts the phone number
 * and requests an SMS. The save button checks the inputs and sends phone, new password and code;
 * on success it saves the returned token and password, finishes any open LoginActivity and opens
 * MainActivity. One loading dialog is shown before each request and dismissed in both callbacks,
 * and request code 100 ties the permission request to onActivityResult.
 */
package cn.dratanix.chihuo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.CryptoUtils;
import cn.dratanix.chihuo.util.DeviceUtil;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {
    private final String logTag = "ForgetPasswordActivity";
    @Bind(R.id.et_phone_number)     EditText phoneEdit;
    @Bind(R.id.et_verification_code)EditText verifyCodeEdit;
    @Bind(R.id.et_new_password)     EditText newPasswordEdit;
    @Bind(R.id.btn_get_verify)      Button getVerifyButton;
    @Bind(R.id.btn_save_new_password)Button saveButton;
    @Bind(R.id.tv_top_title)        TextView titleView;
    @Bind(R.id.iv_hide_or_show_password)    ImageView hidePasswordIcon;
    /**
     * False while the password field hides its text; it flips each time the eye icon is tapped.
     */
    private boolean passwordVisible = false;

    /**
     * Stays null until READ_PHONE_STATE is granted and read, and the get-code branch refuses to
     * send while it is null.
     */
    private String imei;
    /**
     * Created once in initView, so initView must run before any click that calls resetPassword or
     * sendVerifyCode.
     */
    private Dialog progressDialog;
    @Override public View createContentView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_forget_password, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override public void initView() {
        // The permission request starts here with request code 100. The rationale listener shows
        // the library's explanation dialog when one is due, and the results go to
        // permissionCallback.
        progressDialog = App.createLoadingDialog(this);
        // 获取imei号要先申请读取手机状态的权限
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(ForgetPasswordActivity.this, rationale).show();
                    }
                })
                .callback(permissionCallback)
                .start();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 arrives here when the settings dialog opened with that request code returns.
        // The permission is checked again, and the IMEI is read if the user granted it there.
        switch (requestCode) {
            case 100:
                if (AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    imei = DeviceUtil.getImei(this);
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
        }
    }

    /**
     * Both callbacks check the actual permission rather than trusting which callback fired. In
     * onSucceed, a missing grant opens the settings dialog. In onFailed, that dialog appears only
     * for a permanent denial; otherwise a toast says the permission was refused this time.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> list) {
            if (requestCode == 100) {
                if (AndPermission.hasPermission(ForgetPasswordActivity.this,
                        Manifest.permission.READ_PHONE_STATE)) {
                    imei = DeviceUtil.getImei(ForgetPasswordActivity.this);
                } else {
                    AndPermission.defaultSettingDialog(ForgetPasswordActivity.this, requestCode).show();
                }
            }
        }
        @Override
        public void onFailed(int requestCode, List<String> list) {
            if (requestCode == 100) {
                if (AndPermission.hasPermission(ForgetPasswordActivity.this,
                        Manifest.permission.READ_PHONE_STATE)) {
                    imei = DeviceUtil.getImei(ForgetPasswordActivity.this);
                } else if (AndPermission.hasAlwaysDeniedPermission(ForgetPasswordActivity.this, list)) {
                    AndPermission.defaultSettingDialog(ForgetPasswordActivity.this, requestCode).show();
                } else {
                    ToastUtils.showToast("您此次拒绝了权限");
                }
            }
        }
    };

    @Override public boolean hasTitleBar() {
        return true;
    }

    @Override public String getDefaultTitle() {
        return "重置密码";
    }

    @OnClick({R.id.btn_get_verify, R.id.btn_save_new_password, R.id.iv_hide_or_show_password})
    public void clickEvent(View v) {
        // The phone number is trimmed here for both buttons, but the code and new password below
        // are used untrimmed.
        String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_save_new_password:
                final String verify = verifyCodeEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                // Length is checked before the empty-field check. So "abc" with an empty phone
                // shows the four-character message, not the empty-field one.
                if (newPassword.length() < 4) {
                    ToastUtils.showToast("密码不能小于4位");
                    return;
                }
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verify)) {
                    ToastUtils.showToast("号码或验证码不能为空");
                    return;
                }
                resetPassword(phone, newPassword, verify);
                break;
            case R.id.btn_get_verify:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("号码不能为空");
                    return;
                }
                if (imei == null) {
                    ToastUtils.showToast("并未获得读取权限");
                    return;
                }
                // Only a number that DeviceUtil.isPhoneNumber accepts is sent. Because of the
                // null-IMEI check above, no SMS request goes out until the permission step has
                // finished.
                if (DeviceUtil.isPhoneNumber(phone)) {
                    sendVerifyCode(phone, imei);
                } else {
                    ToastUtils.showToast("填入的不是手机号码");
                }
                break;
            case R.id.iv_hide_or_show_password:
                // 切换密码的可见性
                int selection = newPasswordEdit.getText().length();
                // passwordVisible is read before it flips. From false, the field switches to
                // visible-password input and the flag becomes true; the next tap switches it back.
                newPasswordEdit
                        .setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType
                                .TYPE_TEXT_VARIATION_PASSWORD
                                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end. It
                // uses the length taken before the change, e.g. 6 for "123456".
                newPasswordEdit.setSelection(selection);
                passwordVisible = !passwordVisible;
                break;
        }
    }

    private void resetPassword(String phone, String password, String verify) {
        // The dialog is dismissed in each callback. A response that is not successful only
        // dismisses it, with no message.
        progressDialog.show();
        ApiClient.getApiService().resetPassword(phone, password, verify)
                .enqueue(new Callback<String>() {
                    @Override public void onResponse(Call<String> call, Response<String> resp) {
                        progressDialog.dismiss();
                        if (resp.isSuccessful()) {
                            // status_code decides the outcome: "00411" is a wrong code, "00400" is
                            // success, and any other value shows the generic retry toast.
                            String code = JsonUtil.getValue(resp.body(), "status_code");
                            if ("00411".equals(code)) {
                                ToastUtils.showToast("验证码错误！");
                                // 00400代表重置成功
                            } else if ("00400".equals(code)) {
                                // 重置成功的token可以使用
                                String token = JsonUtil.getValue(resp.body(), "token");
                                // The returned token and the password as typed are stored under
                                // the keys "token" and "password" before the screen closes.
                                SpUtils.putString("token", token);
                                SpUtils.putString("password", password);
                                ToastUtils.showToast("重置成功！");
                                finish();

                                // 关闭登录的activity，再开启主页面
                                ArrayList<Activity>activities = ((App)App.getAppContext()).getActivities();
                                // 从后往前关闭登录那个activity
                                for (int i = activities.size() - 1; i >= 0 ; i--) {
                                    // Every LoginActivity in the app's activity list is finished.
                                    // Backing out of MainActivity therefore does not return to the
                                    // login screen.
                                    Activity activity = activities.get(i);
                                    if (activity instanceof LoginActivity) {
                                        activity.finish();
                                    }
                                }

                                // MainActivity starts from this activity even though finish() was
                                // called above, because finish only schedules the close.
                                Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast("失败。请重新尝试！");
                            }
                        }
                    }

                    @Override public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        ToastUtils.showToast("失败。请重新尝试！");
                    }
                });
    }

    private void sendVerifyCode(String phone, String imei) {
        progressDialog.show();
        // The phone is encrypted once, and that ciphertext is encrypted again with the same key.
        // Both forms are sent together with the value 2.
        String encryptedPhone = CryptoUtils.encrypt(phone, "YOUR_SECRET_KEY");
        // 对已加密的号码再加密一次
        String doubleEncryptedPhone = CryptoUtils.encrypt(encryptedPhone, "YOUR_SECRET_KEY");
        LogUtil.e(logTag, encryptedPhone);
        LogUtil.e(logTag, doubleEncryptedPhone);
        ApiClient.getApiService().sendSms(encryptedPhone, doubleEncryptedPhone, 2)
                .enqueue(new Callback<String>() {
                    @Override public void onResponse(Call<String> call, Response<String> resp) {
                        progressDialog.dismiss();
                        if (resp.isSuccessful()) {
                            LogUtil.e(logTag, resp.body());
                            // Here the "msg" field decides: "ok" starts the resend countdown,
                            // "nouser" reports that the user does not exist, and anything else is
                            // a send failure.
                            String code = JsonUtil.getValue(resp.body(), "msg");
                            if ("ok".equals(code)) {
                                ToastUtils.showToast("短信已经成功发送。请注意查收");
                                // The countdown lasts 60000 ms and ticks every 1000 ms, so the
                                // button shows 59000 / 1000 = "59s" and counts down from there.
                                // The button is disabled on the first tick, and onFinish
                                // re-enables it and restores its label.
                                CountDownTimer timer = new CountDownTimer(60000, 1000) {
                                    @Override public void onTick(long millisUntilFinished) {
                                        if (getVerifyButton.isEnabled()) {
                                            getVerifyButton.setEnabled(false);
                                        }
                                        getVerifyButton.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @Override public void onFinish() {
                                        getVerifyButton.setText("发送验证码");
                                        getVerifyButton.setEnabled(true);
                                    }
                                };
                                timer.start();
                            } else if ("nouser".equals(code)) {
                                ToastUtils.showToast("用户还不存在");
                            } else {
                                ToastUtils.showToast("短信发送失败");
                            }
                        }
                    }

                    // On a network failure the toast comes before the dismiss. No countdown
                    // starts, so the button stays enabled for another try.
                    @Override public void onFailure(Call<String> call, Throwable t) {
                        ToastUtils.showToast("获取短信失败");
                        progressDialog.dismiss();
                    }
                });
    }
}
