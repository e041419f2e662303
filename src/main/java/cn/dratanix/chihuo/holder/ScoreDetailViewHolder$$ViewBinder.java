/*
 * Resolves the type, date and score text views of a points-detail row into ScoreDetailViewHolder,
 * and nulls them on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ScoreDetailViewHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.ScoreDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws with the quoted field name if an id is missing, so all three views
    // must exist in the row layout.
    target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.tvScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'"), R.id.tv_score, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvDate = null;
    target.tvScore = null;
  }
}
