/*
 * Lets the user edit a nickname and save it to the server. initView prefills the input from the
 * "nickName" extra and sets the save button's listener. The listener rejects an empty name and
 * otherwise passes the text to submitNickname. That method posts the name with the stored token
 * and closes the screen only when the JSON reply carries status code "00600".
 */
package cn.dratanix.chihuo.activity;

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

/**
 * 修改昵称的Activity
 */

public class ChangeNickNameActivity extends BaseActivity {

    private final String tag="ChangeNickNameActivity";

    @Bind(R.id.et_new_nickname)
    EditText nicknameInput;
    @Bind(R.id.bt_save_new_nickname)
    Button saveButton;

    @Override
    public View createContentView() {
        View view=View.inflate(App.getAppContext(), R.layout.activity_change_nickname,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        String nickName=getIntent().getStringExtra("nickName");
        // A missing or empty extra leaves the input blank.
        if(!TextUtils.isEmpty(nickName)){
            nicknameInput.setText(nickName);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nickName=nicknameInput.getText().toString();
                // Only a zero-length name is rejected; a name made only of spaces counts as a name
                // and is sent as typed.
                if(TextUtils.isEmpty(nickName)){
                    ToastUtils.showToast("昵称不能为空");
                }else {
                    submitNickname(nickName);
                }
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "修改昵称";
    }

    /**
     * 提交新的昵称
     */
    private void submitNickname(String nickname) {

        String token= SpUtils.getToken();
        // Without a stored token nothing is sent and no message appears.
        if(!TextUtils.isEmpty(token)){
            Call<String> nicknameCall=ApiClient.getApiService().updateNickName(token, nickname);
            nicknameCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // A non-2xx reply, or any status_code other than "00600", shows the
                        // failure message and keeps the screen open for another try.
                        String code= JsonUtil.getString(response.body(),"status_code");
                        if ("00600".equals(code)) {
                            ToastUtils.showToast("保存成功");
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
                    // Reached when the request cannot complete, for example when there is no
                    // connection.
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }
}
