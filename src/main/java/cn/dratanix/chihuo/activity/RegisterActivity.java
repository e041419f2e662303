/*
 * Registration screen that asks for the phone-state permission on start, sends an SMS code to a
 * phone number, and submits phone, password, code and device id to create an account. The
 * permission callbacks, or onActivityResult after the settings page, fill imei, and both buttons
 * refuse to go on while imei is null. sendVerifyCode stores the encrypted device id and runs a
 * 60-second countdown on the code button. On a success status the session is saved, any open
 * LoginActivity is finished, a push alias is set and MyPlanActivity opens.
 */
package cn.dratanix.chihuo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    private final String TAG = RegisterActivity.class.getSimpleName();
    @Bind(R.id.et_phone_number)
    EditText phoneNumberInput;
    @Bind(R.id.et_verification_code)
    EditText verificationCodeInput;
    @Bind(R.id.et_password)
    EditText passwordInput;
    @Bind(R.id.iv_hide_or_show_password)
    ImageView passwordToggleView;
    @Bind(R.id.cb_agree_agreement)
    CheckBox agreeCheckBox;
    @Bind(R.id.btn_get_verify)
    Button getVerifyButton;
    @Bind(R.id.tv_top_title)
    TextView topTitleView;
    private Dialog progressDialog;
    private String phoneNumber;
    private String password;
    private String verificationCode;
    private String imei;
    // The encrypted device id sent with the last code request; registration sends it back unchanged.
    private String smsImei;
    private boolean passwordVisible = false;
    private CountDownTimer countDownTimer;

    /**
     * Handles the result of the request started in initView. Only request code 100 is acted on,
     * and each branch re-checks the permission itself rather than relying on which callback fired.
     */
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                case 100: {
                    if (AndPermission.hasPermission(RegisterActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                        imei = DeviceUtil.getDeviceId(RegisterActivity.this);
                    }else{
                        // The callback reported success but the permission is not held, so the
                        // user is offered the settings dialog; its result comes back to
                        // onActivityResult with the same code 100.
                        AndPermission.defaultSettingDialog(RegisterActivity.this, requestCode).show();
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            switch (requestCode) {
                case 100: {
                    if (AndPermission.hasPermission(RegisterActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                        imei = DeviceUtil.getDeviceId(RegisterActivity.this);
                    } else if (AndPermission.hasAlwaysDeniedPermission(RegisterActivity.this, deniedPermissions)) {
                        // 用户选择了拒绝并且不再提醒，显示去设置的Dialog。
                        AndPermission.defaultSettingDialog(RegisterActivity.this, requestCode).show();
                    }else{
                        // The permission was denied this time only; imei stays null, so both
                        // buttons stop at their imei check.
                        ToastUtils.showToast("您此次拒绝了权限");
                    }
                    break;
                }
            }
        }
    };

    @Override
    public View createContentView() {
        // Inflated with the application context; ButterKnife.bind fills the @Bind fields from this
        // view before it is returned.
        View view = View.inflate(App.getContext(), R.layout.activity_register, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        progressDialog = App.createLoadingDialog(this);
        // Request code 100 ties this request to the listener cases and to onActivityResult. The
        // rationale dialog is shown when the library asks for an explanation before asking again.
        AndPermission.with(this)
                .requestCode(100)
                .permission(new String[]{Manifest.permission.READ_PHONE_STATE})
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(RegisterActivity.this, rationale).show();
                    }
                }).callback(permissionListener).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 100 is also the code given to the settings dialog, so this runs when the user
            // comes back from the permission settings page.
            case 100: {
                // 从设置页返回后再次检查权限
                if (AndPermission.hasPermission(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    imei = DeviceUtil.getDeviceId(this);
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update the button of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "注册";
    }

    @OnClick({R.id.btn_get_verify, R.id.btn_register, R.id.iv_hide_or_show_password,R.id.tv_about_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify:
                // The password is read here too, because sending a code also requires a non-empty
                // password.
                phoneNumber = phoneNumberInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // The checks run in order, and the first failure shows its toast and returns
                // without sending anything.
                if (!DeviceUtil.isPhoneNumber(phoneNumber)) {
                    ToastUtils.showToast("您输入的可能不是手机号");
                    return;
                }

                if (imei == null) {
                    ToastUtils.showToast("并未获得读取权限");
                    return;
                }

                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("电话号码或者密码不能为空");
                    return;
                }

                // 发送验证码
                sendVerifyCode();
                break;
            case R.id.iv_hide_or_show_password:
                // Changing the input type can move the cursor, so the length is saved and the
                // cursor is put back at the end. The flag holds the state before the switch: the
                // first tap, with the flag false, sets VISIBLE_PASSWORD and flips the flag to
                // true, so the next tap hides the text again.
                int position = passwordInput.getText().length();
                passwordInput.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordInput.setSelection(position);
                passwordVisible = !passwordVisible;
                break;
            case R.id.btn_register:
                phoneNumber = phoneNumberInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                verificationCode = verificationCodeInput.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast("请填满所有项");
                    return;
                }

                // Length is counted after trimming, so " abc " becomes "abc", 3 characters, and is
                // rejected.
                if (password.length() < 4) {
                    ToastUtils.showToast("密码不能小于4位");
                    return;
                }

                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showToast("您必须同意条款");
                    return;
                }

                if (imei == null) {
                    ToastUtils.showToast("并未获得读取权限");
                    return;
                }

                submitRegister();
                break;
            case R.id.tv_about_agreement:

                Intent intent = new Intent();
                intent.setClass(this,UserAgreementActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * 注册请求
     */
    private void submitRegister() {
        LogUtil.e(TAG, Build.MODEL);
        progressDialog.show();
        // The device id sent is the encrypted value from the last code request when there was one,
        // otherwise the raw imei. The model and the fixed string "Android" describe the device.
        Call<String> call = ApiClient.getApiService().register(phoneNumber, password, smsImei != null ? smsImei : imei, verificationCode, Build.MODEL, "Android");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // status_code decides the outcome: 00200 means success, 00210 means the account
                // already exists, and any other value shows a general failure.
                String statusCode = JsonUtil.getString(response.body(), "status_code");
                LogUtil.e(TAG, response.body());
                if ("00200".equals(statusCode)) {
                    // Saves the session before leaving: the token, the numeric user id, and the
                    // phone number and password as login name and password. bindJPushAlias reads
                    // userID back from here, so these writes must come first.
                    String token = JsonUtil.getString(response.body(), "token");
                    SpUtils.setToken(token);
                    int userId = JsonUtil.getInt(response.body(), "userid");
                    SpUtils.putInt("userID", userId);
                    SpUtils.putString("userName", phoneNumber);
                    SpUtils.putString("password", password);

                    ArrayList<Activity> activities = ((App) App.getContext()).getActivityList();

                    // The index runs from the end, so if finishing an activity removes its own
                    // entry, the entries still to visit do not shift. Every LoginActivity found is
                    // closed.
                    for (int i=activities.size()-1;i>=0;i--){
                        Activity activity = activities.get(i);
                        if (activity instanceof LoginActivity) {
                            activity.finish();
                            LogUtil.e(TAG, "LoginActivity关闭成功");
                        }
                    }

                    bindJPushAlias();

                    // Passes isAlreadySetMyPlan as false, then finishes this screen so it is not
                    // left on the back stack.
                    Intent intent = new Intent(RegisterActivity.this, MyPlanActivity.class);
                    intent.putExtra("isAlreadySetMyPlan", false);
                    startActivity(intent);
                    finish();
                } else if ("00210".equals(statusCode)) {
                    ToastUtils.showToast("请勿重复注册");
                } else {
                    ToastUtils.showToast("注册失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("注册失败");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 极光推送设置别名
     */
    private void bindJPushAlias() {
        // The alias is set only once the push SDK has a registration ID; when it is empty nothing
        // is set and no retry is made here.
        String registrationID = JPushInterface.getRegistrationID(this);
        LogUtil.e(TAG, registrationID);
        if (!TextUtils.isEmpty(registrationID)) {
            // The alias is the stored user id as text, for example 1234 becomes "1234", with -1
            // used when no id was saved. Result code 0 means success, and only then is the
            // returned alias logged.
            JPushInterface.setAlias(this, String.valueOf(SpUtils.getInt("userID", -1)), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) {
                        LogUtil.e(TAG, "极光别名设置成功了");
                        LogUtil.e(TAG, s);
                    }
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        progressDialog.show();
        // The encrypted id is stored before the call is made, so it is set even if this request
        // fails.
        smsImei = CryptoUtils.encrypt(imei,"YOUR_ENCRYPTION_KEY");
        Call<String> call = ApiClient.getApiService().sendSms(CryptoUtils.encrypt(phoneNumber,"YOUR_ENCRYPTION_KEY"), smsImei, 1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    LogUtil.e(TAG, response.body());

                    String result = JsonUtil.getString(response.body(), "msg");
                    // msg decides the outcome: ok starts the countdown, haveuser means the number
                    // is already registered, and any other value is a send failure.
                    if ("ok".equals(result)) {
                        ToastUtils.showToast("短信已经成功发送。请注意查收");
                        // The timer runs 60000 ms with a tick every 1000 ms. A tick disables the
                        // button and shows the whole seconds left, for example 42500 ms left shows
                        // "42s". onFinish then restores the label and enables the button again.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (getVerifyButton.isEnabled()) {
                                    getVerifyButton.setEnabled(false);
                                }
                                getVerifyButton.setText((millisUntilFinished / 1000) + "s");
                            }

                            @Override
                            public void onFinish() {
                                getVerifyButton.setText("发送验证码");
                                getVerifyButton.setEnabled(true);
                            }
                        };
                        countDownTimer.start();
                    } else if ("haveuser".equals(result)) {
                        ToastUtils.showToast("用户已存在");
                    } else {
                        ToastUtils.showToast("短信发送失败");
                    }
                } else {
                    ToastUtils.showToast("短信发送失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("访问网络失败");
                progressDialog.dismiss();
            }
        });
    }
}
