/*
 * Holds the home screen summary under msg: plan values and calorie figures.
 */
package cn.dratanix.chihuo.bean;

public class HomeFragmentBean {


    public int code;
    public String status_code;
    public HomeFragmentMsg msg;

    public static class HomeFragmentMsg {
        public int days;
        public String plan_name;
        /**
         * CaneatMax and CanEat are separate ints, and nothing here derives one from the other.
         */
        public int CaneatMax;
        public int plan_set;
        public int standardCalorie;
        public int total;
        public int CanEat;
        public int OverStatus;
        public int sports;

    }
}
