/*
 * Shows the user's recognized pictures in a three-column pull-to-refresh grid, loads them page by
 * page from the API, and lets the user pick several in order before returning them. refreshData
 * fetches the first page and stores nextPageUrl; loadMoreData follows that URL and appends. Both
 * fill dataList, which the item click handler indexes by position. Pick order is kept in
 * selectedItems and in each bean's number field, where 0 means unselected, and the finish button
 * sends the selection back as the result.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.SelectRecognizedAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.SelectRecognizedBean;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 识别照片，选择图片
 */

public class SelectRecognizedPictureActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    @Bind(R.id.empty_view)
    FrameLayout emptyView;
    private final String TAG = "SelectRecognizedPictureActivity";
    private LRecyclerViewAdapter adapter;
    private SelectRecognizedAdapter resultAdapter;
    private SelectRecognizedBean recognizedBean;
    /**
     * Backs the positions used by the click handler; refreshData sets it and loadMoreData extends
     * it, so it is null until the first page arrives.
     */
    private List<SelectRecognizedBean.MsgBean.DataBean> dataList;
    /**
     * Empty means there is no further page, so loadMoreData reports no more until refreshData
     * stores a URL from the server.
     */
    private String nextPageUrl = "";
    /**
     * Page size sent with both the first-page and the next-page requests.
     */
    private int pageSize = 10;
    /**
     * Selected beans in tap order; the bean at index i has number i+1.
     */
    private ArrayList<SelectRecognizedBean.MsgBean.DataBean> selectedItems = new ArrayList<>();

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.activity_select_recognized_picture, null);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "识别照片";
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SelectRecognizedAdapter(this);
        adapter = new LRecyclerViewAdapter(resultAdapter);
        recyclerView.setAdapter(adapter);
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
                loadMoreData();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        // Fires the refresh listener, which performs the first load, so the grid fills without a
        // manual pull.
        recyclerView.refresh();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unselected beans have number 0; selected ones carry their 1-based pick order.
                SelectRecognizedBean.MsgBean.DataBean bean = dataList.get(position);
                if (bean.number > 0) {
                    // 已选中的再次点击则取消选中，并重新为剩余选中项编号
                    boolean remove = selectedItems.remove(bean);
                    bean.number = 0;
                    if (remove) {
                        // For example, with A=1, B=2 and C=3 selected, tapping B removes it, and
                        // this loop sets A=1 and C=2.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            SelectRecognizedBean.MsgBean.DataBean selected = selectedItems.get(i);
                            selected.number = i + 1;
                        }
                    }
                } else {
                    if (selectedItems.add(bean)) {
                        // A new pick gets the next number; for example, the fourth selection gets
                        // 4.
                        bean.number = selectedItems.size();
                    }
                }
                // The whole grid is refreshed because renumbering can change several items at
                // once.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.button_preview, R.id.button_apply, R.id.tv_finish})
    public void onViewClicked(View view) {
        // The preview and apply buttons have no case, so only the finish button acts.
        switch (view.getId()) {
            case R.id.tv_finish:
                Intent intent = new Intent();
                // An empty selection finishes with RESULT_CANCELED; otherwise the ArrayList goes
                // back under the selected extra with RESULT_OK.
                if (selectedItems == null || selectedItems.isEmpty()) {
                    setResult(RESULT_CANCELED, intent);
                } else {
                    intent.putExtra("selected", selectedItems);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    private void refreshData() {
        String token = SpUtils.getToken();
        // Without a stored token, no request is sent.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getRecognizedPictures(token, pageSize).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG,response.body());
                        recognizedBean = JsonUtil.fromJson(response.body(), SelectRecognizedBean.class);
                        // Only status_code 01400 counts as success; any other code leaves the list
                        // unchanged.
                        if ("01400".equals(recognizedBean.status_code)) {
                            dataList = recognizedBean.msg.data;
                            if (dataList != null && dataList.size() != 0) {
                                emptyView.setVisibility(View.GONE);
                                resultAdapter.clearData();
                                // After the first non-empty page, pull-to-refresh is turned off,
                                // so the user can no longer pull to reload.
                                recyclerView.setPullRefreshEnabled(false);
                                resultAdapter.addData(dataList);
                                nextPageUrl = recognizedBean.msg.next_page_url;
                                // Ends the refresh animation and reports how many items arrived.
                                recyclerView.refreshComplete(dataList.size());
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.refreshComplete(0);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    recyclerView.refreshComplete(0);
                }
            });
        }
    }

    private void loadMoreData() {

        String token = SpUtils.getToken();
        // An empty next-page URL means the last page was reached or the first page has not loaded
        // yet.
        if (TextUtils.isEmpty(nextPageUrl)) {
            recyclerView.setNoMore(true);
        } else if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getPagedUrl(nextPageUrl, token,pageSize).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG,response.body());
                        recognizedBean = JsonUtil.fromJson(response.body(), SelectRecognizedBean.class);
                        if ("01400".equals(recognizedBean.status_code)) {
                            if (recognizedBean.msg.data != null && recognizedBean.msg.data.size() != 0) {
                                emptyView.setVisibility(View.GONE);
                                // Appending to dataList keeps positions beyond the first page
                                // valid for the click handler.
                                dataList.addAll(recognizedBean.msg.data);
                                // A null or empty next URL from the server makes the following
                                // load report no more.
                                nextPageUrl = recognizedBean.msg.next_page_url;
                                resultAdapter.addData(recognizedBean.msg.data);
                                recyclerView.refreshComplete(recognizedBean.msg.data.size());
                            } else {
                                // An empty page also ends paging.
                                recyclerView.setNoMore(true);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On failure no data is requested again right away; instead a listener is
                    // installed that reruns loadMoreData when the footer's network-error view is
                    // tapped.
                    recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            loadMoreData();
                        }
                    });
                }
            });
        }
    }
}
