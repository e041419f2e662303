/*
 * Shows the rice detail list under a title bar. initView wraps a ScoreDetailAdapter in an
 * LRecyclerViewAdapter, configures pull-to-refresh and starts a refresh, and every refresh calls
 * loadScoreDetails. That method fetches the details with the saved token and, on status 11700,
 * replaces the adapter's data. Each exit path calls refreshComplete, so the refresh indicator is
 * stopped whether or not the load worked.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.ScoreDetailAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.ScoreDetailBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 米粒详情
 */

public class ScoreDetailActivity extends BaseActivity {
    private final String TAG = "ScoreDetailActivity";

    @Bind(R.id.recycler_view_score)
    LRecyclerView recyclerView;

    private ScoreDetailAdapter scoreDetailAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_score_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "米粒详情";
    }

    @Override
    public void initView() {
        scoreDetailAdapter = new ScoreDetailAdapter(this);

        //包装后的LRecyclerView
        lRecyclerViewAdapter = new LRecyclerViewAdapter(scoreDetailAdapter);

        // The wrapper, not the inner adapter, is set on the view. The inner adapter still holds
        // the data and is updated directly in loadScoreDetails.
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Each pull, and the programmatic refresh below, reloads the whole list from the server.
        // No page index is sent.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadScoreDetails();
            }
        });

        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");

        // Triggers the refresh listener set above to start the first load, so the listener has to
        // be registered before this call.
        recyclerView.refresh();

        DividerDecoration divideLine =
                new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recycler_view_divide_line_height)
                .setColorResource(R.color.dividingLineColor).build();
        // The divider is added after the refresh starts; decorations apply to rows whenever they
        // are laid out, so the order does not matter for the first load.
        recyclerView.addItemDecoration(divideLine);
    }

    private void loadScoreDetails() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getScoreDetail(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        ScoreDetailBean scoreDetailBean = JsonUtil.fromJson(response.body(), ScoreDetailBean.class);
                        // "11700" marks a successful reply. Calling clearData before addData makes
                        // each refresh replace the list rather than append to it. The count passed
                        // to refreshComplete is the number just loaded, so 8 rows gives
                        // refreshComplete(8).
                        if ("11700".equals(scoreDetailBean.status_code)) {
                            scoreDetailAdapter.clearData();
                            scoreDetailAdapter.addData(scoreDetailBean.msg);
                            recyclerView.refreshComplete(scoreDetailBean.msg.size());
                        } else {
                            recyclerView.refreshComplete(0);
                        }
                    } else {
                        // Non-2xx replies, and bodies with another status code, still complete the
                        // refresh with zero items.
                        recyclerView.refreshComplete(0);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    recyclerView.refreshComplete(0);
                }
            });
        } else {
            // Without a token no request is made, but the refresh is still completed so the header
            // does not keep spinning.
            recyclerView.refreshComplete(0);
        }
    }
}
