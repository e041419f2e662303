/*
 * Holds a list of followers, each with an id, nickname, avatar and creation value.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class MyFansBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public int id;
        public String nickName;
        public String avatar;
        /**
         * created_at is typed Object, so callers must check its runtime type before use.
         */
        public Object created_at;
    }
}
