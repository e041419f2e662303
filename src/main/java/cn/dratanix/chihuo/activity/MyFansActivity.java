/*
 * Shows the current user's fans in a pull-to-refresh list. initView wraps a MyFansAdapter in an
 * LRecyclerViewAdapter, sets up the LRecyclerView and then calls refresh(). loadFans runs only
 * from the refresh listener, so that refresh() call is what starts the first load. loadFans
 * requests the list asynchronously and, on status code 10300, replaces the adapter's rows and ends
 * the refresh. Tapping a row opens IMPersonDetailActivity with that fan's id. The adapter and its
 * wrapper are created once in initView and are shared by the listeners and the network callback.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.MyFansAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.MyFansBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.UserUtil;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFansActivity extends BaseActivity {


    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    @Bind(R.id.tv_nobody_attention)
    TextView tvNobodyAttention;
    /**
     * The list is given this wrapper rather than the inner adapter, and item clicks are registered
     * on it; the positions it reports are used directly as indices into adapter's data.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    private MyFansAdapter<MyFansBean.MsgBean> adapter;
    private final String tag = "MyFansActivity";

    @Override
    public View createContentView() {
        View rootView = View.inflate(this, R.layout.activity_my_fans, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "粉丝";
    }

    @Override
    public void initView() {
        //实例化适配器
        adapter = new MyFansAdapter<>(this);
        // The inner adapter owns the data list that loadFans clears and fills and that the click
        // listener reads.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        //刷新监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFans();
            }
        });
        //关闭加载更多
        recyclerView.setLoadMoreEnabled(false);
        //加载监听
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        //设置下拉刷新、上拉加载字体颜色
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        //设置底部加载文字
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        //请求数据
        recyclerView.refresh();
        //单条目的点击事件
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position picks the fan from the adapter's data, and that fan's id is
                // passed under the key userID.
                MyFansBean.MsgBean msgBean = adapter.getData().get(position);
                Intent intent = new Intent(MyFansActivity.this, IMPersonDetailActivity.class);
                intent.putExtra("userID", msgBean.id);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求粉丝列表数据
     */
    private void loadFans() {
        // With no user id no request is made, so refreshComplete is not called for this refresh.
        String userId = UserUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getFansList(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // The body is logged before it is parsed into MyFansBean, and status_code
                        // is read from the parsed bean.
                        MyFansBean myFansBean = JsonUtil.fromJson(response.body(), MyFansBean.class);
                        // Only status code "10300" is handled. Other codes, unsuccessful HTTP
                        // responses and failures leave the list unchanged and just complete the
                        // refresh.
                        if ("10300".equals(myFansBean.status_code)) {
                            // A non-empty msg replaces the whole list (clear, then add) and its
                            // size goes to refreshComplete; for example, 5 fans end the refresh
                            // with refreshComplete(5).
                            if (myFansBean.msg != null && myFansBean.msg.size() != 0) {
                                adapter.clearData();
                                adapter.addData(myFansBean.msg);
                                recyclerView.refreshComplete(myFansBean.msg.size());
                            } else {
                                //没有获取到数据应该给出提示
                                tvNobodyAttention.setVisibility(View.VISIBLE);
                                // A null or empty msg shows the no-fans hint and ends the refresh
                                // with zero items; rows from an earlier load stay in the adapter,
                                // and this code never hides the hint again.
                                recyclerView.refreshComplete(0);
                            }
                            // Returning here skips the trailing refreshComplete(0), so every path
                            // through onResponse ends the refresh exactly once.
                            return;
                        }
                    }
                    recyclerView.refreshComplete(0);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    recyclerView.refreshComplete(0);
                }
            });
        }
    }


}
