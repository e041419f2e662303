/*
 * Shows a paged step ranking, with the user's own rank, avatar and step count in a header row
 * above the list. initView wraps WalkRankingAdapter in LRecyclerViewAdapter and adds the header.
 * It wires pull-to-refresh to loadRanking and load-more to loadMoreRanking, then starts the first
 * load. loadRanking replaces the list and header and stores next_page_url. loadMoreRanking follows
 * that URL and appends rows until the URL comes back empty, which ends paging. Tapping a row opens
 * IMPersonDetailActivity with that row's uid.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.WalkRankingAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.WalkRankingBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalkRankingActivity extends BaseActivity {
    private final String tag = WalkRankingActivity.class.getSimpleName();
    private LRecyclerView recyclerView;
    private WalkRankingAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Page size sent with every ranking request and also reported to refreshComplete when a
     * refresh fails.
     */
    private int pageSize = 10;
    private View headerView;
    private CircleImageView avatarView;
    private TextView nickNameView;
    private TextView rankingView;
    private TextView stepView;
    /**
     * Next page link from the latest successful response; null or empty means there are no more
     * pages.
     */
    private String nextPageUrl;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_walk_ranking, null);
        // Looked up here because initView, which configures the list, runs after
        // createContentView.
        recyclerView = (LRecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "步行排行榜";
    }

    @Override
    public void initView() {
        adapter = new WalkRankingAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.walk_ranking_header, (ViewGroup) findViewById(android.R.id.content), false);
        avatarView = (CircleImageView) headerView.findViewById(R.id.circle_iv_avatar);
        nickNameView = (TextView) headerView.findViewById(R.id.tv_nick_name);
        rankingView = (TextView) headerView.findViewById(R.id.tv_ranking);
        stepView = (TextView) headerView.findViewById(R.id.tv_walk_step);
        wrapperAdapter.addHeaderView(headerView);
        // Pull-to-refresh reloads the first page and replaces whatever pages were loaded before.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRanking();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreRanking();
            }
        });
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);// 设置下拉刷新View背景色
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);// 设置加载更多View背景色
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        // refresh() is called after the refresh listener is set, so the initial load goes through
        // loadRanking.
        recyclerView.refresh();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row object is cast to DataBean and its uid is passed under the key "userID".
                WalkRankingBean.MsgBean.DataBean bean = (WalkRankingBean.MsgBean.DataBean) adapter.getItems().get(position);
                Intent intent = new Intent(WalkRankingActivity.this, IMPersonDetailActivity.class);
                intent.putExtra("userID", bean.uid);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the first ranking page and the user's own entry; without a token it returns before any
     * request and without calling refreshComplete.
     */
    private void loadRanking() {
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getApiService().getWalkRanking(token, pageSize).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(tag, response.body());
                    WalkRankingBean bean = JsonUtil.fromJson(response.body(), WalkRankingBean.class);
                    // Only this status_code string updates the view; any other response leaves the
                    // old list and header in place.
                    if ("11700".equals(bean.status_code)) {
                        ImageLoader2.loadImage(bean.mydata.avatar, avatarView);
                        nickNameView.setText(bean.mydata.nickName);
                        rankingView.setText(String.valueOf(bean.mydata.myrank));
                        stepView.setText(String.valueOf(bean.mydata.step));
                        // The list is cleared before adding, so a refresh replaces rows instead of
                        // appending duplicates; refreshComplete then receives the row count, e.g.
                        // 10 for a full page of pageSize 10.
                        adapter.clearItems();
                        nextPageUrl = bean.msg.next_page_url;
                        adapter.addItems(bean.msg.data);
                        recyclerView.refreshComplete(bean.msg.data.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the full pageSize is reported as the loaded count, and a toast is
                // shown.
                recyclerView.refreshComplete(pageSize);
                Toast.makeText(WalkRankingActivity.this, "网络不给力啊", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the next page by following nextPageUrl; a null or empty URL switches the footer to
     * its no-more state instead of making a request.
     */
    private void loadMoreRanking() {
        if (TextUtils.isEmpty(nextPageUrl)) {
            recyclerView.setNoMore(true);
            return;
        }
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // nextPageUrl is replaced by each response, so when the server returns an empty
        // next_page_url the following load-more reaches setNoMore.
        ApiClient.getApiService().getPagedUrl(nextPageUrl, token, pageSize).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(tag, response.body());
                    WalkRankingBean bean = JsonUtil.fromJson(response.body(), WalkRankingBean.class);
                    if ("11700".equals(bean.status_code)) {
                        adapter.addItems(bean.msg.data);
                        nextPageUrl = bean.msg.next_page_url;
                        recyclerView.refreshComplete(bean.msg.data.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure only installs a reload listener; when it fires, loadMoreRanking runs
                // again with the unchanged nextPageUrl, retrying the same page.
                recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadMoreRanking();
                    }
                });
            }
        });
    }
}
