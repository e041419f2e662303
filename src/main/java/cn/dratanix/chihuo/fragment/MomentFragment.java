/*
 * Shows a feed of moments in an LRecyclerView with pull-to-refresh and load-more. MomentAdapter
 * holds the items and is wrapped by LRecyclerViewAdapter, which also carries an optional
 * new-message header. A refresh fetches the first page and the unread circle messages. Load-more
 * follows nextPageUrl, which each successful page response replaces. Every request needs a stored
 * token, and none is sent without one. The public update methods patch matching entries in the
 * adapter's list in place and redraw it. updatePraise reads the flag set by setPraiseVoted, so the
 * two are called in that order.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.MomentAdapter;
import cn.dratanix.chihuo.activity.MomentDetailActivity;
import cn.dratanix.chihuo.activity.NewMessageActivity;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.bean.NewMessageBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广场页面。使用 LRecyclerView 展示吃货们的吃货说内容，实现下拉刷新、上拉加载的功能
 */
public class MomentFragment extends BaseCommonFragment {
    //主要视图
    @Bind(R.id.recycler_view)LRecyclerView recyclerView;
    //主要的adapter
    private MomentAdapter momentAdapter;
    /**
     * Owns the header views; the new-message header is added to and removed from this wrapper, not
     * from momentAdapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Inflated once in initData and reused on every refresh, so the header is never rebuilt.
     */
    private TextView newMessageText;
    private View newMessageHeader;
    private final String tag = "MomentFragment";
    /**
     * Last value given to setPraiseVoted; updatePraise copies it into is_vote of the matched
     * entries.
     */
    private boolean praiseVoted;

    /**
     * Sent as the page size on every feed request and passed to refreshComplete after each one.
     */
    private int pageSize = 10;
    /**
     * Empty means there is no further page; set from next_page_url on each successful first-page
     * or next-page response.
     */
    private String nextPageUrl = "";

    @Override
    public View createView(LayoutInflater inflater) {
        // ButterKnife.bind fills recyclerView here, and initData depends on that field already
        // being set.
        View rootView = inflater.inflate(R.layout.fragment_moment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 初始化数据的加载 与视图的初始化
     */
    @Override
    public void initData() {
        //配置RecyclerView与适配器
        momentAdapter = new MomentAdapter(activity);
        // The wrapper, not momentAdapter, is given to the list so that header views can be
        // inserted above the items.
        wrapperAdapter = new LRecyclerViewAdapter(momentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        //配置下拉刷新视图
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Inflated against the activity's content view only for layout parameters and not attached
        // (false), so it can be added later as a list header.
        newMessageHeader = LayoutInflater.from(activity).inflate(R.layout.new_message_header, (ViewGroup) activity.findViewById(android.R.id.content), false);
        newMessageText = (TextView) newMessageHeader.findViewById(R.id.tv_new_message);
        // Opening the new-message screen removes the header; it returns only when a later refresh
        // finds messages again.
        newMessageHeader.setOnClickListener(v->{
            Intent intent = new Intent(activity, NewMessageActivity.class);
            intent.putExtra("isGetNewMessage", true);
            startActivity(intent);
            wrapperAdapter.removeHeaderView();
        });
        //设置下拉监听事件
        recyclerView.setOnRefreshListener(() -> {
            refreshMoments();
            loadNewMessages();
        });
        //设置上拉加载更多事件
        recyclerView.setOnLoadMoreListener(() ->loadMoreMoments());
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark,android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark ,android.R.color.white);
        // Footer texts for the loading, no-more-data and network-error states.
        recyclerView.setFooterViewHint("加载中","没有更多了","网络不给力啊，点击再试一次吧");
        // Starts a refresh, which runs the listener set above to load the first page, so the
        // listener must be set before this call.
        recyclerView.refresh();


        //配置点击adapter的item事件
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(activity, MomentDetailActivity.class);
                intent.putExtra("momentId", ((AllMomentBean.MsgBean.DataBean) momentAdapter.getData().get(i)).sid);
                startActivity(intent);
            }
        });
        // The long-click listener is registered but does nothing.
        wrapperAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int i) {
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is a shared static flag; it causes one refresh and is then cleared. If the
        // view is not yet bound, the refresh is skipped but the flag is still cleared.
        if (AppConfig.SearchConfig.needRefresh){
            if (recyclerView!=null){
                recyclerView.refresh();
            }
            AppConfig.SearchConfig.needRefresh=false;
        }
    }

    /**
     * 获取广场未读消息
     */
    private void loadNewMessages() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // The new-message header appears only when the status is 12200 and the list is
            // non-empty; 3 messages give "你有3条新消息". Failures are ignored.
            ApiClient.getApiService().getCircleMessages(token, 1000, "").enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        NewMessageBean newMessageBean = JsonUtil.fromJson(response.body(), NewMessageBean.class);
                        if ("12200".equals(newMessageBean.status_code)&&newMessageText!=null&&newMessageBean.msg.data.size()>0) {
                            newMessageText.setText("你有" + newMessageBean.msg.data.size() + "条新消息");
                            // Adds the header only when none is present, so repeated refreshes
                            // never stack duplicate headers.
                            if (wrapperAdapter.getHeaderViewsCount()==0){
                                wrapperAdapter.addHeaderView(newMessageHeader);
                            }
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
     * 上拉加载更多，实际上是获取下一页
     */
    private void loadMoreMoments() {
        // No request is sent when there is no next page; a later refresh that returns
        // next_page_url makes load-more possible again.
        if (TextUtils.isEmpty(nextPageUrl)) {
            recyclerView.setNoMore(true);
        } else {
            String token = SpUtils.getToken();
            if (!TextUtils.isEmpty(token)) {
                ApiClient.getApiService().getPagedUrl(nextPageUrl, token, pageSize).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtil.e(tag, response.body());
                            AllMomentBean allMomentBean = JsonUtil.fromJson(response.body(), AllMomentBean.class);
                            // On 04600 the page is appended and nextPageUrl advances. Any other
                            // code leaves nextPageUrl unchanged, so the next load-more asks for
                            // the same URL.
                            if ("04600".equals(allMomentBean.status_code)) {
                                momentAdapter.addData(allMomentBean.msg.data);
                                nextPageUrl = allMomentBean.msg.next_page_url;
                            }
                        }
                        // Called for both good and bad responses so the footer always leaves its
                        // loading state.
                        recyclerView.refreshComplete(pageSize);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        recyclerView.refreshComplete(pageSize);
                        // Registers a retry that reruns loadMoreMoments with the unchanged
                        // nextPageUrl.
                        recyclerView.setOnNetWorkErrorListener(() -> loadMoreMoments());
                    }
                });
            }
        }
    }

    /**
     * 下拉刷新，重新获取第一页吃货说
     */
    private void refreshMoments() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getAllMoments(token, pageSize).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        AllMomentBean allMomentBean = JsonUtil.fromJson(response.body(), AllMomentBean.class);
                        // On 04600 the old items are cleared before page one is added, so a
                        // refresh replaces the list instead of appending to it. On other codes or
                        // on failure, the current items stay.
                        if ("04600".equals(allMomentBean.status_code)) {
                            momentAdapter.clear();
                            nextPageUrl = allMomentBean.msg.next_page_url;
                            momentAdapter.addData(allMomentBean.msg.data);

                        }
                    }
                    recyclerView.refreshComplete(pageSize);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    recyclerView.refreshComplete(pageSize);
                }
            });
        }
    }

    /**
     * 从发表评论的界面传过来的参数，更新评论数
     * @param id 吃货说的id
     * @param comment 新的评论数
     */
    public void updateComment(int id, int comment) {
        // Every entry whose sid equals id gets the new count, including duplicates; the whole list
        // is redrawn even when nothing matched. With id 5 and comment 12, each item with sid 5
        // shows 12 comments.
        Log.e(tag,id+"");
        Log.e(tag,comment+"");
        List<AllMomentBean.MsgBean.DataBean> datas =momentAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).sid==id){
                LogUtil.e(tag,"匹配啦");
                datas.get(i).comment=comment;
            }
        }
        momentAdapter.notifyDataSetChanged();
    }

    /**
     * 更新广场上吃货说点赞数
     * @param id 吃货说的id
     * @param praise 新的点赞数
     */
    public void updatePraise(int id, int praise) {
        Log.e(tag,id+"");
        Log.e(tag,praise+"");
        // is_vote comes from praiseVoted: true gives 1 and false gives 0, so setPraiseVoted must
        // run first.
        List<AllMomentBean.MsgBean.DataBean> datas =momentAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).sid==id){
                LogUtil.e(tag,"匹配啦");
                datas.get(i).praise=praise;
                datas.get(i).is_vote=praiseVoted?1:0;
            }
        }
        momentAdapter.notifyDataSetChanged();
    }

    public void setPraiseVoted(int id, boolean isVoted) {
        // Only the flag is stored; updatePraise applies it to the matched entries.
        praiseVoted = isVoted;
    }

    /**
     * 关注/取消关注其他人
     * @param id 用户id
     * @param isFollowed 是否已经关注其他人
     */
    public void updateFans(int id, boolean isFollowed) {
        Log.e(tag,id+"");
        Log.e(tag,isFollowed+"");
        List<AllMomentBean.MsgBean.DataBean> datas =momentAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            // Matches on the author's id, not on sid, so every moment by that user changes; fans
            // becomes 3 when followed and 1 otherwise.
            if (datas.get(i).id==id){
                LogUtil.e(tag,"匹配啦");
                datas.get(i).fans=isFollowed?3:1;
            }
        }
        momentAdapter.notifyDataSetChanged();
    }

}
