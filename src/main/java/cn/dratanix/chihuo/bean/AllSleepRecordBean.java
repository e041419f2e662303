/*
 * Holds sleep records grouped by date: msg is a list of MsgBean entries, and each one has a date
 * string and its SleepBean entries.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.List;

public class AllSleepRecordBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String date;
        public List<SleepBean> sleep;

        /**
         * Only SleepBean implements Serializable, so single records can be serialized on their
         * own, while the outer beans cannot.
         */
        public static class SleepBean implements Serializable {

            public String id;
            public int uid;
            public String date;
            public String created_at;
            public String startDate;
            public String startTime;
            public String endDate;
            public String endTime;
            public int type;
            /**
             * The duration is held in the hour, minute and sleep_time ints, and the start and end
             * are kept as separate date and time strings.
             */
            public int hour;
            public int minute;
            public int sleep_time;
        }

    }
}
