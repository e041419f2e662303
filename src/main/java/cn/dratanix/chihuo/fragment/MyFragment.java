/*
 * Shows the signed-in user's profile page. Each onResume requests the user info and fills the
 * bound views, keeping avatarUrl and nickName for later clicks. onViewClick handles every
 * clickable view: without a stored token it opens login, and otherwise the view id chooses the
 * screen. An avatar tap starts the picture picker for a result with request code 1.
 * onActivityResult sends the returned image URL to the server and shows it once the server accepts
 * it.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AboutUsActivity;
import cn.dratanix.chihuo.activity.ChangePersonalInfoActivity;
import cn.dratanix.chihuo.activity.LoginActivity;
import cn.dratanix.chihuo.activity.MyAttentionActivity;
import cn.dratanix.chihuo.activity.MyFansActivity;
import cn.dratanix.chihuo.activity.NormalQuestionActivity;
import cn.dratanix.chihuo.activity.PersonDatasActivity;
import cn.dratanix.chihuo.activity.PersonalSettingActivity;
import cn.dratanix.chihuo.activity.PlanManageActivity;
import cn.dratanix.chihuo.activity.ScoreDetailActivity;
import cn.dratanix.chihuo.activity.SelectOrTakePictureActivity;
import cn.dratanix.chihuo.activity.SomeoneAllMomentActivity;
import cn.dratanix.chihuo.activity.UserFeedbackActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.bean.MyFragmentBean;
import cn.dratanix.chihuo.support.AppRater;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseFragment {
    @Bind(R.id.circle_iv_avatar)
    CircleImageView avatarView;
    @Bind(R.id.tv_nick_name)
    TextView nickNameView;
    @Bind(R.id.tv_signature)
    TextView signatureView;
    @Bind(R.id.tv_amount_fans)
    TextView fansCountView;
    @Bind(R.id.tv_amount_attention)
    TextView attentionCountView;
    @Bind(R.id.tv_amount_integral)
    TextView integralView;
    /**
     * Set by showUserInfo and passed to the picture picker as imgUrl; null until the first
     * successful load.
     */
    private String avatarUrl;
    private final String tag = "MyFragment";
    /**
     * Set after a successful load and passed to the moment list; null if that row is tapped before
     * any load succeeds.
     */
    private String nickName;

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_my, null);
        // Binding goes through MyFragment$$ViewBinder, which also registers the click listeners
        // for onViewClick.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * 获取个人中心页面上的个人信息
     */
    private void loadUserInfo() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Only status 00500 updates the views; other codes and network failures leave the
            // previous values on screen.
            ApiClient.getApiService().getUserInfo(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        MyFragmentBean myFragmentBean = JsonUtil.fromJson(response.body(), MyFragmentBean.class);
                        if ("00500".equals(myFragmentBean.status_code)){
                            showUserInfo(myFragmentBean.msg);
                            nickName = myFragmentBean.msg.nickName;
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
        avatarUrl = msg.avatar;
        // An empty avatar URL skips loading and keeps the current image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader2.loadImage(avatarUrl, avatarView);
        }
        nickNameView.setText("昵称："+msg.nickName);
        signatureView.setText(msg.signText);
        // The counts are shown through String.valueOf, so a myfans value of 12 displays as "12".
        fansCountView.setText(String.valueOf(msg.myfans));
        attentionCountView.setText(String.valueOf(msg.myattention));
        integralView.setText(String.valueOf(msg.rice));
    }

    @OnClick({R.id.circle_iv_avatar, R.id.tv_amount_fans, R.id.tv_amount_attention, R.id.tv_amount_integral, R.id.rl_personal_data, R.id.rl_my_moment, R.id.rl_my_food, R.id.rl_my_plan, R.id.rl_setting, R.id.rl_about_us, R.id.rl_user_feedback, R.id.rl_user_question, R.id.rl_user_evaluate, R.id.tv_fans, R.id.tv_attention, R.id.tv_integral,R.id.rl_plan_manage})
    public void onViewClick(View view) {
        // The token is checked before the switch, so a logged-out user reaches login from every
        // clickable view.
        if (TextUtils.isEmpty(SpUtils.getToken())) {
            Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
            activity.startActivity(intent);
        }else {
            switch (view.getId()) {
                case R.id.circle_iv_avatar:
                    Intent intent = new Intent(activity, SelectOrTakePictureActivity.class);
                    intent.putExtra("imgUrl", avatarUrl);
                    // Request code 1 must match the check in onActivityResult, or the upload never
                    // starts.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.rl_personal_data://个人资料设置页面
                    startActivity(new Intent(activity, ChangePersonalInfoActivity.class));
                    break;
                case R.id.rl_my_moment://我的吃货说
                    Intent momentsIntent = new Intent(activity, SomeoneAllMomentActivity.class);
                    // The user id comes from shared preferences and defaults to 0 when it is
                    // absent.
                    momentsIntent.putExtra("userID", SpUtils.getInt("userID", 0));
                    momentsIntent.putExtra("nickName", nickName);
                    startActivity(momentsIntent);
                    break;
                case R.id.rl_plan_manage:
                    startActivity(new Intent(activity, PlanManageActivity.class));
                    break;
                case R.id.rl_my_plan://我的计划
                    startActivity(new Intent(activity, PersonDatasActivity.class));
                    break;
                case R.id.rl_user_feedback:
                    startActivity(new Intent(activity, UserFeedbackActivity.class));
                    break;
                case R.id.rl_user_question:
                    startActivity(new Intent(activity, NormalQuestionActivity.class));
                    break;
                case R.id.rl_user_evaluate:
                    AppRater.rateApp(activity);
                    break;
                case R.id.rl_setting:
                    startActivity(new Intent(activity, PersonalSettingActivity.class));
                    break;
                case R.id.rl_about_us:
                    startActivity(new Intent(activity, AboutUsActivity.class));
                    break;
                case R.id.tv_amount_fans:
                case R.id.tv_fans:
                    startActivity(new Intent(activity, MyFansActivity.class));
                    break;
                case R.id.tv_amount_attention:
                case R.id.tv_attention:
                    startActivity(new Intent(activity, MyAttentionActivity.class));
                    break;
                case R.id.tv_amount_integral:
                case R.id.tv_integral:
                    startActivity(new Intent(activity, ScoreDetailActivity.class));
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(tag,requestCode+"::::"+resultCode);
        if (data == null) {
            LogUtil.e(tag,"没拿到结果");
        }else {
            // The upload runs only when both the request code and the result code are 1 and an
            // uploadImageUrl extra is returned.
            if (requestCode==1&&resultCode==1) {
                String uploadImageUrl = data.getStringExtra("uploadImageUrl");
                LogUtil.e(tag,uploadImageUrl);
                uploadAvatar(uploadImageUrl);
            }
        }
    }

    /**
     * 上传头像
     *
     * @param uploadImageUrl 头像地址
     */
    private void uploadAvatar(String uploadImageUrl) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().updateAvatar(token, uploadImageUrl).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // Only status_code is read from the reply; 00600 shows the new image.
                        // avatarUrl picks up the change on the next loadUserInfo.
                        if ("00600".equals(JsonUtil.getValue(response.body(), "status_code"))) {
                            ImageLoader2.loadImage(uploadImageUrl, avatarView);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure logs the message and shows a toast; unsuccessful HTTP
                    // responses are ignored.
                    LogUtil.e(tag, "上传头像失败：" + t.getMessage());
                    Toast.makeText(App.getAppContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
