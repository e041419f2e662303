/*
 * Wires the topic title, image, join count and description views of a topic row into
 * SelectTopicHolder, and releases them on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class SelectTopicHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.SelectTopicHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing or wrongly typed view aborts binding with the quoted field
   * name in the error, whatever its position in this sequence.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvTopic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'"), R.id.tv_topic, "field 'tvTopic'");
    target.ivTopic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'"), R.id.iv_topic, "field 'ivTopic'");
    target.tvTopicJoinCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_join_count, "field 'tvTopicJoinCount'"), R.id.tv_topic_join_count, "field 'tvTopicJoinCount'");
    target.tvTopicDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_description, "field 'tvTopicDescription'"), R.id.tv_topic_description, "field 'tvTopicDescription'");
  }

  /**
   * After this the holder's view fields stay null until it is bound again.
   */
  @Override public void unbind(T target) {
    target.tvTopic = null;
    target.ivTopic = null;
    target.tvTopicJoinCount = null;
    target.tvTopicDescription = null;
  }
}
