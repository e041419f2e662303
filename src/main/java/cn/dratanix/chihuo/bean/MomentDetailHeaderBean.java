/*
 * Holds one post's header data under msg, with all classes Serializable so the post can be
 * serialized as one object graph.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentDetailHeaderBean implements Serializable {

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean implements Serializable {
        public int id;
        public int sid;
        public String content;
        /**
         * foodIds is typed Object; Java serialization throws NotSerializableException if the
         * object stored here does not implement Serializable.
         */
        public Object foodIds;
        public String picLink;
        public String pos;
        public int is_vote;
        public List<String> circle_topic;
        public String nickName;
        public String avatar;
        public int praise;
        public int comment;
        public int fans;
        public String created_at;
        /**
         * newPicLink is an ArrayList, so it serializes along with the rest, and its entries have
         * no image size fields.
         */
        public ArrayList<NewPicLinkBean> newPicLink;

        public static class NewPicLinkBean implements Serializable{

            public String big;
            public String small;
            public String foodname;
            public String calory;
            public int state;
        }
    }
}
