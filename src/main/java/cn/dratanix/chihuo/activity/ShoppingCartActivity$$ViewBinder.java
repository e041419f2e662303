/*
 * Binds the shopping cart screen. bind looks up each required view by id and casts it into its
 * field. It gives the select-all icon, the settle button and the back area debounced listeners,
 * and all three call onViewClicked with the tapped view. unbind clears the eight fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ShoppingCartActivity$$ViewBinder<T extends cn.dratanix.chihuo.activity.ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.rl_shopping_cart_empty, "field 'rlShoppingCartEmpty'");
    target.rlShoppingCartEmpty = finder.castView(view, R.id.rl_shopping_cart_empty, "field 'rlShoppingCartEmpty'");
    view = finder.findRequiredView(source, R.id.expandable_listView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_listView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onViewClicked'");
    target.ivSelectAll = finder.castView(view, R.id.iv_select_all, "field 'ivSelectAll'");
    // If ShoppingCartActivity.initAdapter later installs the adapter's click listener on this
    // icon, setOnClickListener replaces this one, and onViewClicked no longer receives its taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_money, "field 'tvCountMoney'");
    target.tvCountMoney = finder.castView(view, R.id.tv_count_money, "field 'tvCountMoney'");
    view = finder.findRequiredView(source, R.id.tvPostPrice, "field 'tvPostPrice'");
    target.tvPostPrice = finder.castView(view, R.id.tvPostPrice, "field 'tvPostPrice'");
    view = finder.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'onViewClicked'");
    target.btnSettle = finder.castView(view, R.id.btn_settle, "field 'btnSettle'");
    // Same as the select-all icon: an adapter listener set later on btnSettle takes the place of
    // this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'");
    target.rlBottomBar = finder.castView(view, R.id.rl_bottom_bar, "field 'rlBottomBar'");
    // The back area is bound only for its click; the activity has no field for it.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind remain and keep their references to
   * target.
   */
  @Override
  public void unbind(T target) {
    target.tvTopTitle = null;
    target.rlShoppingCartEmpty = null;
    target.expandableListView = null;
    target.ivSelectAll = null;
    target.tvCountMoney = null;
    target.tvPostPrice = null;
    target.btnSettle = null;
    target.rlBottomBar = null;
  }
}
