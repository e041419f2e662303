/*
 * Binds ArticleDetailActivity's webView field to webView_article_detail, failing with the quoted
 * description if the layout lacks it, and clears the field on unbind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_article_detail, "field 'webViewArticleDetail'");
    target.webView = finder.castView(view, R.id.webView_article_detail, "field 'webViewArticleDetail'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
