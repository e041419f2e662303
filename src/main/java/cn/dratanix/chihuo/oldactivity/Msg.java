package cn.dratanix.chihuo.oldactivity;

import java.io.Serializable;

/**
 * A message of the old feed (comment or like on a moment, xid); Serializable as it travels in a Bundle.
 */
public class Msg implements Serializable {
    private String id, msg, msgtype, xid, createdAt;

    public Msg(String id, String msg, String msgtype, String pid, String picLink, String xid, String seen,
               String createdAt) {
        this.id = id;
        this.msg = msg;
        this.msgtype = msgtype;
        this.xid = xid;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getXid() {
        return xid;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
