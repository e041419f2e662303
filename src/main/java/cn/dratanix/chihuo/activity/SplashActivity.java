/*
 * Shows the splash image fading in and, after a fixed delay, decides where the user goes. If the
 * guide flag is unset it opens GuideActivity, and if no token is stored it opens LoginActivity.
 * Otherwise checkPlan asks the server, and the answer opens MainActivity or MyPlanActivity.
 * initView also loads the chat client's groups and conversations and registers a push alias for
 * the logged-in user. The delayed Runnable is kept in a field so onDestroy can cancel it.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.a.a.c;
import com.hyphenate.chat.EMClient;

import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @Bind(R.id.iv_splash)
    ImageView ivSplash;


    private  final String tag = SplashActivity.class.getSimpleName();

    @Override
    public View createContentView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_splash, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // token must be read before navigateNext, because the delayed runnable and checkLogin both
        // read this field.
        token = SpUtils.getToken();
        navigateNext();
        // Fades from 10% to full opacity over 1000 ms and keeps full opacity once the animation
        // ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
        ivSplash.startAnimation(alphaAnimation);
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        setJPushAlias();
    }

    private void setJPushAlias() {
        String registrationID = JPushInterface.getRegistrationID(this);

        LogUtil.e(tag,  registrationID);
        String token = SpUtils.getToken();
        // The alias is set only when both a push registration id and a login token exist.
        if (!TextUtils.isEmpty(registrationID) && !TextUtils.isEmpty(token)) {
            // The alias is the stored userID as text, or "-1" when none is stored.
            JPushInterface.setAlias(this, String.valueOf(SpUtils.getInt("userID",-1)), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    // Only a result code of 0 is logged, and other results are ignored.
                    if (i == 0) {
                        LogUtil.e(tag,  "极光别名设置成功了");
                        LogUtil.e(tag,  s);
                    }
                }
            });

        }

    }

    @Override
    public void initStatusBar() {
        c.b(this);
    }

    public void navigateNext() {

       // The runnable is assigned to navigateRunnable inside the call so that onDestroy can remove
       // exactly this posting, which runs after 2100 ms.
       App.getMainHandler().postDelayed(navigateRunnable = new Runnable() {
            @Override
            public void run() {
                if (SpUtils.getBoolean("isGuideShowed", false)) {
                    // With the guide already shown, a missing token leads to login and a present
                    // token goes through the plan check.
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        checkLogin();
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    finish();
                }
            }
        }, 2100);

    }

    private String token;

    private Runnable navigateRunnable;

    @Override
    protected void onDestroy() {
        // Removing the pending callback keeps navigation from starting activities after the splash
        // is destroyed, for example when the user leaves during the delay.
        App.getMainHandler().removeCallbacks(navigateRunnable);
        super.onDestroy();
    }

    private void checkLogin() {

        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().checkPlan(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag,  response.body());
                        String code = JsonUtil.getValue(response.body(), "status_code");
                        // A matching status_code opens MainActivity, and any other code in a
                        // successful response sends the user to plan setup.
                        if ("07000".equals(code)) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            goToMyPlan();
                        }
                    } else {
                        // An unsuccessful HTTP response, like a network failure below, still opens
                        // MainActivity so the user does not stay on the splash.
                        Intent intent = new Intent(App.getAppContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Intent intent = new Intent(App.getAppContext(), MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
        }
    }

    private void goToMyPlan() {
        Intent intent = new Intent(this, MyPlanActivity.class);
        // MyPlanActivity gets isAlreadySetMyPlan as false on this path, and finish keeps back
        // navigation from returning to the splash.
        intent.putExtra("isAlreadySetMyPlan", false);
        startActivity(intent);
        finish();
    }
}
