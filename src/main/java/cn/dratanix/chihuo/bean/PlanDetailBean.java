/*
 * Holds one plan's detail. msg carries the plan's name, goal, description, good and bad points and
 * picture, mostly as strings. days and is_use are strings, while status and id are ints.
 */
package cn.dratanix.chihuo.bean;

/**
 * 单独方案详细的数据封装
 */

public class PlanDetailBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public String plan_goal;
        public String health;
        public String slim;
        public String describe;
        public String days;
        public String is_use;
        public int status;
        public String good;
        public int id;
        public String bad;
        public String name;
        public String execute;
        public String created_at;
        public String picture;
    }
}
