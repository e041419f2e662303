// Stand-in for Hyphenate IM (com.hyphenate.chat) EMChatManager: conversations and messages in memory, each user
// who logs in has their own; a sent message goes into the sender's conversation with its receiver and, as the
// chat service hands it on, into the receiver's with the sender (to the listeners if the receiver is logged in).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    /** Conversations are kept in memory only, so they are loaded already. */
    public void loadAllConversations() {
    }

    /** The conversations that hold at least one message, by user. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        for (Map.Entry<String, EMConversation> e : conversations().entrySet()) {
            if (e.getValue().getAllMsgCount() > 0) {
                all.put(e.getKey(), e.getValue());
            }
        }
        return all;
    }

    /** The conversation with this user, made empty on first use. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(EMClient.getInstance().getCurrentUser(), username);
    }

    private EMConversation conversation(String me, String username) {
        EMConversation conversation = conversations(me).get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations(me).put(username, conversation);
        }
        return conversation;
    }

    private Map<String, EMConversation> conversations() {
        return conversations(EMClient.getInstance().getCurrentUser());
    }

    private Map<String, EMConversation> conversations(String me) {
        if (!byUser.containsKey(me)) {
            byUser.put(me, new LinkedHashMap<String, EMConversation>());
        }
        return byUser.get(me);
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).add(message);
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            deliver(message);
        } else {
            synchronized (this) {
                conversation(message.getTo(), message.getFrom()).add(message);
            }
        }
    }

    /** Adds the messages not yet in their conversations. */
    public void importMessages(List<EMMessage> messages) {
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            getConversation(message.getFrom() != null && !message.getFrom().equals(me) ? message.getFrom() : message.getTo()).add(message);
        }
    }

    /** Host side: a message from another user arrives, as the IM service hands it to the listeners. */
    public void deliver(EMMessage message) {
        getConversation(message.getFrom()).add(message);
        List<EMMessage> batch = new ArrayList<>();
        batch.add(message);
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(batch);
        }
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
