/*
 * Holds topics with the same fields as PickOtherBean.MsgBean.CircleTopicBean but in a separate
 * class. type is declared as Object here too.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 话题数据的JavaBean对象封装
 */

public class TopicBean {

    public String status_code;
    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String describe;
        public String created_at;
        public String picture;
        public String topic;
        public int state;
        public Object type;
        public int joinCount;
        public int id;
    }
}
