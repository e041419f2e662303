/*
 * Holds one custom food under msg, with its name, image link, weight, calorie and unit.
 */
package cn.dratanix.chihuo.bean;

public class CustomFoodCountsBean {

    public int code;
    public String status_code;
    public CustomFoodMessageBean msg;

    public static class CustomFoodMessageBean {
        /**
         * id : 15
         * foodName : 8
         * weight : 5
         * calorie : 100
         * unitName : 克
         */

        public int id;
        public String foodName;
        public String foodImgUrl;
        /**
         * Unlike the paged custom food entries, weight is an int here, and unitName gives its
         * unit.
         */
        public int weight;
        public int calorie;
        public String unitName;

    }

}
