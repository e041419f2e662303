/*
 * Shows the user's circle messages in a pull-to-refresh list with paging, and marks each freshly
 * loaded first page as read on the server. Pulling down calls refreshMessages, which picks the
 * "latest" or "all" request from the isGetNewMessage extra. A successful reply replaces the
 * adapter data, stores next_page_url and then has markMessagesRead send the ids now shown.
 * Scrolling to the end calls loadMoreMessages, which follows nextPageUrl and appends. nextPageUrl
 * is the state the two paths share: it stays null until a refresh succeeds, and a null value ends
 * paging; every request is skipped when no token is stored.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.NewMessageAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.NewMessageBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMessageActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;

    private NewMessageAdapter messageAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * URL of the next page from the last successful response. It is null before the first refresh
     * succeeds and whenever the server sends none, and then loadMoreMessages only reports that
     * there is no more data.
     */
    private String nextPageUrl;
    private final String TAG = "NewMessageActivity";
    /**
     * Placeholder layout shown after the clear button empties the list; it has no binding and is
     * looked up by id in initView.
     */
    private LinearLayout emptyView;
    /**
     * Read from the isGetNewMessage extra, defaulting to true when absent. Every refresh uses it
     * to choose between the latest-messages request and the all-messages request.
     */
    private boolean getNewMessage;
    /**
     * Sent as the page size with each request, and also passed to refreshComplete whenever a
     * request does not take the success path.
     */
    private int pageSize = 10;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_new_message, null);
        // Attaches the annotated field and the click handler to the inflated tree before it is
        // handed back.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ll_go_back, R.id.tv_empty})
    public void onViewClicked(View view) {
        // Both bound ids arrive here. The clear branch only empties the local adapter and swaps in
        // the empty view; it sends nothing to the server.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_empty:
                //点击了清空. 如果为空则不处理
                if (messageAdapter.getData().size() == 0) return;
                //数据清空, 隐藏recyclerView, 显示emptyView
                messageAdapter.clearData();
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initView() {
        getNewMessage = getIntent().getBooleanExtra("isGetNewMessage", true);
        // Looks up the list again by id, and looks up the empty view, which ButterKnife does not
        // bind.
        recyclerView = (LRecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycler_view_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new NewMessageAdapter(this);
        // The recycler view and the item click listener work through this wrapper, while the
        // message data is read and changed through messageAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(messageAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);

        //设置监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                refreshMessages();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                loadMoreMessages();
            }
        });

        //下面的ProgressStyle更多属性设置请使用如下方法
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // Texts for the footer's loading, no-more-data and network-error states, in that order.
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");

        //一定要在设置监听之后执行刷新
        recyclerView.refresh();


        // The clicked position is used directly as an index into messageAdapter's data. The
        // message's xid is passed as "momentId" to MomentDetailActivity.
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击了动态...
                NewMessageBean.MsgBean.DataBean messageData = (NewMessageBean.MsgBean.DataBean) messageAdapter.getData().get(position);
                Intent intent = new Intent(NewMessageActivity.this, MomentDetailActivity.class);
                intent.putExtra("momentId",messageData.xid);
                startActivity(intent);
            }
        });
    }

    /**
     * 将所有的消息为已读状态
     */
    private void markMessagesRead() {
        // Joins the ids of every message now in the adapter with commas; for example, ids 3, 7 and
        // 9 give "3,7,9", and an empty list gives an empty string, which is still sent. It is
        // called only after a refresh has replaced the data, so the ids are those of the first
        // page.
        String token = SpUtils.getToken();
        List<NewMessageBean.MsgBean.DataBean> messageData = messageAdapter.getData();

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < messageData.size(); i++) {
            stringBuilder.append(messageData.get(i).id);
            if (i < messageData.size() - 1) {
                stringBuilder.append(",");
            }
        }
        LogUtil.e(TAG, stringBuilder.toString());

        // The reply is only logged. A failure, or any status other than the one checked, changes
        // nothing on screen.
        if (!TextUtils.isEmpty(token)){
            ApiClient.getApiService()
                    .clearUnreadMessages(token,stringBuilder.toString())
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()){
                                LogUtil.e(TAG,response.body());

                                String status_code = JsonUtil.getValue(response.body(), "status_code");
                                if ("05200".equals(status_code)){
                                    //消息清空成功
                                    LogUtil.e(TAG, "未读消息清空");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Appends the page at nextPageUrl. With no next page it only flags the list as having no more
     * data, and with an empty token it requests nothing and leaves the footer as it is.
     */
    private void loadMoreMessages() {
        if (nextPageUrl == null){
            //设置没有数据
            recyclerView.setNoMore(true);
        }else {
            String token = SpUtils.getToken();
            if (!TextUtils.isEmpty(token)){
                ApiClient.getApiService()
                        .getPagedUrl(nextPageUrl, token, pageSize)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()){
                                    LogUtil.e(TAG, response.body());
                                    NewMessageBean messageBean = JsonUtil.fromJson(response.body(), NewMessageBean.class);

                                    String status_code = messageBean.status_code;
                                    // refreshComplete gets the added item count only on this path.
                                    if ("12200".equals(status_code)){
                                        messageAdapter.addData(messageBean.msg.data);
                                        // Advancing the URL here makes the next scroll fetch the
                                        // following page. If the server sends no next URL, the
                                        // next call stops paging.
                                        nextPageUrl = messageBean.msg.next_page_url;
                                        recyclerView.refreshComplete(messageBean.msg.data.size());
                                    } else {
                                        recyclerView.refreshComplete(pageSize);
                                    }
                                } else {
                                    recyclerView.refreshComplete(pageSize);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // On a failed call, this installs a listener that repeats
                                // loadMoreMessages when the list asks to reload after a network
                                // error.
                                recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                    @Override
                                    public void reload() {
                                        loadMoreMessages();
                                    }
                                });
                            }
                        });
            }
        }
    }

    private void refreshMessages() {
        // A true flag asks the server for the latest messages, and a false flag asks for all of
        // them.
        if (getNewMessage){
            loadLatestMessages();
        }else {
            loadAllMessages();
        }
    }

    /**
     * Requests the first page with an empty filter argument, where loadAllMessages passes "all";
     * the two methods handle the reply the same way.
     */
    private void loadLatestMessages() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            ApiClient.getApiService()
                    .getCircleMessages(token, pageSize,"")
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                NewMessageBean messageBean = JsonUtil.fromJson(response.body(), NewMessageBean.class);

                                String status_code = messageBean.status_code;
                                if ("12200".equals(status_code)) {
                                    // Clearing before adding makes a refresh replace the list
                                    // rather than append to it. markMessagesRead runs after the
                                    // add because it reads whatever data the adapter holds at that
                                    // moment.
                                    messageAdapter.clearData();
                                    nextPageUrl = messageBean.msg.next_page_url;
                                    messageAdapter.addData(messageBean.msg.data);
                                    recyclerView.refreshComplete(messageBean.msg.data.size());

                                    //获取数据成功之后, 需要将所有获取到的数据都在服务器设置为已读状态
                                    markMessagesRead();
                                } else {
                                    // Every path that does not succeed still calls
                                    // refreshComplete, so the pull-to-refresh state ends even when
                                    // no data arrives.
                                    recyclerView.refreshComplete(pageSize);
                                }
                            } else {
                                recyclerView.refreshComplete(pageSize);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network failure also ends the refresh, passing pageSize as the
                            // count.
                            recyclerView.refreshComplete(pageSize);
                        }
                    });
        }
    }

    /**
     * Same flow as loadLatestMessages, but it passes "all" so the server returns every message and
     * not only the latest.
     */
    private void loadAllMessages() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)){
            ApiClient.getApiService()
                    .getCircleMessages(token, pageSize,"all")
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                NewMessageBean messageBean = JsonUtil.fromJson(response.body(), NewMessageBean.class);

                                String status_code = messageBean.status_code;
                                if ("12200".equals(status_code)) {
                                    messageAdapter.clearData();
                                    nextPageUrl = messageBean.msg.next_page_url;
                                    messageAdapter.addData(messageBean.msg.data);
                                    recyclerView.refreshComplete(messageBean.msg.data.size());

                                    //获取数据成功之后, 需要将所有获取到的数据都在服务器设置为已读状态
                                    markMessagesRead();
                                } else {
                                    recyclerView.refreshComplete(pageSize);
                                }
                            } else {
                                recyclerView.refreshComplete(pageSize);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            recyclerView.refreshComplete(pageSize);
                        }
                    });
        }
    }
}
