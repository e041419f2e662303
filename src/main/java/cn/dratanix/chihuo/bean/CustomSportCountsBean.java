/*
 * Holds one custom sport under msg, with its name, image link, time and calorie.
 */
package cn.dratanix.chihuo.bean;

public class CustomSportCountsBean {

    public int code;
    public String status_code;
    public CustomSportMessageBean msg;

    public static class CustomSportMessageBean {
        /**
         * id : 2
         * burnName : 桨板
         * burnTime : 10
         * calorie : 100
         */

        public int id;
        public String burnName;
        public String burnImgUrl;
        /**
         * burnTime and calorie are stored separately; the sample pairs a burnTime of 10 with a
         * calorie of 100.
         */
        public int burnTime;
        public int calorie;

    }

}
