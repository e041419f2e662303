/*
 * Shows the signed-in user's profile and lets each item be edited. onResume reloads the profile
 * from the server and showUserInfo fills the views, while onClick routes each tapped view to an
 * editing activity, to the birth-date picker, or to an immediate sex change. Birth date and sex
 * are saved directly from this screen. Results from the avatar picker (request 1) and the province
 * picker (request 2) come back through onActivityResult, which starts the avatar, province and
 * city updates. Save callbacks treat only the status "00600" as success, and userInfo, sex and
 * birthDate hold the values that later clicks read.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.MyFragmentBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePersonalInfoActivity extends BaseActivity {
    @Bind(R.id.circle_iv_avatar)
    CircleImageView avatarView;
    @Bind(R.id.tv_location_and_id)
    TextView locationAndIdView;
    @Bind(R.id.tv_nick_name)
    TextView nickNameView;
    @Bind(R.id.tv_stature)
    TextView statureView;
    @Bind(R.id.tv_body_weight)
    TextView bodyWeightView;
    @Bind(R.id.tv_birth)
    TextView birthView;
    @Bind(R.id.tv_my_illness)
    TextView myIllnessView;
    @Bind(R.id.tv_location)
    TextView locationView;
    @Bind(R.id.tv_signature)
    TextView signatureView;
    @Bind(R.id.ib_male)
    ImageButton maleButton;
    @Bind(R.id.ib_female)
    ImageButton femaleButton;

    /**
     * Holds the current sex as returned by the server or chosen here; onClick compares against it,
     * so tapping the already-selected button sends nothing.
     */
    private String sex;
    /**
     * Created once in initView with a start date and an end date; its callback both updates the
     * birth row and saves the date to the server.
     */
    private TimePickerDialog birthPicker;
    /**
     * Holds the last parsed profile response; it stays null until a load completes. While it is
     * null, onClick passes empty or zero defaults to the editing screens and ignores avatar taps.
     */
    private MyFragmentBean userInfo;
    /**
     * Holds the URL returned by the avatar picker, so uploadAvatar can send it and then display
     * the same image on success.
     */
    private String avatarUrl;
    /**
     * Filled from SpUtils.getToken() in initView and sent as the identifier by the profile,
     * avatar, province and city calls; loadUserInfo, saveLocation and saveCity skip their request
     * when it is empty.
     */
    private String userId;
    /**
     * Holds the date shown in the birth row, set from the server or from the picker, so the picker
     * can open on it.
     */
    private String birthDate;

    private final String TAG = "ChangePersonalInfoActivity";

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_change_personal_info, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initView() {
        // Today's date in yyyy-MM-dd is passed as the picker's end date, with the fixed start date
        // given after the listener.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        userId = SpUtils.getToken();

        birthPicker = new TimePickerDialog(this, new TimePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String s) {
                LogUtil.e(TAG, s);
                birthView.setText(s);
                birthDate = s;
                //保存生日到服务器
                saveBirthDate(s);
            }
        }, "1917-01-01", date);
    }

    private void saveBirthDate(final String date) {
        String token = SpUtils.getToken();
        // Without a stored token, nothing is sent and the user sees no message.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().updateBirthDate(token, date).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    showSaveResult(response);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up edits made in the nickname, stature, weight,
        // signature and illness screens, which are started without expecting a result.
        loadUserInfo();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "修改个人信息";
    }

    private void loadUserInfo() {
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getUserInfo(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only an HTTP success whose status is "00500" refreshes the views; other
                    // responses and network failures leave the current display unchanged.
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        userInfo = JsonUtil.fromJson(response.body(), MyFragmentBean.class);
                        if ("00500".equals(userInfo.status_code)) {
                            showUserInfo(userInfo.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    private void showUserInfo(MyFragmentBean.MsgBean msg) {
        LogUtil.e(TAG, msg.avatar);
        ImageLoader2.displayImage(msg.avatar, avatarView);
        nickNameView.setText(msg.nickName);
        // Height and weight are shown with "cm" and "kg" appended directly to the server values.
        statureView.setText(msg.height + "cm");
        bodyWeightView.setText(msg.weight + "kg");
        birthView.setText(msg.birthDate);
        birthDate = msg.birthDate;
        locationView.setText(msg.province + " " + msg.city);
        if (!TextUtils.isEmpty(msg.signText)) {
            signatureView.setText(msg.signText);
        } else {
            signatureView.setText("未填写");
        }
        // Exactly one button shows as selected when sex is "男" or "女"; any other value leaves both
        // with their normal icons.
        maleButton.setImageResource("男".equals(msg.sex) ? R.mipmap.male_icon_selected_change_info : R.mipmap.male_icon_normal_change_info);
        femaleButton.setImageResource("女".equals(msg.sex) ? R.mipmap.female_icon_selected_change_info : R.mipmap.female_icon_normal_change_info);
        sex = msg.sex;
    }

    @OnClick({R.id.circle_iv_avatar, R.id.rl_nick_name, R.id.rl_stature, R.id.rl_body_weight, R.id.rl_birth, R.id.rl_my_illness,
            R.id.rl_location, R.id.rl_signature, R.id.ib_male, R.id.ib_female})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.circle_iv_avatar: //头像
                // The avatar picker opens only after a profile has loaded, since it receives the
                // current avatar URL; it replies under request code 1.
                if (userInfo != null) {
                    intent = new Intent(this, SelectOrTakePictureActivity.class);
                    intent.putExtra("imgUrl", userInfo.msg.avatar);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.ib_male:  //选择男
                // The icons switch before the request is sent, so the screen shows the new choice
                // even when saving fails; a failure only produces a toast.
                if (!"男".equals(sex)) {
                    sex = "男";
                    maleButton.setImageResource(R.mipmap.male_icon_selected_change_info);
                    femaleButton.setImageResource(R.mipmap.female_icon_normal_change_info);
                    saveSex();
                }
                break;
            case R.id.ib_female:    //选择女
                if (!"女".equals(sex)) {
                    sex = "女";
                    femaleButton.setImageResource(R.mipmap.female_icon_selected_change_info);
                    maleButton.setImageResource(R.mipmap.male_icon_normal_change_info);
                    saveSex();
                }
                break;
            case R.id.rl_nick_name: //昵称
                intent = new Intent(this, ChangeNickNameActivity.class);
                // Editing screens get the loaded value or an empty or zero default, so they can
                // open before the profile arrives.
                if (userInfo != null) {
                    intent.putExtra("nickName", userInfo.msg.nickName);
                } else {
                    intent.putExtra("nickName", "");
                }
                startActivity(intent);
                break;
            case R.id.rl_stature:   //身高
                intent = new Intent(this, ChangeStatureActivity.class);
                if (userInfo != null) {
                    intent.putExtra("stature", userInfo.msg.height);
                } else {
                    intent.putExtra("stature", 0.0f);
                }
                startActivity(intent);
                break;
            case R.id.rl_body_weight:   //体重
                intent = new Intent(this, ChangeBodyWeightActivity.class);
                if (userInfo != null) {
                    intent.putExtra("bodyWeight", userInfo.msg.weight);
                } else {
                    intent.putExtra("bodyWeight", 0.0f);
                }
                startActivity(intent);
                break;
            case R.id.rl_birth: //生日
                // The picker opens on the current birth date, or on a fixed default date when none
                // is known.
                if (!TextUtils.isEmpty(birthDate)) {
                    birthPicker.show(birthDate);
                } else {
                    birthPicker.show("1993-12-03");
                }
                break;
            case R.id.rl_my_illness:    //患病信息
                startActivity(new Intent(this, MyIllnessActivity.class));
                break;
            case R.id.rl_location:  //所在地
                // Request code 2 pairs with the province and city branch of onActivityResult.
                startActivityForResult(new Intent(this, ChangeProvinceActivity.class), 2);
                break;
            case R.id.rl_signature: //个人签名
                intent = new Intent(this, ChangeSignatureActivity.class);
                if (userInfo != null) {
                    intent.putExtra("signature", userInfo.msg.signText);
                } else {
                    intent.putExtra("signature", "");
                }
                startActivity(intent);
                break;
        }
    }

    private void saveSex() {    //保存性别
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().updateSex(token, sex).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    showSaveResult(response);

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG, requestCode + "::::" + resultCode);
        // A return without data, for example after backing out of a picker, is only logged. The
        // branches below also require resultCode to equal the request code: 1 for the avatar and 2
        // for the location.
        if (data == null) {
            LogUtil.e(TAG, "没拿到结果");
        } else {
            if (requestCode == 1 && resultCode == 1) {  //修改头像
                avatarUrl = data.getStringExtra("uploadImageUrl");
                LogUtil.e(TAG, avatarUrl);
                //修改头像
                uploadAvatar();
            } else if (requestCode == 2 && resultCode == 2) {  //省，市
                final String province = data.getStringExtra("province");
                final String city = data.getStringExtra("city");
                // Province and city are saved by two independent requests, so each can show its
                // own toast. Only the province callback updates the location text, and it uses
                // both values.
                saveLocation(province, city);
                saveCity(city);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void saveLocation(final String province, final String city) {   //保存省份
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().updateProvince(userId, province).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getValue(response.body(), "status_code");
                        if ("00600".equals(status_code)) {
                            ToastUtils.showToast("保存成功");
                            locationView.setText(province + " " + city);
                        } else {
                            ToastUtils.showToast("保存失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }

    private void saveCity(final String city) {
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().updateCity(userId, city).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status_code = JsonUtil.getValue(response.body(), "status_code");
                        if ("00600".equals(status_code)) {
                            ToastUtils.showToast("保存成功");
                        } else {
                            ToastUtils.showToast("保存失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    private void uploadAvatar() {   //上传头像
        // On success the new avatar is shown from avatarUrl; any other status code leaves the old
        // image and shows no message.
        ApiClient.getApiService().updateAvatar(userId, avatarUrl).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(TAG, response.body());
                    String status_code = JsonUtil.getValue(response.body(), "status_code");
                    if ("00600".equals(status_code)) {
                        ImageLoader2.displayImage(avatarUrl, avatarView);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("保存失败，可能是网络原因");
            }
        });
    }

    /**
     * Shared by saveBirthDate and saveSex: a non-successful HTTP response, or any status other
     * than "00600", shows the failure toast.
     */
    private void showSaveResult(Response<String> response) {
        if (response.isSuccessful()) {
            LogUtil.e(TAG, response.body());
            String statusCode = JsonUtil.getValue(response.body(), "status_code");
            if ("00600".equals(statusCode)) {
                ToastUtils.showToast("保存成功");
            } else {
                ToastUtils.showToast("保存失败");
            }
        } else {
            ToastUtils.showToast("保存失败");
        }
    }
}
