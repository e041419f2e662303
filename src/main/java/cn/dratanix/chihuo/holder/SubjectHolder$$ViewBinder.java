/*
 * Wires the four view fields of a SubjectHolder to views found in an item layout. bind looks up
 * each view by resource id, casts it to the field's declared type and assigns it to the target.
 * unbind later sets the same four fields back to null.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class SubjectHolder$$ViewBinder<T extends SubjectHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.ll_subject_item, "field 'llSubjectItem'");
        target.llSubjectItem = finder.castView(view, R.id.ll_subject_item, "field 'llSubjectItem'");
        view = finder.findRequiredView(source, R.id.iv_article, "field 'ivArticle'");
        target.ivArticle = finder.castView(view, R.id.iv_article, "field 'ivArticle'");
        view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
        target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
        view = finder.findRequiredView(source, R.id.tv_article_description, "field 'tvArticleDescription'");
        target.tvArticleDescription = finder.castView(view, R.id.tv_article_description, "field 'tvArticleDescription'");
    }

    @Override public void unbind(T target) {
        target.llSubjectItem = null;
        target.ivArticle = null;
        target.tvArticleTitle = null;
        target.tvArticleDescription = null;
    }
}
