/*
 * Holds per-day calorie figures for a chart, with one standardCalorie value at the top level.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 首页结余热量圆圈下面的数据
 */

public class CalorieChartsBean {


    /**
     * code : 200
     * msg : [{"calorie":992,"date":"11.01","standard":1661,"ture":669},{"calorie":633,"date":"11.02","standard":1661,"ture":1028}]
     * standardCalorie : 1661
     * status_code : OK
     */

    public int code;
    /**
     * In the sample, the top-level standardCalorie of 1661 is repeated as standard in each day's
     * entry.
     */
    public int standardCalorie;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {
        /**
         * calorie : 992
         * date : 11.01
         * standard : 1661
         * ture : 669
         */

        public int calorie;
        /**
         * date is month.day text such as 11.01, not a parsed date.
         */
        public String date;
        public int standard;
        /**
         * In the sample, ture equals standard minus calorie: 1661 − 992 = 669 and 1661 − 633 =
         * 1028.
         */
        public int ture;
    }
}
