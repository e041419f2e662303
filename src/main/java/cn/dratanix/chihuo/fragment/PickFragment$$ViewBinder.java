/*
 * Connects the discovery page's views to PickFragment: bind finds the banner, the article list,
 * the middle picture and the hot-topic list and stores each on the fragment, then gives five entry
 * areas debounced click listeners. Every listener forwards to the same onEntryClick, which tells
 * the areas apart by view id. unbind nulls the four view fields and leaves the listeners attached.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.NoScrollListView;

import com.youth.banner.Banner;

public class PickFragment$$ViewBinder<T extends PickFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.nslv_article, "field 'nslvArticle'");
    target.articleList = finder.castView(view, R.id.nslv_article, "field 'nslvArticle'");
    view = finder.findRequiredView(source, R.id.iv_middle_picture, "field 'ivMiddlePicture'");
    target.middlePicture = finder.castView(view, R.id.iv_middle_picture, "field 'ivMiddlePicture'");
    view = finder.findRequiredView(source, R.id.nslv_hot_topic, "field 'nslvHotTopic'");
    target.hotTopicList = finder.castView(view, R.id.nslv_hot_topic, "field 'nslvHotTopic'");
    // The five areas ll_topic, ll_subject, ll_nearby, rl_more_article and rl_more_hot_topic each
    // get their own listener instance but share one handler; each must exist in the layout, since
    // findRequiredView is used for every one and fails on a missing view.
    view = finder.findRequiredView(source, R.id.ll_topic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEntryClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_subject, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEntryClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nearby, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEntryClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_more_article, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEntryClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_more_hot_topic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEntryClick(clickedView);
      }
    });
  }

  /**
   * Clears the four fields set in bind so the fragment stops referring to the views; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.articleList = null;
    target.middlePicture = null;
    target.hotTopicList = null;
  }
}
