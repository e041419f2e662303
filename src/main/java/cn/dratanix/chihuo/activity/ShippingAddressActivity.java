/*
 * Shows the user's shipping addresses in a pull-to-refresh list and returns a result to the
 * caller. loadAddresses runs from the refresh listener, and from onResume when the shared
 * needRefresh flag is raised. It fetches the list with the stored token, switches between the list
 * and the empty placeholder, and ends the refresh indicator. Tapping an item returns that item
 * with result code 100. Leaving by the back area or the back key returns result 200 with the ids
 * collected through addDeleteId.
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
import cn.dratanix.chihuo.adapter.ShippingAddressAdapter;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.ShippingAddressBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingAddressActivity extends BaseActivity {

    private final String TAG = ShippingAddressActivity.class.getSimpleName();

    @Bind(R.id.recycler_view)
    public LRecyclerView recyclerView;
    @Bind(R.id.ll_no_address)
    public LinearLayout llNoAddress;

    private ShippingAddressAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Ids handed in through addDeleteId, created on first use. It stays null if none were added,
     * and that null is what both back paths put in the result intent.
     */
    private ArrayList<Integer> deleteId;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_shipping_address, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        adapter = new ShippingAddressAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses();
            }
        });

        // The whole list arrives in one request, so paging is switched off and the load-more
        // listener does nothing.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        recyclerView.refresh();

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                // position indexes adapter.getItems() directly, and the cast assumes each item is
                // a ShippingAddressBean.MsgBean. putExtra only accepts it because it is
                // Serializable or Parcelable.
                intent.putExtra("addressBean", (ShippingAddressBean.MsgBean) adapter.getItems().get(position));
                // Result code 100 marks a chosen address; both back paths use 200 instead.
                ShippingAddressActivity.this.setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // flag set elsewhere when the address list needs reloading
        if (AppConfig.AddressFlags.needRefresh) {
            AppConfig.AddressFlags.needRefresh = false;
            loadAddresses();
        }
    }

    @OnClick({R.id.ll_go_back, R.id.btn_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                Intent intent = new Intent();
                // Gives the same result as onBackPressed: code 200 with the ids gathered by
                // addDeleteId, or null if none were gathered.
                intent.putIntegerArrayListExtra("deleteId", deleteId);
                setResult(200, intent);
                finish();
                break;
            case R.id.btn_add_address:
                Intent intent1 = new Intent(this, AddDetailAddressActivity.class);
                intent1.putExtra("isAdd", true);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("deleteId", deleteId);
        setResult(200, intent);
        super.onBackPressed();
    }

    private void loadAddresses() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getShippingAddressList(token)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                String body = response.body();
                                LogUtil.e(TAG, body);
                                ShippingAddressBean shippingAddressBean = JsonUtil.fromJson(body, ShippingAddressBean.class);
                                // 12600 is the success code for this call. Any other code, a
                                // non-2xx reply or a network failure only stops the refresh
                                // indicator and leaves the current items on screen.
                                if ("12600".equals(shippingAddressBean.status_code)) {

                                    // A missing or empty list shows the placeholder and hides the
                                    // list, but it leaves the adapter's old items in place.
                                    if (null == shippingAddressBean.msg || 0 == shippingAddressBean.msg.size()) {
                                        // A placeholder that is GONE is left hidden.
                                        if (View.INVISIBLE == llNoAddress.getVisibility()) {
                                            llNoAddress.setVisibility(View.VISIBLE);
                                        }
                                        if (View.VISIBLE == recyclerView.getVisibility()) {
                                            recyclerView.setVisibility(View.INVISIBLE);
                                        }
                                        recyclerView.refreshComplete(0);
                                        return;
                                    }
                                    // Old items are cleared before appending, so each successful
                                    // load replaces the list instead of growing it.
                                    adapter.clearItems();

                                    if (View.VISIBLE == llNoAddress.getVisibility()) {
                                        llNoAddress.setVisibility(View.INVISIBLE);
                                    }

                                    // Only an INVISIBLE list is made visible again, which matches
                                    // the empty branch setting INVISIBLE rather than GONE.
                                    if (View.INVISIBLE == recyclerView.getVisibility()) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    adapter.appendItems(shippingAddressBean.msg);
                                    // refreshComplete receives the number of items loaded, for
                                    // example 3 for three addresses; the other paths pass 0.
                                    recyclerView.refreshComplete(shippingAddressBean.msg.size());
                                } else {
                                    recyclerView.refreshComplete(0);
                                }
                            } else {
                                recyclerView.refreshComplete(0);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            recyclerView.refreshComplete(0);
                        }
                    });
        }
    }

    /**
     * Appends an address id for the result intent. The same id added twice is kept twice.
     */
    public void addDeleteId(int addressId) {
        if (null == deleteId) {
            deleteId = new ArrayList<>();
        }
        deleteId.add(addressId);
    }
}
