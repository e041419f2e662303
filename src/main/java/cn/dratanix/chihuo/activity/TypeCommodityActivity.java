/*
 * Shows a two-column paged grid of commodities for the category id passed in the launching intent,
 * titled by its commodityName extra. initView sets up the list and calls refresh, which runs
 * refreshData for the first page, and scrolling to the end runs loadNextPage. Both send the saved
 * token, commodityType and pageSize, parse the JSON body into TypeCommodityBean and add its data
 * to the adapter. nextPageUrl is shared between them: each accepted page replaces it, and an empty
 * value ends paging.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.CommodityAdapter2;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.TypeCommodityBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypeCommodityActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;

    /**
     * Holds the items; wrapperAdapter wraps it as the adapter the LRecyclerView is given.
     */
    private CommodityAdapter2 adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Link from the last accepted response; null or empty makes loadNextPage mark the list as
     * having no more.
     */
    private String nextPageUrl;
    private int commodityType;
    private final String tag = "TypeCommodityActivity";
    private int pageSize = 10;

    @Override
    public View createContentView() {
        View view = View.inflate(this,R.layout.activity_type_commodity,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        // An absent or empty extra gives an empty title, never null.
        String commodityName = getIntent().getStringExtra("commodityName");
        return TextUtils.isEmpty(commodityName) ? "":commodityName;
    }

    @Override
    public void initView() {
        // Without the extra, the default 0 stops setup here, so the list gets no adapter or
        // listeners and no request is sent.
        commodityType = getIntent().getIntExtra("commodityType", 0);
        if (commodityType == 0) return;

        adapter = new CommodityAdapter2<>(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(wrapperAdapter);
        // 22 is the progress indicator style id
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
                loadNextPage();

            }
        });

        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark , android.R.color.white );
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark , android.R.color.white);
        // Footer texts for the loading, no-more and network-error states, in that order.
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        // Starts the refresh from code, which calls refreshData for the first page.
        recyclerView.refresh();

    }

    /**
     * Loads the first page. Old items are cleared only when the new page has items, so an empty
     * page keeps the current list. A missing token or any status other than "12600" never reaches
     * refreshComplete.
     */
    private void refreshData() {
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) return;

        Call<String> call = ApiClient.getApiService().getCommoditiesByType(token, commodityType, pageSize);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    LogUtil.e(tag,response.body());
                    TypeCommodityBean typeCommodityBean = JsonUtil.fromJson(response.body(), TypeCommodityBean.class);
                    if ("12600".equals(typeCommodityBean.status_code)){
                        // Example: a page of 10 items clears the list, stores its link, adds the
                        // 10 and passes 10 to refreshComplete, while a null or empty data list
                        // passes 0.
                        if (typeCommodityBean.msg.data !=null && typeCommodityBean.msg.data.size() != 0){
                            adapter.clearItems();
                            nextPageUrl = typeCommodityBean.msg.next_page_url;
                            adapter.addItems(typeCommodityBean.msg.data);
                            recyclerView.refreshComplete(typeCommodityBean.msg.data.size());
                        }else {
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

    private void loadNextPage() {
        // Reached when the first page had no next link or a later page returned none; the footer
        // shows no-more and nothing is requested.
        if (TextUtils.isEmpty(nextPageUrl)){
            recyclerView.setNoMore(true);
            return;
        }

        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) return;
        // The stored link is sent with the same token, size and type, but here size comes before
        // type, unlike the first-page call.
        Call<String> call = ApiClient.getApiService().getCommoditiesByTypeNextPage(nextPageUrl , token, pageSize, commodityType);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    LogUtil.e(tag,response.body());
                    TypeCommodityBean typeCommodityBean = JsonUtil.fromJson(response.body(), TypeCommodityBean.class);

                    // Later pages are accepted on a different status code from the first page; any
                    // other status leaves the list as it is.
                    if ("00500".equals(typeCommodityBean.status_code)){
                        adapter.addItems(typeCommodityBean.msg.data);
                        // A response without next_page_url sends the following scroll into the
                        // no-more branch.
                        nextPageUrl = typeCommodityBean.msg.next_page_url;
                        recyclerView.refreshComplete(typeCommodityBean.msg.data.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Completes loading with pageSize as the count, then sets a retry that reruns
                // loadNextPage with the unchanged nextPageUrl, asking for the same page again.
                recyclerView.refreshComplete(pageSize);
                recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadNextPage();
                    }
                });
            }
        });
    }
}
