/*
 * Holds a list of chat contacts, each with an id, avatar, nickname and sign text.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class ChatListBean {


    public int code;
    public String status_code;
    public List<IMPersonBean> msg;

    public static class IMPersonBean {

        public int id;
        public String avatar;
        public String nickName;
        public String signText;
    }

}
