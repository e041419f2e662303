/*
 * Screen for writing a comment on a moment, or a reply to a named user. createContentView inflates
 * the layout and binds etContent. initView then reads momentId, toId and nickName from the intent,
 * sets the hint and raises the keyboard. A publish click trims the text and sends it through
 * ApiClient using those three fields. When the server reports success, each open
 * MomentDetailActivity reloads its first fragment and this screen closes.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.KeyboardUtils;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteCommentActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText etContent;
    private final String tag = "WriteCommentActivity";
    private String nickName;
    private int momentId;
    private int toId;


    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_write_comment, null);
        // This bind fills etContent; initView and the click handler would hit a null field without
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        momentId = intent.getIntExtra("momentId", 0);
        // A missing momentId leaves the default 0, and this early return skips reading toId,
        // setting the hint and raising the keyboard.
        if (momentId == 0) {
            return;
        }
        toId = intent.getIntExtra("toId", 0);
        // A null or empty nickName means a plain comment rather than a reply; it is reset to "" so
        // the request sends an empty string instead of null.
        if (TextUtils.isEmpty(nickName)) {
            etContent.setHint("评论ta");
            nickName = "";
        } else {
            etContent.setHint("回复 " + nickName);
        }
        // Focus and the keyboard are posted to the main handler to run 100 ms later, not directly
        // inside initView.
        App.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                KeyboardUtils.showKeyboard(WriteCommentActivity.this);
            }
        }, 100);
    }

    @OnClick({R.id.ll_go_back, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_publish:
                // Trimming makes whitespace-only input count as empty, so it is rejected with a
                // toast.
                String comment = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast("评论内容不能为空");
                    return;
                }
                sendComment(comment);
                break;
        }
    }


    private void sendComment(String comment) {
        String token = SpUtils.getToken();
        // With no saved token the method returns silently: no request and no toast.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getApiService().addFoodComment(token, momentId, comment, toId, nickName).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx response, or any status_code other than "03500", shows nothing and
                // leaves the screen open.
                if (response.isSuccessful()) {

                    LogUtil.error(tag, response.body());
                    String statuscode = JsonUtil.getJsonString(response.body(), "status_code");
                    if ("03500".equals(statuscode)) {
                        ToastUtils.showToast("发布成功");
                        ArrayList<Activity> activities = ((App) App.getAppContext()).getActivities();
                        // Refresh any open moment detail screen so the new comment shows up
                        for (int i = 0; i < activities.size(); i++) {
                            if (activities.get(i) instanceof MomentDetailActivity) {
                                MomentDetailActivity activity = (MomentDetailActivity) activities.get(i);
                                // The guard skips detail screens whose fragment list is empty or
                                // whose first entry is null.
                                if (activity.getFragments().size() > 0 && activity.getFragments().get(0) != null) {
                                    activity.getFragments().get(0).loadData();
                                }
                            }
                        }
                        // The screen closes only after a successful post.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only failures that produce no response land here; server error replies go
                // through onResponse.
                ToastUtils.showToast("发布失败，请检查网络");
            }
        });
    }
}
