/*
 * Connects CommodityDetailActivity to its inflated layout. bind looks up each required view by
 * resource id in source and casts it into the matching field of target. It also gives six views a
 * debounced click listener that forwards to target.onViewClicked. unbind clears the fifteen view
 * fields again. bind has to run before the activity reads any bound field; CommodityDetailActivity
 * calls ButterKnife.bind with its inflated content view as source.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.GradationScrollView;
import cn.dratanix.chihuo.view.ScrollViewContainer;

import com.youth.banner.Banner;

/**
 * The type parameter accepts CommodityDetailActivity or any subclass, so the same binder fills
 * inherited fields of a subclass target.
 */
public class CommodityDetailActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.CommodityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView or setOnClickListener must come
    // straight after its own findRequiredView; reordering the pairs would put a view into the
    // wrong field.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description goes
    // into that error. A layout missing any of these ids therefore fails at bind time rather than
    // with a null field later.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.topTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.rl_top_title, "field 'rlTopTitle'");
    target.topTitleLayout = finder.castView(view, R.id.rl_top_title, "field 'rlTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'tvCommodityName'");
    target.commodityName = finder.castView(view, R.id.tv_commodity_name, "field 'tvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_commodity_detail_price, "field 'tvCommodityDetailPrice'");
    target.commodityPrice = finder.castView(view, R.id.tv_commodity_detail_price, "field 'tvCommodityDetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_commodity_strikethrough_price, "field 'tvCommodityStrikethroughPrice'");
    target.strikethroughPrice = finder.castView(view, R.id.tv_commodity_strikethrough_price, "field 'tvCommodityStrikethroughPrice'");
    view = finder.findRequiredView(source, R.id.tv_commodity_description, "field 'tvCommodityDescription'");
    target.description = finder.castView(view, R.id.tv_commodity_description, "field 'tvCommodityDescription'");
    view = finder.findRequiredView(source, R.id.tv_commodity_sell_count, "field 'tvCommoditySellCount'");
    target.sellCount = finder.castView(view, R.id.tv_commodity_sell_count, "field 'tvCommoditySellCount'");
    view = finder.findRequiredView(source, R.id.ll_offset, "field 'llOffset'");
    target.offsetLayout = finder.castView(view, R.id.ll_offset, "field 'llOffset'");
    view = finder.findRequiredView(source, R.id.tv_commodity_detail_category, "field 'tvCommodityDetailCategory'");
    target.categoryText = finder.castView(view, R.id.tv_commodity_detail_category, "field 'tvCommodityDetailCategory'");
    // This view is both stored in a field and given a click handler, so its description names both
    // uses for the error message.
    view = finder.findRequiredView(source, R.id.ll_commodity_detail_category, "field 'llCommodityDetailCategory' and method 'onViewClicked'");
    target.categoryLayout = finder.castView(view, R.id.ll_commodity_detail_category, "field 'llCommodityDetailCategory'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending. A quick double tap therefore calls onViewClicked once rather than opening two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.scrollContainer = finder.castView(view, R.id.sv_container, "field 'svContainer'");
    view = finder.findRequiredView(source, R.id.iv_bottom_to_shopping_cart, "field 'ivBottomToShoppingCart'");
    target.cartIcon = finder.castView(view, R.id.iv_bottom_to_shopping_cart, "field 'ivBottomToShoppingCart'");
    view = finder.findRequiredView(source, R.id.ll_images, "field 'llImages'");
    target.imagesLayout = finder.castView(view, R.id.ll_images, "field 'llImages'");
    // The remaining ids have no field; they are looked up only to attach the click handler, yet
    // they are still required to exist.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_top_to_shopping_cart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_to_shopping_cart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_to_shopping_cart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared here, so target stops holding the views; the click
   * listeners attached in bind are not removed by this method.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.topTitle = null;
    target.topTitleLayout = null;
    target.commodityName = null;
    target.commodityPrice = null;
    target.strikethroughPrice = null;
    target.description = null;
    target.sellCount = null;
    target.offsetLayout = null;
    target.categoryText = null;
    target.categoryLayout = null;
    target.scrollView = null;
    target.scrollContainer = null;
    target.cartIcon = null;
    target.imagesLayout = null;
  }
}
