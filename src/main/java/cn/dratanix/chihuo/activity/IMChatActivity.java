/*
 * Runs a one-to-one chat screen on the Hyphenate SDK and EaseUI widgets for the peer whose id
 * arrives in the launching intent. initView reads the peer's id, nickname and avatar from the
 * intent and calls setupChat, which registers a profile provider, wires the title bar, message
 * list, input menu and voice recorder, registers a message listener and loads earlier history.
 * Text and voice messages go out through the chat manager and are also collected in sentMessages.
 * onDestroy removes the listener, imports those messages and unregisters the provider only if it
 * is still this screen's. setupChat dereferences the bound widgets, so the ButterKnife binding in
 * createContentView must already have run.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;

import java.util.ArrayList;
import java.util.List;

public class IMChatActivity extends BaseActivity {
    private final String tag = "IMChatActivity";
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.message_list)
    EaseChatMessageList messageList;
    @Bind(R.id.voice_recorder)
    EaseVoiceRecorderView voiceRecorder;
    @Bind(R.id.input_menu)
    EaseChatInputMenu inputMenu;
    /**
     * Peer id from the "userID" extra, -1 when absent; its string form is both the conversation id
     * and the recipient of every message sent here.
     */
    private int userId;
    private String nickName;
    private String avatar;
    private EMMessageListener messageListener;
    private EaseUI.EaseUserProfileProvider profileProvider;
    /**
     * Messages sent from this screen, handed to importMessages in onDestroy.
     */
    private List<EMMessage> sentMessages;
    /**
     * Latest batch delivered to the listener, replaced rather than appended on each delivery;
     * buildUserFromMessages reads it.
     */
    private List<EMMessage> receivedMessages = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_imchat, null);
        // Fills the annotated widget fields from the inflated view; they stay null until this
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("userID", -1);
        nickName = intent.getStringExtra("nickName");
        avatar = intent.getStringExtra("avatar");
        setupChat();
    }

    private void setupChat() {
        // 可以在这里设置头像昵称
        profileProvider = new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserProfile(username);
            }
        };
        // EaseUI asks this provider for a name and avatar when it draws a message row, and the
        // provider routes to getUserProfile.
        EaseUI.getInstance().setUserProfileProvider(profileProvider);
        titleBar.setTitle(nickName);   //设置title
        sentMessages = new ArrayList<>();
        EaseUI.getInstance().init(this, new EMOptions());
        //返回
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChatActivity.this.finish();
            }
        });
        //初始化messageList,这个地方可以改正成聊天室，群聊，私聊的方式
        messageList.init(String.valueOf(userId), 1, null);
        // Every item callback here does nothing, and onBubbleClick returns false.
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onUserAvatarClick(String username) {
            }

            @Override
            public void onUserAvatarLongClick(String username) {

            }
        });
        // The list's own SwipeRefreshLayout is kept so the pull-to-refresh handler below can stop
        // its spinner.
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        // refresh redraws from the conversation and refreshSelectLast scrolls to the newest
        // message; the same pair follows every send and every received batch.
        messageList.refresh();
        messageList.refreshSelectLast();


        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {

                // The recorder takes over the press-to-talk button's touch events and runs the
                // callback once a recording is finished.
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {

                        // A non-empty stored nickname of the current user is pushed to the SDK
                        // before the voice message goes out; an empty value leaves the SDK
                        // nickname as it was.
                        String ownNick = SpUtils.getString(AppConfig.UserConfig.KEY_NICK_NAME, "");
                        if (!TextUtils.isEmpty(ownNick)) {
                            EMClient.getInstance().updateCurrentUserNick(ownNick);
                        }
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }
        });
        // Only onMessageReceived acts: it keeps the delivered batch for profile lookups and
        // redraws the list, while the other callbacks are empty. The listener is registered on the
        // shared chat manager, so it keeps receiving until onDestroy removes it.
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
//收到消息
                receivedMessages = messages;
                messageList.refresh();
                messageList.refreshSelectLast();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
//收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
//收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
//收到已送达回执
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
//消息状态变动
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // The conversation is looked up by the peer id string, the same key used for
        // messageList.init and for sending.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(String.valueOf(userId));
        conversation.getAllMsgCount();
        // If at least one message is in memory, the id of the oldest one (index 0) anchors a load
        // of up to 30 earlier messages from the local database. For example, with 20 cached
        // messages the first one's id is used, and up to 30 older ones join the conversation
        // before the list is redrawn.
        List<EMMessage> allMessages = conversation.getAllMessages();
        LogUtil.e(tag, "" + allMessages.size());
        if (allMessages != null && allMessages.size() > 0) {
            String msgId = allMessages.get(0).getMsgId();
            conversation.loadMoreMsgFromDB(msgId, 30);
            LogUtil.e(tag, msgId);
            messageList.refresh();
            messageList.refreshSelectLast();
        }


        // Each pull repeats the anchor-and-load step on whatever is now the oldest loaded message,
        // so successive pulls walk back up to 30 messages at a time. The spinner is stopped
        // whether or not anything was loaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(String.valueOf(userId));
                List<EMMessage> allMessages = conversation.getAllMessages();
                // 没有消息时不再加载更早的记录
                if (allMessages != null && allMessages.size() > 0) {
                    String msgId = allMessages.get(0).getMsgId();
                    conversation.loadMoreMsgFromDB(msgId, 30);
                }
                messageList.refresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMessage(String voiceFilePath, int voiceTimeLength) {
        // The recorded file path, its length and the peer id as recipient build the message; it is
        // both sent and remembered in sentMessages.
        EMMessage message = EMMessage.createVoiceSendMessage(voiceFilePath, voiceTimeLength, String.valueOf(userId));
        EMClient.getInstance().chatManager().sendMessage(message);
        sentMessages.add(message);
        //刷新页面
        messageList.refresh();
        messageList.refreshSelectLast();
    }

    /**
     * 发送文字消息
     */
    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, String.valueOf(userId));
        // 当前用户的昵称和头像，随消息一起发送
        String bName = SpUtils.getString(AppConfig.UserConfig.KEY_NICK_NAME, "");
        String bImgUrl = SpUtils.getString(AppConfig.UserConfig.KEY_AVATAR_URL, "");

        // "nick" and "avatar" carry the peer's values from the intent, while "BName" and
        // "BImageUrl" carry the sender's own stored values, falling back to the empty default.
        message.setAttribute("nick", nickName);
        message.setAttribute("avatar", avatar);
        message.setAttribute("BImageUrl", bImgUrl);
        message.setAttribute("BName", bName);

        EMClient.getInstance().chatManager().sendMessage(message);
        sentMessages.add(message);
        messageList.refresh();
        messageList.refreshSelectLast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//在聊天页面退出的时候需要删除消息监听器，这个方法不可缺少
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // The messages sent during this screen are passed to the chat manager's importMessages.
        EMClient.getInstance().chatManager().importMessages(sentMessages);
        // The provider is cleared only if it is still the one this activity installed, so a
        // provider set by another screen in the meantime stays in place.
        if (EaseUI.getInstance().getUserProfileProvider() == profileProvider) {
            EaseUI.getInstance().setUserProfileProvider(null);
        }
    }

    /**
     * Comparing against the SDK's logged-in user name chooses between the locally stored own
     * profile and the peer profile.
     */
    private EaseUser getUserProfile(String username) {
//为UI提供头像和昵称
        EaseUser user;
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            user = buildCurrentUser();
        } else {
            user = buildUserFromMessages(username);
        }
        return user;
    }

    /**
     * Whatever the requested name, the returned user carries this activity's nickName and avatar.
     * With a non-empty received batch the loop returns on its first message and uses that
     * message's sender as the user name; otherwise the requested username is used.
     */
    private EaseUser buildUserFromMessages(String username) {
        EaseUser easeUser;
        if (receivedMessages != null && receivedMessages.size() > 0) {
            for (EMMessage message : receivedMessages) {

                message.getStringAttribute("nick", "");
                message.getStringAttribute("avatar", "");
                String from = message.getFrom();
                easeUser = new EaseUser(from);
                easeUser.setAvatar(avatar);
                easeUser.setNickname(nickName);
                return easeUser;
            }
        } else {
            easeUser = new EaseUser(username);
            easeUser.setAvatar(avatar);
            easeUser.setNickname(nickName);
            return easeUser;
        }
        return null;
    }

    /**
     * The stored nickname and avatar are applied only when both are non-empty; for example, a
     * stored nickname without an avatar URL yields a user with neither.
     */
    private EaseUser buildCurrentUser() {
        String currentUser = EMClient.getInstance().getCurrentUser();
        EaseUser easeUser = new EaseUser(currentUser);
        String buName = SpUtils.getString(AppConfig.UserConfig.KEY_NICK_NAME, "");
        String buImgUrl = SpUtils.getString(AppConfig.UserConfig.KEY_AVATAR_URL, "");
        if (!TextUtils.isEmpty(buName) && !TextUtils.isEmpty(buImgUrl)) {
            easeUser.setNickname(buName);
            easeUser.setAvatar(buImgUrl);
        }
        return easeUser;
    }
}
