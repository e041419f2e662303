/*
 * Holds a page of posts: msg carries the paging values and a data list, and each post may carry a
 * list of picture entries. Every class in the nesting implements Serializable, so a whole response
 * can go through Java serialization.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部说说
 */

public class AllMomentBean implements Serializable {

    public int code;
    public MsgBean msg;
    public String status_code;

    /**
     * Serializing the outer bean walks into msg, so this class must be Serializable too. No class
     * here declares serialVersionUID, so the runtime derives one from the class structure, and
     * changing fields stops earlier serialized copies from loading.
     */
    public static class MsgBean implements Serializable{

        public String per_page;
        public int current_page;
        public String next_page_url;
        public String prev_page_url;
        public int from;
        public int to;
        /**
         * data is declared as List, so Java serialization succeeds only if the list object stored
         * here at runtime is itself serializable.
         */
        public List<DataBean> data;


        public static class DataBean implements Serializable{

            public int id;
            public int sid;
            public String content;
            public String picLink;
            public String pos;
            public int is_vote;
            public String nickName;
            public String avatar;
            public int praise;
            public int comment;
            public String foodIds;
            public String created_at;
            public int fans;
            public List<String> circle_topic;
            /**
             * newPicLink is a concrete ArrayList, which is Serializable, and it is held beside
             * picLink, which is plain text.
             */
            public ArrayList<PicLinkBean> newPicLink;

            public static class PicLinkBean implements Serializable{
                /**
                 * big : 带1s.png
                 * small : s.png
                 * foodname : 地三鲜
                 * calory : 71
                 * imageWidth : 500
                 * imageHeight : 375
                 * state : 0
                 */

                public String big;
                public String small;
                public String foodname;
                /**
                 * calory is held as text, while imageWidth, imageHeight and state are ints.
                 */
                public String calory;
                public int imageWidth;
                public int imageHeight;
                public int state;

            }
        }
    }
}
