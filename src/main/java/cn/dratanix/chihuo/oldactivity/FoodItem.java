/*
 * Holds one moment of the old feed. Profile, text, sid, time and position come fixed from the
 * constructor, while the comment and voter lists start empty and can be replaced through setters.
 * CommentAdapter reads these lists directly and appends to getComments, so changes show through
 * the same FoodItem instance.
 */
package cn.dratanix.chihuo.oldactivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * One moment of the old feed; type 1 is the feed's first (placeholder) row.
 */
public class FoodItem {
    private String avatar, nickName, content, sid, time, userId, pos;
    private ArrayList<Map<String, String>> pictures;
    private int type;
    /**
     * Both lists start empty, so a moment can be shown before any setter is called.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<String> voters = new ArrayList<>();

    /**
     * count and extra are accepted but not stored.
     */
    public FoodItem(String avatar, String nickName, String content, ArrayList<Map<String, String>> pictures,
                    int type, int count, String sid, String time, String userId, String pos, String extra) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.content = content;
        // A null pictures argument becomes an empty list, so callers can loop over getPictures
        // without a null check.
        this.pictures = pictures != null ? pictures : new ArrayList<Map<String, String>>();
        this.type = type;
        this.sid = sid;
        this.time = time;
        this.userId = userId;
        this.pos = pos;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Map<String, String>> getPictures() {
        return pictures;
    }

    public int getType() {
        return type;
    }

    public String getSid() {
        return sid;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getPos() {
        return pos;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public ArrayList<String> getVoters() {
        return voters;
    }

    public void setVoters(ArrayList<String> voters) {
        this.voters = voters;
    }
}
