/*
 * Holds the plan-management response. msg has the user's days, target weight, weight status,
 * weight_lost and Percentage, along with the joined plan in my_plan and the plan entries in
 * planlist.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 方案管理数据封装类
 */

public class PlanManageBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {

        /**
         * days is a String here but an int in PlanlistBean, so the two cannot be compared without
         * parsing.
         */
        public String days;
        public int plan_set;
        public String targetWeight;
        public String weight_status;
        public double weight_lost;
        public MyPlanBean my_plan;
        public String Percentage;
        public List<PlanlistBean> planlist;

        public static class MyPlanBean {

            public int plan_id;
            public int uid;
            public String join_time;
            public String join_weight;
            public int status;
            public String created_at;
            public int id;
        }

        public static class PlanlistBean {

            public String plan_goal;
            public String health;
            public String slim;
            public String describe;
            public int days;
            public String is_use;
            public int status;
            public String good;
            public int id;
            public String bad;
            public String name;
            public String execute;
            public String created_at;
            /**
             * picture is typed Object here, while PlanDetailBean declares it as String, so its
             * value must be checked before any cast.
             */
            public Object picture;
            public int join_num;
        }
    }
}
