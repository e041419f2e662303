/*
 * Shows the cart as an expandable list of groups, each holding cart items, with every group kept
 * expanded. initView starts the asynchronous fetch, builds the adapter and makes group headers
 * ignore clicks. When the reply arrives, loadCart stores it and refreshCart hands the groups to
 * the adapter and expands them. The adapter reports totals and select-all state back through its
 * listener. The listener counts items to switch between the list and the empty view, then writes
 * the formatted totals and title.
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.adapter.ShoppingCartAdapter;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.ShopCartBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.ShopCartHelper;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartActivity extends BaseActivity {

    private final String TAG = ShoppingCartActivity.class.getSimpleName();

    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.rl_shopping_cart_empty)
    LinearLayout rlShoppingCartEmpty;
    @Bind(R.id.expandable_listView)
    ExpandableListView expandableListView;
    @Bind(R.id.iv_select_all)
    ImageView ivSelectAll;
    @Bind(R.id.tv_count_money)
    TextView tvCountMoney;
    @Bind(R.id.tvPostPrice)
    TextView tvPostPrice;
    @Bind(R.id.btn_settle)
    TextView btnSettle;
    @Bind(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    private ShoppingCartAdapter adapter;

    private ShopCartBean jsonBean;
    /**
     * Used only to expand groups. loadCart points it at the same list the adapter receives, so its
     * size matches the adapter's group count.
     */
    private List<ShopCartBean.MsgBean.CartBeanX> cartGroups = new ArrayList<>();

    @Override
    public View createContentView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_shopping_cart,
                null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // loadCart only enqueues the request, so initAdapter runs before any reply arrives and
        // adapter is already set when refreshCart uses it.
        loadCart();
        initAdapter();
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a header never collapses a
                // group.
                return true;
            }
        });
    }

    private void loadCart() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getShopCart(token)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                String body = response.body();
                                LogUtil.log(TAG, body);

                                // jsonBean stays null until a successful reply, and onTotalChanged
                                // reads jsonBean.msg.cart. A non-2xx status or a network failure
                                // leaves the previous cart and views unchanged.
                                jsonBean = JsonUtil.fromJson(body, ShopCartBean.class);
                                cartGroups = jsonBean.msg.cart;
                                refreshCart();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }
    }

    private void refreshCart() {
        // Data is set and the list notified before expandAllGroups, so the groups to expand
        // already exist.
        adapter.setData(jsonBean.msg.cart);
        adapter.notifyDataSetChanged();
        expandAllGroups();
    }

    private void initAdapter() {
        adapter = new ShoppingCartAdapter(this);
        expandableListView.setAdapter(adapter);
        adapter.setListener(new ShoppingCartAdapter.CartChangeListener() {
            @Override
            public void onTotalChanged(final String countGoods, final String countMoney) {
                // count is the total number of items across all groups; for example, groups of 2
                // and 3 items give 5. A count of zero switches the screen to the empty state.
                int count = 0;

                for (int i = 0; i < jsonBean.msg.cart.size(); i++) {
                    for (int j = 0; j < jsonBean.msg.cart.get(i).cart.size(); j++) {
                        count ++;
                    }
                }
                if (count == 0) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                }

                // Each string resource is filled with one value. The money and settle texts use
                // the adapter's countMoney and countGoods as given, while the title uses the item
                // count computed above.
                String countMoneys = String.format(getResources().getString(R.string.count_money),
                        countMoney);
                String settles = String.format(getResources().getString(R.string.count_goods),
                        countGoods);
                String topTitle = String.format(getResources().getString(R.string.shop_title),
                        "" + count);
                tvCountMoney.setText(countMoneys);
                btnSettle.setText(settles);
                tvTopTitle.setText(topTitle);
            }

            @Override
            public void onAllSelectedChanged(boolean isAllSelected) {
                ShopCartHelper.setCheckIcon(isAllSelected, ivSelectAll);
            }
        });
        // When the adapter provides a click listener, it replaces the listeners ButterKnife set on
        // the select-all icon and the settle button, so their taps go to the adapter instead of
        // onViewClicked.
        if (null != adapter.getClickListener()) {
            ivSelectAll.setOnClickListener(adapter.getClickListener());
            btnSettle.setOnClickListener(adapter.getClickListener());
        }
    }

    /**
     * When empty, the list and bottom bar are GONE and the empty view is VISIBLE; otherwise it is
     * the reverse. Each view is changed only when its visibility differs from the target.
     */
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            if (View.GONE != expandableListView.getVisibility()) {
                expandableListView.setVisibility(View.GONE);
            }

            if (View.VISIBLE != rlShoppingCartEmpty.getVisibility()) {
                rlShoppingCartEmpty.setVisibility(View.VISIBLE);
            }

            if (View.GONE != rlBottomBar.getVisibility()) {
                rlBottomBar.setVisibility(View.GONE);
            }
        } else {
            if (View.VISIBLE != expandableListView.getVisibility()) {
                expandableListView.setVisibility(View.VISIBLE);
            }

            if (View.GONE != rlShoppingCartEmpty.getVisibility()) {
                rlShoppingCartEmpty.setVisibility(View.GONE);
            }

            if (View.VISIBLE != rlBottomBar.getVisibility()) {
                rlBottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Expands by the size of cartGroups, which loadCart set to the same list the adapter was
     * given.
     */
    private void expandAllGroups() {
        for (int i = 0; i < cartGroups.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @OnClick({R.id.ll_go_back, R.id.btn_settle, R.id.iv_select_all})
    public void onViewClicked(View view) {
        // Only the back area has an action here, and finish closes the cart screen.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
        }
    }

}
