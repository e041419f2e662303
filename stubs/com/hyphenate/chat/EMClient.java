// Stand-in for Hyphenate IM (com.hyphenate.chat) EMClient, an IM service: login and logout keep the current
// user; callbacks run on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static EMClient instance;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        succeed(callback);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        succeed(callback);
    }

    private void succeed(final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Nicknames travel in the app's message attributes; there is no server profile to update. */
    public boolean updateCurrentUserNick(String nickname) {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
