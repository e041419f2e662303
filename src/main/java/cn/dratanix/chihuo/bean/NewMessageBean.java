/*
 * Holds one message-box response: an int code, a status_code string and a msg page whose data list
 * carries the messages. Every field is public and mutable, with no logic of its own, so callers
 * read and write the fields directly.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 消息框消息的实体类
 */

public class NewMessageBean {

    public int code;
    public MsgBean msg;
    public String status_code;

    public static class MsgBean {

        public int current_page;
        public int from;
        public String next_page_url;
        public int to;
        public String per_page;
        public List<DataBean> data;

        public static class DataBean {

            public String seen;
            public String avatar;
            public int uid;
            public String nickname;
            public int id;
            public int msgtype;
            public int xid;
            public String msg;
            public String updated_at;
            public String created_at;
            public String picLink;
            public int pid;
            public String picture;
        }
    }
}
