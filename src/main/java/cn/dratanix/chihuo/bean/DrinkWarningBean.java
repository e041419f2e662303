/*
 * Holds water reminder settings: two switch ints plus a list of timed reminder entries.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 功能：饮水提醒
 */

public class DrinkWarningBean {

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean {

        /**
         * open and weekend are int flags rather than booleans.
         */
        public int open;
        public int weekend;
        public List<TimelistBean> timelist;

        public static class TimelistBean {

            public String content;
            public int id;
            public int uid;
            public int type;
            /**
             * time is text, so sorting the reminders by time needs parsing first.
             */
            public String time;
            public String created_at;
            public int status;
        }
    }
}
