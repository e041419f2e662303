/*
 * Holds the score-detail response. msg is a list of entries whose score, source, date, type and
 * createtime are all strings, with int uid and id.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 积分明细的数据封装类
 */

public class ScoreDetailBean {

    public String status_code;
    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String score;
        public String source;
        public String date;
        public String descasc;
        public String type;
        public int uid;
        public int id;
        public String createtime;
    }
}
