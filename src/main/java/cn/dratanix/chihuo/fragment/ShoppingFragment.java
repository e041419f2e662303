/*
 * Shop page built on a pull-to-refresh LRecyclerView whose adapter wraps ShoppingListAdapter2. The
 * list has a header holding a rolling banner, a drag container that opens TypeCommodityActivity,
 * and a horizontal row of hot items. Each refresh fetches page 0 with the stored token; on the
 * expected status code it replaces the list items, rebuilds the hot row, stores the ad list and
 * rebuilds the banner. Every refresh outcome ends with refreshComplete so the refresh indicator
 * stops. initData also calls setupBanner, which does nothing until a refresh has stored a
 * non-empty ad list.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.CommodityDetailActivity;
import cn.dratanix.chihuo.activity.TypeCommodityActivity;
import cn.dratanix.chihuo.adapter.ShoppingListAdapter2;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.bean.ShoppingListBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.fangxu.library.DragContainer;
import com.fangxu.library.DragListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//商店页面
public class ShoppingFragment extends BaseFragment {
    /**
     * Package-private so ShoppingFragment$$ViewBinder can assign it during ButterKnife.bind.
     */
    @Bind(R.id.recycler_view)
    LRecyclerView recyclerView;
    private ShoppingListAdapter2 shopAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private View headerView;
    /**
     * Not bound by ButterKnife; setupHeader looks it up inside the header view.
     */
    RollPagerView rollBanner;
    private Banner banner;
    private DragContainer dragContainer;
    private HorizontalScrollView scrollView;
    private LinearLayout hotContainer;
    /**
     * Written by refreshData and read both by setupBanner and by the banner click listener.
     */
    private List<ShoppingListBean.MsgBean.ADBean> adBeans;
    private final String TAG = "ShoppingFragment";
    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_shopping, null);
        ButterKnife.bind(this, rootView);
        shopAdapter = new ShoppingListAdapter2(activity);
        // The header is added to this wrapping adapter, not to shopAdapter, so
        // ShoppingListAdapter2 only deals with the list rows.
        recyclerAdapter = new LRecyclerViewAdapter(shopAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Must run after recyclerAdapter exists, because it calls addHeaderView on it.
        setupHeader();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.setLoadMoreEnabled(false);
        //设置不让上拉刷新
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("加载中", "没有更多了", "网络不给力啊，点击再试一次吧");
        // The initial load goes through the refresh listener set above, so that listener has to be
        // in place before this call.
        recyclerView.refresh();
        return rootView;
    }

    @Override
    public void initData() {
        // On first show adBeans is set only once a refresh has succeeded, so this call may do
        // nothing.
        setupBanner();
    }

    private void setupHeader() {
        // Inflated against the content view with attachToRoot false, so the header root gets
        // layout parameters without being attached there.
        headerView = LayoutInflater.from(activity).inflate(R.layout.shopping_header, (ViewGroup) activity.findViewById(android.R.id.content), false);
        recyclerAdapter.addHeaderView(headerView);
        rollBanner =  (RollPagerView) headerView.findViewById(R.id.banner);
        dragContainer = (DragContainer) headerView.findViewById(R.id.drag_recycler_view);
        // Dragging the container opens the commodity type list.
        dragContainer.setDragListener(new DragListener() {
            @Override
            public void onDragEvent() {
                Intent intent = new Intent(App.getAppContext(), TypeCommodityActivity.class);
                startActivity(intent);
            }
        });
        hotContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
    }

    private void renderHotItems(List<ShoppingListBean.MsgBean.HotBean> hotBeans) {
        //先清除原有的就热门推荐
        hotContainer.removeAllViews();
        // An empty hot list just leaves the container empty after the views were cleared above.
        for (int i = 0; i < hotBeans.size(); i++) {
            //初始化item布局
            View itemView = LayoutInflater.from(activity).inflate(R.layout.commodity_item_hot_recommend, hotContainer, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_commodity);
            TextView descriptionText = (TextView) itemView.findViewById(R.id.tv_commodity_description);
            TextView priceText = (TextView) itemView.findViewById(R.id.tv_commodity_price);
            TextView strikePriceText = (TextView) itemView.findViewById(R.id.tv_commodity_strikethrough_price);

            // Declared final so each item's click listener keeps its own bean rather than the
            // loop's last one.
            final ShoppingListBean.MsgBean.HotBean hotBean = hotBeans.get(i);
            //给我们想要监听的对象，设置OnClickListener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.getAppContext(),CommodityDetailActivity.class);
                    intent.putExtra("commodityId",hotBean.id);
                    startActivity(intent);
                }
            });

            // Each hot item is a fixed 108 by 150 dp with a 6 dp right gap, converted to pixels by
            // DensityUtil.dp2px.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(108.0F), DensityUtil.dp2px(150.0F));
            itemParams.leftMargin = 0;
            itemParams.rightMargin = DensityUtil.dp2px(6.0F);
            itemView.setLayoutParams(itemParams);
            hotContainer.addView(itemView);
            descriptionText.setText(hotBean.shopGood_name);
            priceText.setText("¥" + hotBean.price);
            // 设置中划线
            strikePriceText.getPaint().setFlags(strikePriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            strikePriceText.setText("¥" + hotBean.fact_price);
            ImageLoader2.loadShopImage(BuildConfig.baseUrl + hotBean.picurl, imageView);
        }
    }

    private void setupBanner() {
        // A null or empty ad list leaves the banner as it was.
        if (adBeans != null && adBeans.size() > 0) {
            // Image URLs are built once from adBeans in the same order, so a banner position
            // matches the same index in adBeans.
            final List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < adBeans.size(); i++) {
                imageUrls.add(BuildConfig.baseUrl + adBeans.get(i).imgUrl);
            }
            rollBanner.setAdapter(new com.jude.rollviewpager.adapter.LoopPagerAdapter(rollBanner) {
                @Override
                public View getView(ViewGroup container, int position) {
                    ImageView view = new ImageView(container.getContext());
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader2.loadShopImage(imageUrls.get(position), view);
                    return view;
                }

                @Override
                public int getRealCount() {
                    return imageUrls.size();
                }
            });
            rollBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the adBeans field at click time, which is the list the current banner
                    // adapter was built from.
                    ShoppingListBean.MsgBean.ADBean adBean = adBeans.get(position);
                    //点击轮播商品跳到商品详情
                    Intent intent = new Intent(activity,CommodityDetailActivity.class);
                    intent.putExtra("commodityId",adBean.shop_id);
                    startActivity(intent);
                }
            });
        }
    }

    //下拉刷新数据
    private void refreshData() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Always requests page 0; there is no paging in this fragment.
            Call<String> call = ApiClient.getApiService().getShoppingList(token, 0);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        ShoppingListBean result = JsonUtil.fromJson(response.body(), ShoppingListBean.class);
                        if ("12600".equals(result.status_code)) {
                            // Clearing before appending makes a refresh replace the list rather
                            // than add to it.
                            shopAdapter.clearItems();
                            shopAdapter.appendItems(result.msg.type_shop);
                            // Reports how many rows were loaded so the list can end its refresh
                            // state.
                            recyclerView.refreshComplete(result.msg.type_shop.size());
                            renderHotItems(result.msg.hot);
                            adBeans = result.msg.AD;
                            setupBanner();
                        } else {
                            // Every failure path passes 0 to refreshComplete so the refresh
                            // indicator still stops.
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
        } else {
            // With no stored token no request is made, but the refresh is still ended.
            recyclerView.refreshComplete(0);
        }
    }

    //上拉加载更多数据（目前暂无更多）
    private void loadMore() {

    }


}
