/*
 * Runs a points store: a pull-to-refresh list of goods under a header that shows the user's point
 * total and links to ScoreActivity. loadGoods fetches the goods with the stored token and fills
 * both the list and the header total. Tapping an item opens a dialog that asks for a phone number,
 * and confirming calls exchangeGoods. exchangeGoods shows a loading dialog during the request and,
 * on status "12300", reloads the goods and opens PointStoreResultActivity. The back row and the
 * record text are handled in onViewClicked.
 */
package cn.dratanix.chihuo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.PointStoreAdapter;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.PointStoreBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Des:米粒兑换
 */
public class PointStoreActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    private PointStoreAdapter goodsAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private View headerView;
    private TextView amountIntegralText;
    private LinearLayout morePointLayout;

    /**
     * Created once in initView, then shown and dismissed around each exchange request.
     */
    private Dialog loadingDialog;
    /**
     * Holds the most recent exchange dialog so its confirm and cancel listeners can dismiss it.
     */
    private AlertDialog exchangeDialog;
    private final String TAG = "PointStoreActivity";

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_point_store, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // Must be created before any exchange, since exchangeGoods shows it before checking the
        // token.
        loadingDialog = App.createLoadingDialog(this);
        goodsAdapter = new PointStoreAdapter<>(this);
        wrapperAdapter = new LRecyclerViewAdapter(goodsAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Pulling down reloads the goods. The refresh() call at the end of initView also starts a
        // refresh, and loadGoods' callbacks end it with refreshComplete.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods();
            }
        });
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        //创建headerView
        headerView = LayoutInflater.from(this).inflate(R.layout
                .point_store_header, (ViewGroup) findViewById(android.R.id.content), false);
        // The header was inflated against the content view only to get layout params, with
        // attachToRoot false. Its total text and more-points row are looked up in it before it is
        // added to the adapter.
        amountIntegralText = (TextView) headerView.findViewById(R.id.tv_amount_integral);
        morePointLayout = (LinearLayout) headerView.findViewById(R.id.ll_more_point);
        morePointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointStoreActivity.this, ScoreActivity.class);
                startActivity(intent);
            }
        });

        // Added as a header of the wrapper adapter, so it scrolls with the goods without being
        // part of goodsAdapter's data.
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        recyclerView.refresh();

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked item is read from goodsAdapter's data at the reported position.
                PointStoreBean.MsgBean.GoodslistBean bean = (PointStoreBean.MsgBean.GoodslistBean) goodsAdapter.getData()
                        .get(position);
                //弹出对话框输入手机号→点击兑换 获取输入的手机号
                showExchangeDialog(bean);
            }
        });
    }

    private void showExchangeDialog(final PointStoreBean.MsgBean.GoodslistBean bean) {
        // morePointLayout is passed only so the root gets layout params; the view is not attached
        // to it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_exchange,
                morePointLayout, false);
        TextView messageText = (TextView) view.findViewById(R.id.tv_title);
        messageText.setText("您将消耗" + bean.score + "米粒，兑换" + bean.name);
        final EditText phoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
        TextView confirmText = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed and only checked for emptiness. If it is empty, a toast
                // appears and the dialog stays open; otherwise the exchange is sent and the dialog
                // closes without waiting for the reply.
                String number = phoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showToast("请输入手机号码");
                } else {
                    exchangeGoods(bean.id, number);
                    if (exchangeDialog != null)
                        exchangeDialog.dismiss();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeDialog != null)
                    exchangeDialog.dismiss();
            }
        });
        // show() builds and displays the dialog in one step, and the returned instance is what the
        // listeners above dismiss.
        exchangeDialog = new android.app.AlertDialog.Builder(this).setView(view).show();
    }

    //物品兑换
    private void exchangeGoods(int goodsId, String phoneNumber) {
        final String token = SpUtils.getToken();
        // The loading dialog is dismissed in each callback path below, whatever the outcome.
        loadingDialog.show();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().exchangePointGoods(token, goodsId,
                    phoneNumber);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        loadingDialog.dismiss();
                        String statusCode = JsonUtil.getString(response.body(), "status_code");
                        // Status "12300" counts as success: the goods and point total are reloaded
                        // and the result screen opens. Any other code is reported as too few
                        // points.
                        if ("12300".equals(statusCode)) {
                            loadGoods();
                            Intent intent = new Intent(PointStoreActivity.this, PointStoreResultActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast("兑换失败，您的米粒不足");
                        }
                    } else {
                        // A non-2xx reply and a network failure each get their own toast.
                        loadingDialog.dismiss();
                        ToastUtils.showToast("兑换失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast("网络不给力啊");
                }
            });
        }
    }

    //加载商品
    private void loadGoods() {
        final String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().getPointStore(token);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        PointStoreBean bean = JsonUtil.fromJson(response.body(), PointStoreBean.class);
                        // Only status "12300" updates the list and the point total; any other
                        // status or a failed request just ends the refresh with 0.
                        if ("12300".equals(bean.status_code)) {
                            if (bean.msg.goodslist != null && bean.msg.goodslist.size() > 0) {
                                // A non-empty list replaces the old items, while an empty or null
                                // list leaves them in place and shows a toast instead.
                                goodsAdapter.clearData();
                                goodsAdapter.addData(bean.msg.goodslist);
                                recyclerView.refreshComplete(bean.msg.goodslist.size());
                            } else {
                                recyclerView.refreshComplete(0);
                                ToastUtils.showToast("没有获取到商品");
                            }
                            // The header total is updated whenever the status matches, even when
                            // no goods came back.
                            amountIntegralText.setText(String.valueOf(bean.msg.myscore));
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
                    ToastUtils.showToast("网络不给力啊");
                }
            });
        }
    }

    @OnClick({R.id.ll_go_back, R.id.tv_record})
    public void onViewClicked(View view) {
        // The view binder binds both ids to this method, and the switch picks the action by the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_record:
                // The intent is built with the application context but started from this activity.
                Intent intent = new Intent(App.getAppContext(), ExchangeRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
