/*
 * Holds weight history: msg carries min and max floats, two month labels and the list of dated
 * weights.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class HistoryBodyWeightBean {


    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean {
        /**
         * min and max are stored values, not computed from res here.
         */
        public float min;
        public float max;
        public String monthA;
        public String monthB;
        public List<WeightHistory> res;

        public static class WeightHistory {
            public int id;
            public int uid;
            public String date;
            public float bodyweight;
        }

    }
}
