/*
 * Response listing topics as pairs of topic text and an int id, with nothing else.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class SimpleTopicBean {

    public String status_code;
    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String topic;
        public int id;
    }
}
