/*
 * Connects ChatFragment's two radio buttons, their radio group and the list view to the views with
 * the matching ids in the inflated layout. No click listeners are set here, because ChatFragment
 * attaches its own in code.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.attentionRadio = finder.castView(finder.findRequiredView(source, R.id.rb_attention, "field 'rbAttention'"), R.id.rb_attention, "field 'rbAttention'");
    target.chatRadio = finder.castView(finder.findRequiredView(source, R.id.rb_chat, "field 'rbChat'"), R.id.rb_chat, "field 'rbChat'");
    target.attentionOrChatGroup = finder.castView(finder.findRequiredView(source, R.id.rg_attention_or_chat, "field 'rgAttentionOrChat'"), R.id.rg_attention_or_chat, "field 'rgAttentionOrChat'");
    target.chatListView = finder.castView(finder.findRequiredView(source, R.id.lv_attention_or_chat_list, "field 'lvAttentionOrChatList'"), R.id.lv_attention_or_chat_list, "field 'lvAttentionOrChatList'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the fragment keeps no reference to the old views after
    // unbinding.
    target.attentionRadio = null;
    target.chatRadio = null;
    target.attentionOrChatGroup = null;
    target.chatListView = null;
  }
}
