/*
 * Holds a post's comments and likes in one reply: the top level carries two show flags, a voted
 * list and a msg list of comments.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class MomentDetailCommentBean {
    public int code;
    public String status_code;
    /**
     * showVoted and showComment are ints at the top level, outside msg.
     */
    public int showVoted;
    public int showComment;
    public List<VotedBean> voted;
    public List<MsgBean> msg;

    public static class VotedBean {
        public String avatar;
        public String nickName;
        public String updated_at;
    }

    public static class MsgBean {

        public int id;
        public int uid;
        public int tokenid;
        public int toid;
        public String comment;
        public String created_at;
        /**
         * Each comment carries two names, nickName and nickName2, along with the ints uid, tokenid
         * and toid.
         */
        public String nickName2;
        public String avatar;
        public String nickName;
    }
}
