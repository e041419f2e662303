/*
 * Shows the daily tasks of one plan in a pull-to-refresh list. initView wraps the item adapter for
 * the LRecyclerView, sets up the refresh visuals and then calls refresh() itself. That refresh,
 * like a later pull gesture, reaches loadDailyTasks through the refresh listener. loadDailyTasks
 * sends the token and the plan id to the API. When the reply is accepted, it replaces the list's
 * items and ends the refresh with the item count.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.DailyTaskAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.DailyTaskBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyTaskActivity extends BaseActivity {

    @Bind(R.id.recycler_view_day_plan)
    LRecyclerView recyclerView;

    private DailyTaskAdapter dailyTaskAdapter;
    /**
     * Wrapper given to the LRecyclerView. Item changes go through dailyTaskAdapter, which it
     * wraps.
     */
    private LRecyclerViewAdapter recyclerAdapter;

    @Override
    public View createContentView() {
        View inflate = View.inflate(this, R.layout.activity_daily_task, null);
        // Fills the @Bind field recyclerView from the inflated layout through the generated
        // binder.
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "每日安排";
    }

    @Override
    public void initView() {
        dailyTaskAdapter = new DailyTaskAdapter<>(this);
        recyclerAdapter = new LRecyclerViewAdapter(dailyTaskAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh animation
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This listener is the only route to loading data, both for the user's pull and
                // for the refresh() call at the end of initView.
                DailyTaskActivity.this.loadDailyTasks();
            }
        });

        // Load-more is off, so the empty listener below never matters and every load replaces the
        // whole list.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置头部加载颜色
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置底部加载颜色
        recyclerView.setFooterViewHint("加载中","没有更多了","网络不给力啊，点击再试一次吧");//设置底部加载文字提示
        //触发下拉刷新
        recyclerView.refresh();

    }

    private void loadDailyTasks() {
        String token = SpUtils.getToken();
        // Reads the plan id from the launching intent and falls back to 0 when the extra is
        // absent.
        int planId = getIntent().getIntExtra("planId",0);
        // When no token is stored, no request is sent.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getDailyTasks(token, planId)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                DailyTaskBean dailyTaskBean = JsonUtil.fromJson(response.body(), DailyTaskBean.class);
                                // Only the status code "12400" counts as success. Clearing first
                                // makes each refresh replace the items instead of appending them.
                                if ("12400".equals(dailyTaskBean.status_code)) {
                                    dailyTaskAdapter.clear();
                                    dailyTaskAdapter.addItems(dailyTaskBean.msg);
                                    // Ends the refresh animation and reports how many items
                                    // arrived.
                                    recyclerView.refreshComplete(dailyTaskBean.msg.size());
                                    return;
                                }
                            }
                            // Any unsuccessful HTTP response or other status code ends the refresh
                            // with 0 items and leaves the current list as it was.
                            recyclerView.refreshComplete(0);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network or parsing failure ends the refresh the same way, with 0
                            // items.
                            recyclerView.refreshComplete(0);
                        }
                    });
        }
    }
}
