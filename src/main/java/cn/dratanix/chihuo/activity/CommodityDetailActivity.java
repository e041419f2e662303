/*
 * Shows one commodity: initView reads its id from the launching intent, puts a badge on the bottom
 * cart icon, then requests the detail and the cart contents. The detail response is parsed into
 * detailBean and rendered by showDetail, which fills the text fields, the top banner and a column
 * of extra images. The cart response is reduced to an item count on the badge, refreshed on every
 * onResume. The buy, category and add-to-cart buttons pass detailBean on, so they do nothing until
 * the detail has loaded.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.CommodityDetailBean;
import cn.dratanix.chihuo.bean.ShopCartBean;
import cn.dratanix.chihuo.fragment.PickFragment;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.view.BadgeView;
import cn.dratanix.chihuo.view.GradationScrollView;
import cn.dratanix.chihuo.view.ScrollViewContainer;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommodityDetailActivity extends BaseActivity {
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tv_top_title)
    TextView topTitle;
    @Bind(R.id.rl_top_title)
    RelativeLayout topTitleLayout;
    @Bind(R.id.tv_commodity_name)
    TextView commodityName;
    @Bind(R.id.tv_commodity_detail_price)
    TextView commodityPrice;
    @Bind(R.id.tv_commodity_strikethrough_price)
    TextView strikethroughPrice;
    @Bind(R.id.tv_commodity_description)
    TextView description;
    @Bind(R.id.tv_commodity_sell_count)
    TextView sellCount;
    @Bind(R.id.ll_offset)
    LinearLayout offsetLayout;
    @Bind(R.id.tv_commodity_detail_category)
    TextView categoryText;
    @Bind(R.id.ll_commodity_detail_category)
    RelativeLayout categoryLayout;
    @Bind(R.id.scrollview)
    GradationScrollView scrollView;
    @Bind(R.id.sv_container)
    ScrollViewContainer scrollContainer;
    @Bind(R.id.iv_bottom_to_shopping_cart)
    ImageView cartIcon;
    @Bind(R.id.ll_images)
    LinearLayout imagesLayout;
    /**
     * Stays null when initView exits early for a missing id, and loadCartCount uses that null to
     * skip its request.
     */
    private BadgeView badgeView;
    /**
     * 0 is the default when the intent carries no "commodityId", and initView treats it as no
     * commodity.
     */
    private int commodityId;
    /**
     * Set only by a successful detail response; until then it is null, which showDetail and the
     * click handlers check.
     */
    private CommodityDetailBean detailBean;
    private final String tag = "CommodityDetailActivity";


    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_commodity_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        commodityId = getIntent().getIntExtra("commodityId", 0);

        // Returning here leaves badgeView null, so later onResume calls skip the cart request too.
        if (commodityId == 0) return;

        badgeView = new BadgeView(this, cartIcon);
        // dpToPx converts to pixels and the unit is given as pixels, so the badge text stays 3.5dp
        // at any screen density.
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(3.5f));
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(0, 5);

        // The two requests are independent and their callbacks may arrive in either order; neither
        // reads the other's result.
        loadDetail();
        loadCartCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCartCount();
    }

    private void loadCartCount() {
        String token = SpUtils.getToken();

        // Without a stored token neither request is made.
        if (TextUtils.isEmpty(token) || badgeView == null) return;

        ApiClient.getApiService().getShopCart(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.debug(tag, response.body());
                    ShopCartBean shopCartBean = JsonUtil.fromJson(response.body(), ShopCartBean.class);
                    int count = 0;
                    // The count is the total number of inner cart entries across all groups;
                    // groups holding 2 and 3 entries give 5.
                    for (int i = 0; i < shopCartBean.msg.cart.size(); i++) {
                        for (int j = 0; j < shopCartBean.msg.cart.get(i).cart.size(); j++) {
                            count++;
                        }
                    }

                    // Hide and show are called only when the visibility actually changes, so
                    // repeated refreshes with the same count leave the badge alone.
                    if (count == 0) {
                        if (badgeView.isShown()) badgeView.hide();
                    } else {
                        badgeView.setText("" + count);
                        if (!badgeView.isShown()) badgeView.show();
                    }
                }
            }

            // A failed request leaves the badge as it was.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    private void loadDetail() {
        String token = SpUtils.getToken();

        if (TextUtils.isEmpty(token)) return;

        // Retrofit on Android delivers these callbacks on the main thread, so showDetail can
        // update views directly.
        ApiClient.getApiService().getCommodityDetail(token, commodityId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.debug(tag, response.body());
                    detailBean = JsonUtil.fromJson(response.body(), CommodityDetailBean.class);
                    showDetail();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void showDetail() {
        // Guards against a parse that produced no object.
        if (detailBean == null) return;
        topTitle.setText(detailBean.msg.detail.shopGood_name);

        initBanner();

        commodityName.setText(detailBean.msg.detail.shopGood_name);
        // price is the main shown price, while fact_price goes into the struck-through field
        // below.
        commodityPrice.setText("¥" + detailBean.msg.detail.price);
        // OR-ing keeps the paint's other flags and adds only the strike-through.
        strikethroughPrice.getPaint().setFlags(strikethroughPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        strikethroughPrice.setText("¥" + detailBean.msg.detail.fact_price);
        description.setText(detailBean.msg.detail.describe);
        sellCount.setText("销量" + detailBean.msg.detail.sale_num);
        // Each pic2 entry becomes a full-width ImageView appended to imagesLayout; nothing is
        // removed first, so calling showDetail twice would show the images twice.
        for (int i = 0; i < detailBean.msg.pic2.size(); i++) {
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            ImageLoader2.display(BuildConfig.baseUrl + detailBean.msg.pic2.get(i).picurl, view);
            imagesLayout.addView(view);
        }
    }

    /**
     * Reads detailBean without its own null check, relying on showDetail having checked it first.
     */
    private void initBanner() {
        // Banner URLs are the picurl paths prefixed with BuildConfig.baseUrl.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < detailBean.msg.pic1.size(); i++) {
            urls.add(BuildConfig.baseUrl + detailBean.msg.pic1.get(i).picurl);
        }
        // Auto-plays with 2500 ms between pages.
        banner.setBannerStyle(1)
                .setImageLoader(new PickFragment.GlideImageLoader())
                .setImages(urls)
                .setBannerAnimation(Transformer.DepthPage)
                .isAutoPlay(true)
                .setDelayTime(2500)
                .setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The picture list is rebuilt from pic1 without the baseUrl prefix, and
                        // the tapped banner index goes along as "position".
                        ArrayList<String> pictures = new ArrayList<>();
                        for (int i = 0; i < detailBean.msg.pic1.size(); i++) {
                            pictures.add(detailBean.msg.pic1.get(i).picurl);
                        }
                        startActivity(new Intent(CommodityDetailActivity.this, CommodityBigPictureActivity.class)
                                .putExtra("pictures", pictures).putExtra("position", position));
                    }
                })
                .start();
    }

    @OnClick({R.id.ll_go_back, R.id.ll_bottom_to_shopping_cart, R.id.tv_add_to_shopping_cart, R.id.tv_buy, R.id.ll_commodity_detail_category, R.id.iv_top_to_shopping_cart})
    public void onViewClicked(View view) {
        Intent intent;
        // Both cart icons open the cart screen; add-to-cart opens the quantity screen with
        // isAddToShopCart true.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.ll_bottom_to_shopping_cart:
            case R.id.iv_top_to_shopping_cart:
                intent = new Intent(this, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add_to_shopping_cart:
                if (detailBean != null) {
                    intent = new Intent(this, SelectCommodityCountsActivity.class);
                    intent.putExtra("detailBean", detailBean);
                    intent.putExtra("isAddToShopCart", true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_buy:
            // Buy and the category row open the same quantity screen with isAddToShopCart false,
            // and only after detailBean has arrived.
            case R.id.ll_commodity_detail_category:
                if (detailBean != null) {
                    intent = new Intent(this, SelectCommodityCountsActivity.class);
                    intent.putExtra("detailBean", detailBean);
                    intent.putExtra("isAddToShopCart", false);
                    startActivity(intent);
                }
                break;
        }
    }
}
