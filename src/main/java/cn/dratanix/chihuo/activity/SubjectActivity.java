/*
 * Lists topics fetched in a single request as a refreshable list, and tapping one opens
 * ArticleDetailActivity on a URL built from the build's base URL and the topic id. initView wires
 * a TopicAdapter wrapped in an LRecyclerViewAdapter, a divider and the pull-to-refresh listener,
 * then starts a refresh that reaches refreshData. refreshData replaces all items with the server's
 * list and ends the refresh on each branch, including a missing token, a non-matching status and a
 * network failure.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.TopicAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.SubjectBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectActivity extends BaseActivity {


    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    private TopicAdapter subjectAdapter;
    /**
     * Tag under which response bodies and failures are logged.
     */
    private final String tag = "TopicActivity";

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_subject, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "专题";
    }

    @Override
    public void initView() {


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new TopicAdapter<>(this);
        wrapperAdapter = new LRecyclerViewAdapter(subjectAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        // The divider's height and its padding both use the same dimension resource.
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recycler_view_divide_line_height)
                .setPadding(R.dimen.recycler_view_divide_line_height)
                .setColorResource(R.color.dividingLineColor)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Load-more is switched off, so the list is filled only by refreshes.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中",
                "没有更多了",
                "网络不给力啊，点击再试一次吧");
        // Triggers the refresh listener above, so topics load as soon as the screen opens.
        recyclerView.refresh();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SubjectActivity.this, ArticleDetailActivity.class);
                // position indexes TopicAdapter's item list, so a topic with id 7 opens baseUrl +
                // "api/subject_detail/7".
                intent.putExtra("linkUrl", BuildConfig.baseUrl + "api/subject_detail/" + ((SubjectBean.MsgBean) subjectAdapter.getItems().get(position)).id);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {


    }

    private void refreshData() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {


            ApiClient.getApiService().getSubjects(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag,  response.body());

                        SubjectBean subjectBean = JsonUtil.fromJson(response.body(), SubjectBean.class);

                        // Items are replaced only when status_code equals this string, and
                        // otherwise the current rows stay.
                        if ("20000".equals(subjectBean.status_code)) {

                            // Clearing first keeps repeated refreshes from stacking duplicate
                            // topics.
                            subjectAdapter.clearItems();
                            subjectAdapter.addItems(subjectBean.msg);
                            // The item count goes to the list, so 5 topics gives
                            // refreshComplete(5).
                            recyclerView.refreshComplete(subjectBean.msg.size());

                        } else {
                            // Zero is reported on each unsuccessful branch so that the refresh
                            // header still closes.
                            recyclerView.refreshComplete(0);
                        }
                    } else {
                        recyclerView.refreshComplete(0);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(tag, String.valueOf(t));
                    recyclerView.refreshComplete(0);
                }
            });
        } else {
            // Without a token no request is made, but the refresh that was started is still
            // completed.
            recyclerView.refreshComplete(0);
        }
    }
}
