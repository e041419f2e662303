/*
 * Shows the user's rice score page. createContentView inflates the layout, binds the views and
 * puts an adapter in the recycler. initView then fetches the task list with the saved token and
 * fills the avatar, header texts and adapter from the reply. The scoreAdapter field is shared
 * between the two steps, so createContentView must run before initView or setTaskList would hit a
 * null adapter. The back row closes the screen and tv_score_detail opens ScoreDetailActivity.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.TaskListAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.TaskListBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  我的米粒
 */
public class ScoreActivity extends BaseActivity {

    @Bind(R.id.recycleview_score)
    RecyclerView recycleviewScore;
    private TaskListAdapter scoreAdapter;
    private List<TaskListBean.MsgBean.ListBean> taskList;
    private String avatarUrl;
    private static final String TAG = "ScoreActivity";
    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.circle_iv_avatar_socre)
    CircleImageView circleIvAvatarSocre;
    @Bind(R.id.tv_nick_name_score)
    TextView tvNickNameScore;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.tv_rice_detail)
    TextView tvRiceDetail;
    @Bind(R.id.ll_score_personinfo)
    LinearLayout llScorePersoninfo;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_score, null);
        ButterKnife.bind(this, view);
        //加载数据
        recycleviewScore.setLayoutManager(new LinearLayoutManager(this));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // taskList is still null at this point because it is only assigned in the response
        // callback; the real list reaches the adapter later through setTaskList.
        scoreAdapter = new TaskListAdapter(layoutInflater, taskList, this);
        recycleviewScore.setAdapter(scoreAdapter);
        return view;


    }

    @Override
    public void initView() {

        // With a null or empty token no request is made, and the header and list stay as inflated.
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            //显示头部信息
            ApiClient.getApiService().getTaskList(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                        // Retrofit gives a null body for a non-2xx reply, so such replies end
                        // handling with the views untouched.
                        if (response.body() == null) {
                            return;
                        }
                        Log.d("ScoreActivity",response.body());
                        TaskListBean taskListBean = JsonUtil.fromJson(response.body(), TaskListBean.class);
                        //加载头像
                        avatarUrl = taskListBean.msg.avatar;
                        // The avatar loads only when a URL is present; otherwise the circle image
                        // keeps its layout default.
                        if (!TextUtils.isEmpty(avatarUrl)){
                            ImageLoader2.displayImage(avatarUrl,circleIvAvatarSocre);
                        }

                        //加载昵称
                        tvNickNameScore.setText(taskListBean.msg.username);

                        //加载米粒
                        tvSignature.setText("米粒儿："+taskListBean.msg.riceTotal);

                        //加载奖励详情
                        tvRiceDetail.setText("今天已获得"+taskListBean.msg.riceGet+"米粒，完成全部任务还可获得"+taskListBean.msg.riceCanget+"米粒哦");

                        //加载数据
                        taskList = taskListBean.msg.list;
                        // Hands the parsed list to the adapter built in createContentView, which
                        // is how the rows first appear.
                        scoreAdapter.setTaskList(taskList);
                }

                // A network failure leaves the screen as inflated, with no message and no retry.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    @OnClick({R.id.ll_go_back, R.id.tv_score_detail})
    public void onClick(View view) {
        // Only the two ids registered in the annotation reach here; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_score_detail:
                startActivity(new Intent(this, ScoreDetailActivity.class));
                break;
        }
    }

}
