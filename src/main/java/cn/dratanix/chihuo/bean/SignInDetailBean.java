/*
 * Holds sign-in details: msg carries int days and rice, plus nickName and avatar strings.
 */
package cn.dratanix.chihuo.bean;

/**
 * 签到详情的数据封装
 */

public class SignInDetailBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int days;
        public int rice;
        public String nickName;
        public String avatar;
    }
}
