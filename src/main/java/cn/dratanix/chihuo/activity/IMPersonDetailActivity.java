/*
 * Shows another user's profile, fetched from the server for the "userID" intent extra, and lets
 * the viewer enlarge the avatar, open that user's moments, start a chat, or follow or unfollow.
 * initView starts loadPersonInfo only for a real id; the asynchronous response fills nickName and
 * avatar and calls showPersonInfo to fill the bound views. onClick depends on that state: the chat
 * button refuses until a nickname has arrived. The follow button chooses between follow and
 * unfollow from its own current label, which showPersonInfo, addAttention and cancelAttention keep
 * in step.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.IMPersonInfoBean;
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

public class IMPersonDetailActivity extends BaseActivity {
    private final String tag = "IMPersonDetailActivity";
    @Bind(R.id.circle_iv_avatar)
    CircleImageView circleIvAvatar;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.tv_attention_amount)
    TextView tvAttentionAmount;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.iv_person_first_picture)
    ImageView ivPersonFirstPicture;
    @Bind(R.id.iv_person_second_picture)
    ImageView ivPersonSecondPicture;
    @Bind(R.id.iv_person_third_picture)
    ImageView ivPersonThirdPicture;
    @Bind(R.id.btn_add_to_attention)
    Button btnAddToAttention;
    @Bind(R.id.ll_item_age)
    LinearLayout llItemAge;
    @Bind(R.id.ll_person_picture)
    LinearLayout llPersonPicture;
    /**
     * Profile owner's id, -1 when the extra is missing, in which case nothing is requested.
     */
    private int userId;
    /**
     * Set only by a successful profile response and null before that, which onClick checks before
     * opening a chat.
     */
    private String nickName;
    private String avatar;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_imperson_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("userID", -1);
        if (userId != -1) {
            loadPersonInfo();
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "个人信息";
    }

    /**
     * Nothing is requested when no token is stored. Retrofit on Android delivers the callback on
     * the main thread, so the views can be updated directly.
     */
    private void loadPersonInfo() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().getPersonalInfo(token, userId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // Fields are set and views filled only when status_code is "09900"; other
                        // codes and failed calls change nothing.
                        IMPersonInfoBean imPersonInfoBean = JsonUtil.fromJson(response.body(), IMPersonInfoBean.class);
                        String status_code = imPersonInfoBean.status_code;
                        if ("09900".equals(status_code)) {
                            IMPersonDetailActivity.this.nickName = imPersonInfoBean.msg.username;
                            IMPersonDetailActivity.this.avatar = imPersonInfoBean.msg.avatar;
                            IMPersonDetailActivity.this.showPersonInfo(imPersonInfoBean.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

        }
    }

    private void showPersonInfo(IMPersonInfoBean.PersonBean msg) {
        int gender_female = Color.parseColor("#ff77ae");
        int gender_male = Color.parseColor("#59c1f1");
        tvNickName.setText(msg.username);
        // The gender test is an exact match on "女" (female); any other value, null included, gets
        // the male icon and the other background color.
        ivGender.setImageResource("女".equals(msg.sex) ? R.mipmap.im_female : R.mipmap.im_male);
        llItemAge.setBackgroundColor("女".equals(msg.sex) ? gender_female : gender_male);
        tvAge.setText(String.valueOf(msg.age));
        tvConstellation.setText(msg.constellation);
        tvAttentionAmount.setText(String.valueOf(msg.fans));
        tvSignature.setText(msg.signText);
        // A fansStatus of 3 or 4 labels the button "取消关注" (unfollow), and any other value labels
        // it "添加关注" (follow); onClick later reads this label back.
        if(msg.fansStatus == 3 || msg.fansStatus == 4) {
            btnAddToAttention.setText("取消关注");
        }else {
            btnAddToAttention.setText("添加关注");
        }
        LogUtil.e(tag,msg.avatar);
        //加载头像
        ImageLoader2.loadImage(msg.avatar, circleIvAvatar);
        //加载照片
        for (int i = 0; i < msg.pic.size(); i++) {
            // Only the first three picture paths are shown, each prefixed with
            // BuildConfig.baseUrl, and each view is made visible if it was gone. For example, five
            // paths fill the three views and the last two are skipped.
            if(i==0) {
                ImageLoader2.loadImage(BuildConfig.baseUrl+msg.pic.get(0), ivPersonFirstPicture);
                if(View.GONE == ivPersonFirstPicture.getVisibility()) {
                    ivPersonFirstPicture.setVisibility(View.VISIBLE);
                }
            }else if(1 == i) {
                ImageLoader2.loadImage(BuildConfig.baseUrl+msg.pic.get(1), ivPersonSecondPicture);
                if(View.GONE == ivPersonSecondPicture.getVisibility()) {
                    ivPersonSecondPicture.setVisibility(View.VISIBLE);
                }
            }else if(2 == i) {
                ImageLoader2.loadImage(BuildConfig.baseUrl+msg.pic.get(2), ivPersonThirdPicture);
                if(View.GONE == ivPersonThirdPicture.getVisibility()) {
                    ivPersonThirdPicture.setVisibility(View.VISIBLE);
                }
            }
        }
        // With no pictures the row turns INVISIBLE rather than GONE, so it still takes up its
        // space.
        if(msg.pic.size() == 0) {
            llPersonPicture.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * One handler for five views, dispatched on the view id. myID is the logged-in user's stored
     * id, 0 when none is stored; comparing it with userId blocks chatting with or following
     * oneself.
     */
    @OnClick({R.id.circle_iv_avatar, R.id.rl_personal_moment, R.id.ll_person_picture, R.id.btn_send_message, R.id.btn_add_to_attention})
    public void onClick(View v) {
        int myID = SpUtils.getInt("userID",0);
        switch (v.getId()) {
            case R.id.circle_iv_avatar:
                // The avatar opens enlarged only once the profile response has supplied one.
                if(!TextUtils.isEmpty(avatar)) {
                    Intent intent = new Intent(this,BigAvatarActivity.class);
                    intent.putExtra("avatar",avatar);
                    startActivity(intent);
                }
                break;
            case R.id.rl_personal_moment:
                Intent intent1 = new Intent(this,SomeoneAllMomentActivity.class);
                intent1.putExtra("userID",userId);
                intent1.putExtra("nickName",nickName);
                startActivity(intent1);
                break;
            // The picture row opens the same moments screen, with the same extras, as the moments
            // row above.
            case R.id.ll_person_picture:
                Intent intent2 = new Intent(this,SomeoneAllMomentActivity.class);
                intent2.putExtra("userID",userId);
                intent2.putExtra("nickName",nickName);
                startActivity(intent2);
                break;
            case R.id.btn_send_message:
                if(nickName == null) {
                    ToastUtils.showToast("当前并未获得昵称");
                }else {
                    if(userId == myID) {
                        ToastUtils.showToast("自己不能跟自己聊天");
                    }else {
                        // Passes the three extras IMChatActivity reads in initView: userID,
                        // nickName and avatar.
                        Intent intent = new Intent(this,IMChatActivity.class);
                        intent.putExtra("userID",userId);
                        intent.putExtra("nickName",nickName);
                        intent.putExtra("avatar",avatar);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_add_to_attention:
                if(userId == myID) {
                    ToastUtils.showToast("自己不能关注自己");
                }else {
                    // The button label holds the follow state: "取消关注" means unfollow is on offer,
                    // so the request sent is the opposite of the current state.
                    String attentionMsg = btnAddToAttention.getText().toString().trim();
                    if("取消关注".equals(attentionMsg)) {
                        cancelAttention();
                    }else {
                        addAttention();
                    }
                }
                break;
        }
    }

    /**取消关注
     *
     */
    private void cancelAttention() {
        // Sends the token and target id; on status_code "10200" it shows a toast and sets the
        // label back to follow. Other codes and failed calls leave the label as it was.
        String token = SpUtils.getToken();
        Call<String> call = ApiClient.getApiService().cancelAttention(token, userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    LogUtil.e(tag,response.body());
                    String status_code = JsonUtil.getJsonValue(response.body(), "status_code");
                    if("10200".equals(status_code)) {
                        ToastUtils.showToast("取关成功");
                        btnAddToAttention.setText("添加关注");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * 添加关注
     */
    private void addAttention() {
        // On status_code "10100" the label switches to unfollow. Any other code, or a failed call,
        // only shows a failure toast, so the label still offers follow.
        String token = SpUtils.getToken();
        Call<String> call = ApiClient.getApiService().addAttention(token, userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    LogUtil.e(tag,response.body());
                    String status_code = JsonUtil.getJsonValue(response.body(), "status_code");
                    if("10100".equals(status_code)) {
                        ToastUtils.showToast("添加关注成功");
                        btnAddToAttention.setText("取消关注");
                    }else {
                        ToastUtils.showToast("添加关注失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showToast("添加关注失败，可能是网络原因");
            }
        });
    }

}
