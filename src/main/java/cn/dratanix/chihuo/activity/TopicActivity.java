/*
 * Shows the list of topics in a pull-to-refresh list and opens TopicMomentActivity for a tapped
 * topic. initView sets up the list with load-more turned off, then starts a refresh whose listener
 * calls loadTopics. loadTopics fetches the full list with the stored token. On status "20000" it
 * replaces the adapter's items and reports the count back to the list. Every other outcome reports
 * zero. The last parsed response is kept in topicBean.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.SelectTopicAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.TopicBean;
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

public class TopicActivity extends BaseActivity {

    private final String TAG = "TopicActivity";

    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    /**
     * Holds the topic data; the list itself is given the wrapping adapter below.
     */
    private SelectTopicAdapter topicAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private TopicBean topicBean;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_select_topic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "话题";
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new SelectTopicAdapter(this);
        // Wraps the data adapter so the list can add its refresh header and loading footer around
        // the items.
        lRecyclerAdapter = new LRecyclerViewAdapter(topicAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recycler_view_divide_line_height)
                .setPadding(R.dimen.recycler_view_divide_line_height)
                .setColorResource(R.color.dividingLineColor)
                .build();
        recyclerView.addItemDecoration(divider);



        recyclerView.setRefreshProgressStyle(22);
        //设置头部箭头
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // With load-more off, scrolling to the end never reaches the empty loadMore; the whole
        // list comes from one request.
        recyclerView.setLoadMoreEnabled(false);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads the whole list rather than adding to it.
                loadTopics();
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
        // Starts the first load through the refresh listener above.
        recyclerView.refresh();

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes topicAdapter's items. The topic's name is passed as
                // "topicName", which TopicMomentActivity reads for both its title and its query.
                TopicBean.MsgBean topic = (TopicBean.MsgBean)topicAdapter.getItems().get(position);
                Intent intent = new Intent(TopicActivity.this, TopicMomentActivity.class);
                intent.putExtra("topicName",topic.topic);
                startActivity(intent);
            }
        });

    }

    private void loadMore() {

    }

    private void loadTopics() {
        String userToken = SpUtils.getToken();
        // Without a stored token, no request is sent.
        if (!TextUtils.isEmpty(userToken)) {
            ApiClient.getApiService().getTopicList(userToken)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                topicBean = JsonUtil.fromJson(response.body(), TopicBean.class);
                                if ("20000".equals(topicBean.status_code)) {
                                    // Clearing before appending makes a refresh replace the list
                                    // instead of duplicating it. refreshComplete receives the
                                    // number of topics that arrived.
                                    topicAdapter.clearItems();
                                    topicAdapter.appendItems(topicBean.msg);
                                    recyclerView.refreshComplete(topicBean.msg.size());
                                } else {
                                    // Any status other than "20000" reports zero new items.
                                    recyclerView.refreshComplete(0);
                                }
                            } else {
                                recyclerView.refreshComplete(0);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // On a network failure, zero items are reported and the user sees a
                            // toast.
                            recyclerView.refreshComplete(0);
                            Toast.makeText(TopicActivity.this, "网络不给力啊", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
