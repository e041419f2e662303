/*
 * Shows one user's moments as a paged list with pull-to-refresh and load-more. initView reads the
 * user id from the intent, wraps a MomentAdapter in an LRecyclerViewAdapter and starts a first
 * refresh. refreshData then replaces the list with the first page and stores next_page_url, which
 * loadMore follows to append further pages. nextPageUrl is the paging state the two requests
 * share, and an empty value ends paging. Tapping a row opens MomentDetailActivity with that row's
 * sid.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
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

public class SomeoneAllMomentActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    private MomentAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private int userId;
    private String nickName;
    private  final String tag =SomeoneAllMomentActivity.class.getSimpleName();

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_someone_all_moment, null);
        ButterKnife.bind(this, view);
        nickName = this.getIntent().getStringExtra("nickName");
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        // Falls back to the fixed title when the intent carried no nickName or an empty one.
        return  (!TextUtils.isEmpty(nickName)) ? nickName : "ta的所有动态";
    }

    /**
     * The page size is sent to both endpoints and also passed to refreshComplete as the count of
     * loaded items.
     */
    private int pageSize = 10;
    @Override
    public void initView() {
        // A missing userID extra yields 0, and in that case the list is left unconfigured and
        // nothing is fetched.
        userId = getIntent().getIntExtra("userID", 0);
        if (userId==0){
            return;
        }
        adapter = new MomentAdapter<>(this);
        // The list view gets the wrapper, so click listeners are registered on the wrapper rather
        // than on MomentAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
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
                "没有更多了", "网络不给力啊，点击再试一次吧");
        // Starts a refresh at once, which reaches refreshData through the listener above, so the
        // first page loads when the screen opens.
        recyclerView.refresh();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SomeoneAllMomentActivity.this, MomentDetailActivity.class);
                // position indexes MomentAdapter's data list, and the item is cast to the data
                // bean so its sid can be sent as momentId.
                intent.putExtra("momentId", ((AllMomentBean.MsgBean.DataBean) adapter.getData().get(position)).sid);
                startActivity(intent);
            }
        });
        wrapperAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Stays empty until a successful refresh stores a cursor, and loadMore treats empty as the end
     * of the list.
     */
    private String nextPageUrl = "";

    private void loadMore() {
        // With no stored next page, the footer switches to its no-more state instead of sending a
        // request.
        if (TextUtils.isEmpty(nextPageUrl)) {
            recyclerView.setNoMore(true);
        } else {
            String token = SpUtils.getToken();
            // Without a saved token no request is made.
            if (!TextUtils.isEmpty(token)) {
                ApiClient.getApiService().loadMoreUserMoments(nextPageUrl, token, pageSize, userId).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtil.e(tag,  response.body());
                            AllMomentBean allMomentBean = JsonUtil.fromJson(response.body(), AllMomentBean.class);
                            // Rows are appended and the cursor advanced only when status_code
                            // equals this string.
                            if ("04600".equals(allMomentBean.status_code)) {
                                adapter.addData(allMomentBean.msg.data);
                                // If the response carries an empty or null next_page_url, the next
                                // loadMore call stops at setNoMore.
                                nextPageUrl = allMomentBean.msg.next_page_url;
                                recyclerView.refreshComplete(pageSize);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed request only installs a reload listener, so tapping the
                        // footer's error hint calls loadMore again with the same nextPageUrl.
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

    /**
     * Fetches the first page for userId and, on a matching status, replaces the adapter contents
     * and resets the paging cursor.
     */
    private void refreshData() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {

            ApiClient.getApiService().getUserMoments(token, pageSize, userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag,  response.body());
                        AllMomentBean allMomentBean = JsonUtil.fromJson(response.body(), AllMomentBean.class);
                        if ("04600".equals(allMomentBean.status_code)) {
                            // Clearing before adding makes a refresh replace the rows already
                            // shown rather than duplicate them.
                            adapter.clear();
                            nextPageUrl = allMomentBean.msg.next_page_url;
                            adapter.addData(allMomentBean.msg.data);
                        }
                    }
                    // This sits outside both checks, so the refresh header is dismissed after any
                    // response, matched or not.
                    recyclerView.refreshComplete(pageSize);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure also ends the refresh, leaving the current rows in place.
                    recyclerView.refreshComplete(pageSize);
                }
            });
        }
    }
}
