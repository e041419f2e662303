/*
 * A form screen that adds a new shipping address or edits an existing one, chosen by the "isAdd"
 * intent extra. In edit mode initView fills the fields from a serialized MsgBean. Tapping the area
 * row opens AddAddressActivity, and its result fills the area text. The add button validates the
 * input, raises a shared refresh flag, then sends either the add or the update request with the
 * saved token. Either request closes the screen only when the server's status_code is "12600".
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.ShippingAddressBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DeviceUtil;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDetailAddressActivity extends BaseActivity {
    @Bind(R.id.et_receiver_name)
    EditText etReceiverName;
    @Bind(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @Bind(R.id.et_receiver_address)
    EditText etReceiverAddress;
    @Bind(R.id.tv_receiver_area2)
    TextView tvReceiverArea;
    @Bind(R.id.et_receiver_code)
    EditText etReceiverCode;
    /**
     * Chosen once in initView. It decides whether the button calls addAddress or updateAddress.
     */
    private boolean isAdd;
    /**
     * These five fields hold trimmed snapshots of the inputs, taken on each button click and read
     * by addAddress and updateAddress.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverArea;
    private String receiverAddress;
    private String receiverCode;
    private ShippingAddressBean.MsgBean addressBean;
    private final String TAG = "AddDetailAddressActivity";
    /**
     * -1 means there is no existing address. It stays -1 in edit mode when the intent carries no
     * addressBean, and then updateAddress sends nothing.
     */
    private int addressId = -1;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_detail_address, null);
        // The @Bind fields stay null until this call, so initView and the click handler depend on
        // it having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The default is true, so an intent without the extra opens an empty add form.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        if (!isAdd) {
            addressBean = (ShippingAddressBean.MsgBean) getIntent().getSerializableExtra("addressBean");
            if (addressBean != null) {
                etReceiverName.setText(addressBean.username);
                // phone and post_id go through String.valueOf because they are not Strings on the
                // bean.
                etReceiverPhone.setText(String.valueOf(addressBean.phone));
                tvReceiverArea.setText(addressBean.area);
                etReceiverAddress.setText(addressBean.address);
                etReceiverCode.setText(String.valueOf(addressBean.post_id));
                addressId = addressBean.id;
            }
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }


    @Override
    public String getDefaultTitle() {
        return "填写地址";
    }

    @OnClick({R.id.btn_add_address, R.id.rl_receiver_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_address:
                receiverName = etReceiverName.getText().toString().trim();
                receiverPhone = etReceiverPhone.getText().toString().trim();
                receiverArea = tvReceiverArea.getText().toString().trim();
                receiverAddress = etReceiverAddress.getText().toString().trim();
                receiverCode = etReceiverCode.getText().toString().trim();
                // The postal code is the only optional field. The other four must be non-empty
                // after trimming, or a toast asks for complete details.
                if ((!TextUtils.isEmpty(receiverName)) && (!TextUtils.isEmpty(receiverPhone)) && (!TextUtils.isEmpty(receiverAddress)) &&
                        (!TextUtils.isEmpty(receiverArea))) {
                    if (!DeviceUtil.isMobileNumber(receiverPhone)) {
                        ToastUtils.showToast("请填写正确的手机号码");
                        return;
                    }
                    // The flag is set before the request is sent, so it stays true whether or not
                    // the save succeeds.
                    AppConfig.AddressFlags.needRefresh = true;
                    if (isAdd) {
                        addAddress();
                    } else {
                        updateAddress();
                    }
                } else {
                    ToastUtils.showToast("请填写完整的收货人资料");
                    return;
                }
                break;
            case R.id.rl_receiver_area:
                // Request code 100 is never checked, because onActivityResult looks only at
                // resultCode.
                startActivityForResult(new Intent(this, AddAddressActivity.class), 100);
                break;
        }
    }

    private void addAddress() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // The API takes the phone before the name, not in the order the form shows them.
            ApiClient.getApiService().addShippingAddress(token, receiverPhone, receiverName, receiverArea, receiverAddress, receiverCode).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        // Only status "12600" closes the screen. Any other code leaves the form
                        // open with no message; a network failure shows a toast.
                        if ("12600".equals(JsonUtil.getValue(response.body(), "status_code"))) {
                            ToastUtils.showToast("添加成功");
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, String.valueOf(t));
                    ToastUtils.showToast("网络错误，添加失败");
                }
            });
        }
    }

    private void updateAddress() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Without an id from the edited bean the update is skipped silently, with no toast.
            if (addressId != -1) {
                ApiClient.getApiService().updateShippingAddress(token, receiverPhone, receiverName, receiverArea, receiverAddress, receiverCode, addressId).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtil.e(TAG, response.body());
                            // Updates use the same success code as adds.
                            if ("12600".equals(JsonUtil.getValue(response.body(), "status_code"))) {
                                ToastUtils.showToast("修改成功");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogUtil.e(TAG, String.valueOf(t));
                        ToastUtils.showToast("网络错误，修改失败");
                    }
                });

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK return replaces the area text with the "address" extra, whatever the
        // request code was.
        switch (resultCode) {
            case RESULT_OK:
                String address = data.getStringExtra("address");
                tvReceiverArea.setText(address);
                break;
        }
    }
}
