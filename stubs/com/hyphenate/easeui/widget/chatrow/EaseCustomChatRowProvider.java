// Stand-in for EaseUI (com.hyphenate.easeui) EaseCustomChatRowProvider: the message list has one plain row kind.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
