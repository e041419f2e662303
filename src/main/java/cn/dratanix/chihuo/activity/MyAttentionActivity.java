/*
 * Lists the users the current user follows in a pull-to-refresh LRecyclerView. initView wires the
 * adapter and listeners, then refresh() starts the first load through the refresh listener, which
 * calls loadAttentions. A valid response replaces the adapter's items and shows or hides the empty
 * text. Each path through the callback ends with refreshComplete, so the refresh header always
 * stops. Tapping a row passes that user's id to IMPersonDetailActivity.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.AttentionListAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AttentionListBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的关注: the users the current user follows; a row opens that user's card.
 */
public class MyAttentionActivity extends BaseActivity {

    private LRecyclerView recyclerView;
    private TextView tvNobodyAttention;
    private AttentionListAdapter<AttentionListBean.MsgBean> adapter;

    @Override
    public View createContentView() {
        // The layout is activity_my_fans; its empty text is set to this screen's wording in
        // initView.
        View rootView = View.inflate(this, R.layout.activity_my_fans, null);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.recycler_view);
        tvNobodyAttention = (TextView) rootView.findViewById(R.id.tv_nobody_attention);
        return rootView;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "关注";
    }

    @Override
    public void initView() {
        tvNobodyAttention.setText("暂时没有关注");
        adapter = new AttentionListAdapter<>(this);
        // The wrapper adds the refresh header around the list adapter, and row clicks are
        // registered on the wrapper.
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Only pull-to-refresh loads data; there is no paging.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAttentions();
            }
        });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyAttentionActivity.this, IMPersonDetailActivity.class);
                // position indexes the adapter's current items, so after a refresh the replaced
                // list is what gets read.
                intent.putExtra("userID", adapter.getItems().get(position).id);
                startActivity(intent);
            }
        });
        recyclerView.refresh();
    }

    private void loadAttentions() {
        ApiClient.getApiService().getAttentionList(SpUtils.getToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    AttentionListBean bean = JsonUtil.fromJson(response.body(), AttentionListBean.class);
                    // Only status_code "10300" with a non-null msg counts as a result; a body that
                    // does not parse (bean null) or any other code ends the refresh with 0 and
                    // leaves the old rows in place.
                    if (bean != null && "10300".equals(bean.status_code) && bean.msg != null) {
                        adapter.replaceItems(bean.msg);
                        // An empty list shows "暂时没有关注"; any rows hide it.
                        tvNobodyAttention.setVisibility(bean.msg.isEmpty() ? View.VISIBLE : View.GONE);
                        // The view is told how many rows arrived.
                        recyclerView.refreshComplete(bean.msg.size());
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
