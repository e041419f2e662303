/*
 * Shows a pull-to-refresh list of topics and hands the one the user taps back to the activity that
 * started it. initView sets up the list and its listeners and starts a refresh at once. refresh
 * fetches the topic list with the stored token, and an accepted reply replaces both the adapter's
 * rows and the topicBean field. The click handler reads topicBean, so taps do nothing until one
 * refresh has been accepted. A tap returns the chosen topic's id and name as RESULT_OK extras and
 * closes the screen.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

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

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTopicActivity extends BaseActivity {
    private final String tag = "SelectTopicActivity";

    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;

    /**
     * Wraps listAdapter so the list can add its refresh header and loading footer; the item click
     * listener is set on this wrapper, not on listAdapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;

    private SelectTopicAdapter listAdapter;
    /**
     * Last parsed reply whose status_code was "20000", or null before any such reply; the click
     * handler looks up entries in its msg list.
     */
    private TopicBean topicBean;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_select_topic, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "选择话题";
    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        listAdapter = new SelectTopicAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setRefreshProgressStyle(22); //设置刷新样式
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);  //设置下拉刷新箭头
        recyclerView.setLoadingMoreProgressStyle(22);
        // Load-more is switched off, so only the pull-down refresh fetches data.
        recyclerView.setLoadMoreEnabled(false);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerView.setHeaderViewColor(R.color.colorAccent,R.color.dark, android.R.color.white);

        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中","没有更多了","网络不给力啊，点击再试一次吧");
        // Fires the refresh listener right away, so the first fetch happens as the screen opens
        // rather than after a pull.
        recyclerView.refresh();

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if(topicBean!=null){
                    // listAdapter was filled from this same msg list in refresh, so the row
                    // position picks the entry shown at that row.
                    TopicBean.MsgBean msgBean = topicBean.msg.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("topicId",msgBean.id);
                    intent.putExtra("topicName",msgBean.topic);
                    // The caller receives "topicId" and "topicName" from the tapped entry with
                    // RESULT_OK, and finish closes the picker.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    private void loadMore() {
    }

    /**
     * Sends nothing when no token is stored. refreshComplete is called on status "20000" and on a
     * network failure.
     */
    private void refresh() {
        String token = SpUtils.getToken();
        if(!TextUtils.isEmpty(token)){
            ApiClient.getApiService().getTopicList(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()){
                        LogUtil.e(tag,response.body());
                        TopicBean bean = JsonUtil.fromJson(response.body(), TopicBean.class);
                        if("20000".equals(bean.status_code)){
                            topicBean = bean;
                            // Clearing before appending makes each refresh replace the rows
                            // instead of adding to them; with 8 topics, refreshComplete then
                            // receives 8.
                            listAdapter.clearItems();
                            listAdapter.appendItems(topicBean.msg);
                            recyclerView.refreshComplete(topicBean.msg.size());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed call leaves the current rows in place and ends the refresh with
                    // their count.
                    recyclerView.refreshComplete(listAdapter.getItemCount());
                }
            });
        }
    }
}
