// Stand-in for Hyphenate IM (com.hyphenate.chat) EMMessage: a chat message with its body and attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    private final String msgId = UUID.randomUUID().toString();
    private final String to;
    private String from;
    private final EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private long msgTime = System.currentTimeMillis();

    private EMMessage(String to, EMMessageBody body) {
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    /**
     * Makes a message even when no file exists at filePath, unlike the Hyphenate SDK, which
     * returns null for a missing voice file.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        return new EMMessage(username, new EMVoiceMessageBody(filePath, timeLength));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attributes.get(attribute);
        return value == null ? defaultValue : value;
    }
}
