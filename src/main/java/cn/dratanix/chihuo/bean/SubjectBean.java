/*
 * Holds featured subjects: msg lists entries with title, dis, imgUrl and an int id.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 精选专题数据的封装类(JavaBean)
 */

public class SubjectBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String dis;
        public String imgUrl;
        public int id;
        public String title;
    }
}
