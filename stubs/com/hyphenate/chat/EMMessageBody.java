// Stand-in for Hyphenate IM (com.hyphenate.chat) EMMessageBody.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
