/*
 * Holds one food record already logged for a day: calorie, weight and total calorie are ints, and
 * the dates, source table and type are text.
 */
package cn.dratanix.chihuo.bean;

public class AlreadyAddedFoodCountsBean {


    public int code;
    public String status_code;
    public AlreadyAddedFoodBean msg;

    public static class AlreadyAddedFoodBean {

        public int id;
        public int pid;
        public String eatDate;
        public int foodId;
        public String picLink;
        public int calorie;
        public int weight;
        public String foodName;
        /**
         * totalCalorie is a field of its own next to calorie and weight, and nothing here computes
         * it.
         */
        public int totalCalorie;
        public String fromTable;
        public String etype;
        public String updated_at;
        public String created_at;

    }
}
