/*
 * Lets the signed-in user replace their password. initView gives the save button a click handler
 * that checks the three text fields against each other and against the password stored through
 * SpUtils. Only when every check passes does it call changePassword, which sends the new password
 * with the stored token through Retrofit. On a success status the stored password is overwritten
 * and the screen hands off to MainActivity; any other outcome only shows a toast.
 * createContentView must run before initView, because ButterKnife.bind there fills the widget
 * fields the handler reads.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.et_old_password)
    EditText oldPassword;
    @Bind(R.id.et_new_password)
    EditText newPassword;
    @Bind(R.id.et_confirm_new_password)
    EditText confirmPassword;
    @Bind(R.id.btn_save_new_password)
    Button saveButton;

    private final String TAG = "ChangePasswordActivity";

    @Override
    public View createContentView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_change_password, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so leading or trailing spaces neither count toward the length
                // rule nor reach the server.
                String oldPwd = oldPassword.getText().toString().trim();
                String newPwd = newPassword.getText().toString().trim();
                String confirmPwd = confirmPassword.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: all fields filled, old password equal to the stored one, new password at
                // least 6 characters, confirmation matching. For example, a correct old password
                // with a new "abc12" (5 characters) shows the length toast without comparing the
                // confirmation.
                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
                    if (oldPwd.equals(SpUtils.getString("password", ""))) {
                        if (newPwd.length() >= 6) {
                            if (newPwd.equals(confirmPwd)) {
                                changePassword(newPwd);
                            } else {
                                ToastUtils.showToast("两次密码不一致");
                            }
                        } else {
                            ToastUtils.showToast("密码要大于6位！");
                        }
                    } else {
                        ToastUtils.showToast("原密码错误");
                    }
                } else {
                    ToastUtils.showToast("请填写全部");
                }
            }
        });
    }

    private void changePassword(final String password) {
        // The token read here is sent along with the new password; Retrofit on Android delivers
        // the callbacks on the main thread, which is why they can show toasts and start an
        // activity.
        String token = SpUtils.getToken();
        ApiClient.getApiService().updatePassword(password, token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.e(TAG, response.body());
                String statusCode = JsonUtil.getValue(response.body(), "status_code");
                // Only this exact status string counts as success; a missing key or any other code
                // falls through to the failure toast.
                if ("00300".equals(statusCode)) {  //修改成功
                    // Updating the stored copy keeps the local old-password check in step with the
                    // server for the next change.
                    SpUtils.putString("password", password);   //保存新密码
                    ToastUtils.showToast("修改成功");
                    Intent intent = new Intent();
                    intent.setClass(ChangePasswordActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so going back from MainActivity does not return
                    // to the filled-in form.
                    finish();
                } else { //更新失败
                    ToastUtils.showToast("更新失败！");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("更新失败！");
            }
        });
    }
}
