/*
 * Binds the WebView with id webView onto a UserFeedbackActivity's webView field, failing with the
 * field description if the id is missing, and nulls it on unbind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}
