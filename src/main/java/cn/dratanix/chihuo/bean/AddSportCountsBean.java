/*
 * Holds one sport record: msg is a single SportDataBean with its name, image link and calorie
 * value.
 */
package cn.dratanix.chihuo.bean;

public class AddSportCountsBean {


    public static class SportDataBean {

        public int id;
        public String burnName;
        public String burnImgUrl;
        public int calorie;
    }

    public int code;
    public String status_code;
    public SportDataBean msg;
}
