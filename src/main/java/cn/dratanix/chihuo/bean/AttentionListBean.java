/*
 * Holds a list of followed users, each with an id, avatar, nickname and creation value.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class AttentionListBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public int id;
        public String avatar;
        public String nickName;
        /**
         * created_at is typed Object, so callers must check its runtime type before treating it as
         * text or as a number.
         */
        public Object created_at;
    }

}
