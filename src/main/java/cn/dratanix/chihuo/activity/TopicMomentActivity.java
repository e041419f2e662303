/*
 * Shows the moments under one topic, named by the "topicName" extra, as a paged pull-to-refresh
 * list. refreshMoments fetches the first page for the topic and replaces the adapter's data.
 * loadMore follows the nextPageUrl that came with the last page and appends its moments, and it
 * marks the list as having no more when that URL is empty. Status "04600" marks a usable page, and
 * both requests ask for pageSize (10) items. Tapping a moment opens MomentDetailActivity with its
 * sid. If the extra is missing or empty, the list is never set up and the title is that same
 * value.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.MomentAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 话题内容
 */
public class TopicMomentActivity extends BaseActivity {

    private final String TAG = "TopicMomentActivity";
    private LRecyclerView recyclerView;
    private MomentAdapter momentAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Page size sent with both the first-page and the next-page requests.
     */
    private int pageSize = 10;
    /**
     * Starts empty, so loadMore reports no more until a page response supplies a next URL.
     */
    private String nextPageUrl = "";
    private String topicName;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_topic_moment, null);
        ButterKnife.bind(this, view);
        // initView and getDefaultTitle both read topicName, so it has to be set before either of
        // them runs.
        topicName = getIntent().getStringExtra("topicName");
        return view;
    }

    @Override
    public void initView() {
        // Without a topic name, no list is set up and no request is made; recyclerView stays null.
        if(!TextUtils.isEmpty(topicName)) {
            initRecyclerView();
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return topicName;
    }

    private void initRecyclerView() {
        // Looked up directly, because this field carries no @Bind annotation.
        recyclerView = (LRecyclerView) findViewById(R.id.recycler_view);
        momentAdapter = new MomentAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(momentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMoments();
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
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        // Starts the first load through the refresh listener, which calls refreshMoments.
        recyclerView.refresh();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(TopicMomentActivity.this, MomentDetailActivity.class);
                // i indexes momentAdapter's data. The moment's sid goes to the detail screen as
                // "momentId".
                intent.putExtra("momentId", ((AllMomentBean.MsgBean.DataBean) momentAdapter.getData().get(i)).sid);
                startActivity(intent);
            }
        });

        // A long-click listener is registered, but its body is empty, so long presses do nothing.
        wrapperAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    private void loadMore() {
        // An empty or null next URL means the last page has been reached.
        if(TextUtils.isEmpty(nextPageUrl)) {
            recyclerView.setNoMore(true);
        } else {
            String userToken = SpUtils.getToken();
            if(!TextUtils.isEmpty(userToken)) {
                // Requests the stored next-page URL with the token and the page size; the topic
                // name is not sent again here.
                ApiClient.getApiService().getPagedUrl(nextPageUrl,userToken,pageSize)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if(response.isSuccessful()) {
                                    LogUtil.e(TAG,response.body());
                                    AllMomentBean bean = JsonUtil.fromJson(response.body(),AllMomentBean.class);
                                    if("04600".equals(bean.status_code)) {

                                        momentAdapter.addData(bean.msg.data);
                                        // Moving nextPageUrl forward makes the next call fetch the
                                        // following page. When the server sends an empty or null
                                        // URL, the next loadMore ends with setNoMore.
                                        nextPageUrl = bean.msg.next_page_url;
                                        recyclerView.refreshComplete(bean.msg.data.size());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                recyclerView.refreshComplete(pageSize);
                                // nextPageUrl is not moved forward on failure, so the footer's
                                // tap-to-retry calls loadMore again for the same page.
                                recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                    @Override
                                    public void reload() {
                                        loadMore();
                                    }
                                });
                            }
                        });
            }
        }
    }

    private void refreshMoments() {
        String userToken = SpUtils.getToken();
        if (!TextUtils.isEmpty(userToken)) {
            // Fetches the first page of moments for topicName, sending the same token and page
            // size as loadMore.
            ApiClient.getApiService().getTopicMoments(userToken,topicName,pageSize)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                final AllMomentBean bean = JsonUtil.fromJson(response.body(), AllMomentBean.class);

                                if ("04600".equals(bean.status_code)) {

                                    // Clearing first makes a refresh replace the list. Taking this
                                    // page's next URL restarts paging from the beginning.
                                    momentAdapter.clear();
                                    nextPageUrl = bean.msg.next_page_url;
                                    momentAdapter.addData(bean.msg.data);
                                    recyclerView.refreshComplete(bean.msg.data.size());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            recyclerView.refreshComplete(pageSize);
                            // On a network failure the list's refresh is ended and a toast is
                            // shown.
                            Toast.makeText(TopicMomentActivity.this, "网络不给力啊", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

}
