// Stand-in for EaseUI (com.hyphenate.easeui) EaseUser: a chat user's name and avatar.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String nickname, avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
