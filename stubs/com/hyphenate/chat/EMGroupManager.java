// Stand-in for Hyphenate IM (com.hyphenate.chat) EMGroupManager: this app has no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
