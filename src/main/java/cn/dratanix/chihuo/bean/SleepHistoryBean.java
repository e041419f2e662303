/*
 * Holds sleep chart data. msg has lateDate and beforeDate strings and a list of points, each a
 * float minute with its date.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 睡眠楼状图的解析封装
 */

public class SleepHistoryBean {

    public int code;
    public MsgBean msg;
    public String status_code;

    public static class MsgBean {

        public String lateDate;
        public String beforeDate;
        public List<ListBean> list;

        public static class ListBean {

            public float minute;
            public String date;
        }
    }
}
