/*
 * Edits the user's signature. initView prefills the text box from the "signature" Intent extra,
 * and the save button copies the box's text into a field and sends it with the stored token
 * through ApiClient's changeSignature call. The screen closes only when the server answers with
 * status_code "00600"; every other outcome shows a failure toast and keeps it open.
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeSignatureActivity extends BaseActivity {
    @Bind(R.id.et_new_signature)
    EditText etNewSignature;

    private final String TAG = "ChangeSignatureActivity";
    /**
     * Filled by onSaveClick just before submitSignature reads it, so the request sends the text as
     * it was at the moment of the tap.
     */
    private String signature;//签名内容

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_change_signature, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initView() {

        // 拿到传过来的签名值
        String text = getIntent().getStringExtra("signature");
        if(!TextUtils.isEmpty(text)){
            etNewSignature.setText(text);
        }
    }

    @OnClick({R.id.bt_save})
    public void onSaveClick() {
        // There is no empty check here, so an empty box is sent as an empty signature.
        signature = etNewSignature.getText().toString();
        submitSignature();
    }

    /**
     * 提交签名
     */
    private void submitSignature(){
        String token = SpUtils.getToken();
        // With no token the method returns silently: nothing is sent and no toast is shown.
        if(TextUtils.isEmpty(token)){
            return;
        }
        Call<String> call = ApiClient.getApiService().changeSignature(token, signature);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so toasts and finish can be called directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    LogUtil.e(TAG, response.body());
                    String statusCode = JsonUtil.getValue(response.body(), "status_code");
                    // Comparing from the literal side keeps a null statusCode on the failure
                    // branch instead of throwing.
                    if("00600".equals(statusCode)){
                        ToastUtils.showToast("保存成功");
                        finish();
                    }else{
                        ToastUtils.showToast("保存失败");
                    }
                }else{
                    ToastUtils.showToast("保存失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("保存失败，可能是网络原因");
            }
        });
    }


    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "修改签名";
    }
}
