/*
 * Holds a post's like list, with the same two top-level show flags as the comment reply.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class MomentDetailSupportBean {

    public int code;
    public String status_code;
    public int showVoted;
    public int showComment;

    public List<MsgBean> msg;

    public static class MsgBean {

        public int id;
        public String nickName;
        public String avatar;
        public String updated_at;

    }
}
