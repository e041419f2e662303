// Stand-in for Hyphenate IM (com.hyphenate.chat) EMVoiceMessageBody: a recorded voice message and its length.
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {

    private final int length;

    public EMVoiceMessageBody(String localUrl, int length) {
        this.length = length;
    }

    /** In seconds. */
    public int getLength() {
        return length;
    }
}
