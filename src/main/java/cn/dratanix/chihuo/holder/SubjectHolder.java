/*
 * Holds one subject row for a RecyclerView, keeping its container, image, title and description
 * views in public fields so they can be filled without repeated lookups.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class SubjectHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.ll_subject_item)
    public LinearLayout llSubjectItem;
    @Bind(R.id.iv_article)
    public ImageView ivArticle;
    @Bind(R.id.tv_article_title)
    public TextView tvArticleTitle;
    @Bind(R.id.tv_article_description)
    public TextView tvArticleDescription;

    public SubjectHolder(View itemView) {
        super(itemView);
        // Fills the four annotated fields from itemView as the holder is built.
        ButterKnife.bind(this,itemView);
    }
}
