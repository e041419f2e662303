/*
 * Looks up the four chat widgets of IMChatActivity in a source view by resource id and stores them
 * in the activity's package-visible fields; unbind clears them again.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;

public class IMChatActivity$$ViewBinder<T extends IMChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the inflated layout; castView then assigns the view to the field's type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.message_list, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.message_list, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.voice_recorder, "field 'voiceRecorder'");
    target.voiceRecorder = finder.castView(view, R.id.voice_recorder, "field 'voiceRecorder'");
    view = finder.findRequiredView(source, R.id.input_menu, "field 'inputMenu'");
    target.inputMenu = finder.castView(view, R.id.input_menu, "field 'inputMenu'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view hierarchy.
    target.titleBar = null;
    target.messageList = null;
    target.voiceRecorder = null;
    target.inputMenu = null;
  }
}
