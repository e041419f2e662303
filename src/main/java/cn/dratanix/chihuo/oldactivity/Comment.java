/*
 * Holds one comment on a moment as read-only fields; CommentAdapter reads uid to choose between
 * reply and delete, and reads toId and replyName to build the "回复" label.
 */
package cn.dratanix.chihuo.oldactivity;

/**
 * A comment under an old-feed moment; toId/replyName name the user it answers ("0" for none).
 */
public class Comment {
    private String id, uid, nickName, comment, replyName, toId;

    /**
     * The time argument is accepted but never stored, so no getter returns it.
     */
    public Comment(String id, String time, String uid, String nickName, String comment, String replyName, String toId) {
        this.id = id;
        this.uid = uid;
        this.nickName = nickName;
        this.comment = comment;
        this.replyName = replyName;
        this.toId = toId;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getComment() {
        return comment;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getToId() {
        return toId;
    }
}
