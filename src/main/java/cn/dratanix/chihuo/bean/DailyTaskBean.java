/*
 * Holds per-day task lists: each msg entry has a days string and its meals, and each meal has a
 * name and detail text.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class DailyTaskBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String days;
        public List<MealsBean> meals;

        public static class MealsBean {

            //知识点
            public String foodname;
            public String detail;
        }


    }

}
