/*
 * Holds one logged sport record under msg: its id, calorie and burnTime as ints, plus its name.
 */
package cn.dratanix.chihuo.bean;

public class AlreadyAddedSportCountsBean {

    public int code;
    public String status_code;
    public AlreadyAddedSportBean msg;


    public static class AlreadyAddedSportBean {

        public int id;
        public String burnName;
        public int calorie;
        public int burnTime;
    }

}
