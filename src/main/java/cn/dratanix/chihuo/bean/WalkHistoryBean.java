/*
 * Holds step history. msg has lateDate and beforeDate strings and a list of points, each an int
 * step with its date.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 步行历史记录数据解析的封装
 */

public class WalkHistoryBean {

    public int code;
    public MsgBean msg;
    public String status_code;

    public static class MsgBean {

        public String lateDate;
        public String beforeDate;
        public List<StepHistoryBean> list;

        public static class StepHistoryBean {

            public int step;
            public String date;
        }
    }
}
