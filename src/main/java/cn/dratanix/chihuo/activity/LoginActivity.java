/*
 * Login screen supporting phone/password sign-in and QQ, WeChat or Weibo sign-in. On start it
 * restores saved credentials and requests READ_PHONE_STATE so that imei can be filled, and the
 * third-party buttons refuse to proceed without it. Both sign-in paths call the backend through
 * Retrofit, store userID and token with SpUtils, start a chat-server login and then call
 * checkPlan. checkPlan decides between MainActivity and MyPlanActivity and finishes this screen. A
 * loading dialog is shown when a login starts and is dismissed either on failure or in checkPlan's
 * callbacks.
 */
package cn.dratanix.chihuo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DeviceUtil;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ResourceUtils;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.statusbar.tint.StatusBarTint;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    private final String logTag = "LoginActivity";
    /**
     * These view fields are filled by ButterKnife.bind in createContentView and nulled by the view
     * binder's unbind; initView and onClick dereference them.
     */
    @Bind(R.id.et_phone_number)
    EditText phoneEdit;
    @Bind(R.id.et_password)
    EditText passwordEdit;
    @Bind(R.id.cb_remember_password)
    CheckBox rememberCheckBox;
    /**
     * Created in initView, shown by login and loginThirdParty, dismissed in their failure branches
     * or in checkPlan's callbacks.
     */
    private Dialog loadingDialog;
    /**
     * A snapshot of the checkbox taken when the login button is tapped; the asynchronous login
     * callback reads it to decide whether to save the password.
     */
    private boolean rememberPassword;
    /**
     * Stays null until READ_PHONE_STATE is granted; it is set from permissionListener or
     * onActivityResult, and the third-party login buttons check it before starting authorization.
     */
    private String imei;

    /**
     * Handles the result of the code-100 permission request started in initView.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 100:
                    // Even on success the grant is checked again. If it is still missing, the
                    // settings dialog is opened with request code 100, and its return is handled
                    // in onActivityResult.
                    if (AndPermission.hasPermission(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                        imei = DeviceUtil.getImei(LoginActivity.this);
                    } else {
                        AndPermission.defaultSettingDialog(LoginActivity.this, 100).show();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    if (AndPermission.hasPermission(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                        imei = DeviceUtil.getImei(LoginActivity.this);
                    } else if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(LoginActivity.this, 100).show();
                    } else {
                        ToastUtils.showToast("您此次拒绝了权限");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View createContentView() {
        // Binding must happen on this view before it is returned, because initView reads the bound
        // fields.
        View view = View.inflate(App.getAppContext(), R.layout.activity_login, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingDialog = App.createLoadingDialog(this);
        // Both values default to "". login stores "" as the password when remember is off, so the
        // checkbox starts ticked only when a real password was saved.
        String userName = SpUtils.getString("userName", "");
        String password = SpUtils.getString("password", "");
        phoneEdit.setText(userName);
        passwordEdit.setText(password);
        if (!TextUtils.isEmpty(password)) {
            rememberCheckBox.setChecked(true);
        }
        // Request code 100 ties this request to the cases in permissionListener. The rationale
        // dialog is shown only when the permission library asks for one.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(LoginActivity.this, rationale).show();
                    }
                })
                .callback(permissionListener)
                .start();
    }

    @Override
    public void initStatusBar() {
        // Tints the status bar with the transparent color resource so the layout shows through.
        StatusBarTint.setColor(this, ResourceUtils.getColor(R.color.transparent), null);
    }

    @OnClick({R.id.tv_forget_password, R.id.btn_login, R.id.tv_register, R.id.iv_qq_login, R.id.iv_wx_login,
            R.id.iv_weibo_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                // Input is trimmed first, so whitespace-only entries count as empty and are
                // rejected before any network call.
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("用户名或密码不能为空");
                    return;
                }
                // Read now rather than in the callback, so toggling the box while the request is
                // in flight does not change what is saved.
                rememberPassword = rememberCheckBox.isChecked();
                login(phone, password);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_qq_login:
                // With imei empty the break leaves the switch without starting authorization. The
                // same guard is repeated for WeChat and Weibo.
                if (TextUtils.isEmpty(imei)) {
                    ToastUtils.showToast("QQ登录需要读取手机权限");
                    break;
                }
                // getPlatformInfo delivers the user's profile to authListener.onComplete, and the
                // result comes back through onActivityResult.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_wx_login:
                if (TextUtils.isEmpty(imei)) {
                    ToastUtils.showToast("微信登录需要读取手机权限");
                    break;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_weibo_login:
                if (TextUtils.isEmpty(imei)) {
                    ToastUtils.showToast("微博登录需要读取手机权限");
                    break;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            default:
                break;
        }
    }

    /**
     * All three platform branches read the same keys: uid, name and iconurl. QZONE is handled like
     * QQ. Any other platform leaves all three values null, and loginThirdParty is still called
     * with them.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.e(logTag, platform + "授权成功，即将发送服务器");
            // Only the key names are logged, not their values.
            for (String key : data.keySet()) {
                LogUtil.e(logTag, "key:" + key);
            }
            String openid = null;
            String nickname = null;
            String iconUrl = null;
            if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
                openid = data.get("uid");
                nickname = data.get("name");
                iconUrl = data.get("iconurl");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                openid = data.get("uid");
                nickname = data.get("name");
                iconUrl = data.get("iconurl");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                openid = data.get("uid");
                nickname = data.get("name");
                iconUrl = data.get("iconurl");
            }
            // The activity's imei field is passed along; it was already checked as non-empty
            // before authorization began.
            loginThirdParty(imei, openid, nickname, iconUrl);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.e(logTag, "授权失败");
            ToastUtils.showToast("授权失败");
            // Prints the throwable's stack trace after the toast.
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.e(logTag, "取消了登录");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI first lets a pending third-party authorization complete. Case
        // 100 is the return from the settings dialog opened by permissionListener, so the grant is
        // checked once more here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (AndPermission.hasPermission(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    imei = DeviceUtil.getImei(this);
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any share-library dialogs still open when the user comes back from an
        // authorization screen.
        SocializeUtils.safeCloseDialog(Config.wxdialog);
        SocializeUtils.safeCloseDialog(Config.dialog);
    }

    /**
     * For example, a body with status_code "01100" saves the phone and either the password or "".
     * It also saves userid and token, starts the chat login, registers the push alias and calls
     * checkPlan with the dialog still showing. "01110" and "01111" show their own toasts, while
     * any other code, HTTP error or network failure shows a generic one. In each of these cases
     * the dialog is dismissed.
     */
    private void login(final String phone, final String password) {
        loadingDialog.show();
        ApiClient.getApiService().login(phone, password).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The response body is a raw JSON string, and each field is pulled from it
                    // separately by JsonUtil.
                    String status = JsonUtil.getString(response.body(), "status_code");
                    if ("01100".equals(status)) {
                        //登录成功
                        SpUtils.putString("userName", phone);
                        // Writing "" when remember is off overwrites any earlier saved password,
                        // which initView then treats as not remembered.
                        if (rememberPassword) {
                            SpUtils.putString("password", password);
                        } else {
                            SpUtils.putString("password", "");
                        }
                        int userID = JsonUtil.getInt(response.body(), "userid");
                        SpUtils.putInt("userID", userID);
                        String token = JsonUtil.getString(response.body(), "token");
                        SpUtils.putString("token", token);
                        // The chat login uses the numeric userID as its user name. It is
                        // asynchronous, and the steps below do not wait for it.
                        loginChatServer(String.valueOf(userID), "123456");
                        registerPushAlias();
                        // checkPlan reads the token saved just above, so it must run after
                        // SpUtils.putString("token", ...).
                        checkPlan();
                    } else if ("01110".equals(status)) {
                        ToastUtils.showToast("密码错误");
                        loadingDialog.dismiss();
                    } else if ("01111".equals(status)) {
                        ToastUtils.showToast("用户名不存在");
                        loadingDialog.dismiss();
                    } else {
                        ToastUtils.showToast("登录失败");
                        loadingDialog.dismiss();
                    }
                } else {
                    ToastUtils.showToast("登录失败");
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("登录失败，可能是网络原因");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sets the stored userID as the push alias, or "-1" if none is stored. Nothing is sent when
     * the registration ID is still empty, and only result code 0 is logged.
     */
    private void registerPushAlias() {
        String registrationID = JPushInterface.getRegistrationID(this);
        LogUtil.e(logTag, registrationID);
        if (!TextUtils.isEmpty(registrationID)) {
            JPushInterface.setAlias(this, String.valueOf(SpUtils.getInt("userID", -1)), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) {
                        LogUtil.e(logTag, "极光别名设置成功了");
                        LogUtil.e(logTag, s);
                    }
                }
            });
        }
    }

    /**
     * Failure is only logged, so the login flow continues whether or not the chat server accepts
     * the credentials.
     */
    private void loginChatServer(String userName, String password) {
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                //加载群和会话信息到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.e(logTag, "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e(logTag, "登录聊天服务器失败！");
            }
        });
    }

    /**
     * Sends openID, imei, nickname, icon URL, Build.MODEL and the literal "Android". Either
     * "05600" or "00200" counts as success: userID is stored, the token is saved through
     * SpUtils.setToken, chat login starts, and checkPlan runs with the dialog still shown. Any
     * other outcome shows a toast and dismisses the dialog.
     */
    private void loginThirdParty(String imei, String openID, String nickName, String iconUrl) {
        loadingDialog.show();
        LogUtil.e("第三方登录", imei + "____" + openID + "______" + nickName);
        ApiClient.getApiService().thirdPartyLogin(openID, imei, nickName, iconUrl, Build.MODEL, "Android").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String statusCode = JsonUtil.getString(response.body(), "status_code");
                    // The token is read before the status check, but it is stored only on the
                    // success branch.
                    String token = JsonUtil.getString(response.body(), "token");
                    if ("05600".equals(statusCode) || "00200".equals(statusCode)) {
                        int userID = JsonUtil.getInt(response.body(), "userid");
                        SpUtils.putInt("userID", userID);
                        SpUtils.setToken(token);
                        loginChatServer(String.valueOf(userID), "123456");
                        checkPlan();
                    } else {
                        ToastUtils.showToast("登录失败");
                        loadingDialog.dismiss();
                    }
                } else {
                    ToastUtils.showToast("登录失败");
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("网络访问失败");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Reads the token through SpUtils.getToken. When it is empty no request is sent, so this
     * method neither navigates nor dismisses the dialog.
     */
    private void checkPlan() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().checkPlan(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        loadingDialog.dismiss();
                        LogUtil.e(logTag, response.body());
                        String state_code = JsonUtil.getString(response.body(), "status_code");
                        // Only "07000" leads to MainActivity. Any other code, an HTTP error or a
                        // network failure goes to goToMyPlan, and each path dismisses the dialog.
                        if ("07000".equals(state_code)) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            goToMyPlan();
                        }
                    } else {
                        ToastUtils.showToast("访问网络失败");
                        loadingDialog.dismiss();
                        goToMyPlan();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("访问网络失败");
                    goToMyPlan();
                    loadingDialog.dismiss();
                }
            });
        }
    }

    private void goToMyPlan() {
        Intent intent = new Intent(this, MyPlanActivity.class);
        // Passes false for isAlreadySetMyPlan. finish removes the login screen so Back does not
        // return to it.
        intent.putExtra("isAlreadySetMyPlan",false);
        startActivity(intent);
        finish();
    }
}
