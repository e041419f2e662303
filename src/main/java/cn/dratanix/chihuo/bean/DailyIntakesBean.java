/*
 * Holds one day's intake summary: msg carries calorie totals and limits, plus four food lists and
 * one sport list. Each food list is paired with a calorie int and a status int, except JC, which
 * has only a calorie int.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class DailyIntakesBean {

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean {

        public int standardCalorie;
        public int total;
        /**
         * total and sports are separate ints, and nothing here subtracts one from the other to
         * produce CanEat.
         */
        public int sports;
        public int OverStatus;
        public int CanEat;
        public int standard30down;
        public int standard30up;
        public int standard40down;
        public int standard40up;
        public int WCcal;
        public int ZCcal;
        public int WCStatus;
        public int ZCStatus;
        public int DCcal;
        public int DCStatus;
        public int JCcal;
        /**
         * WC, ZC, DC and JC all use FoodBean, so the same reading code serves any of them, while
         * BC uses SportBean.
         */
        public List<FoodBean> WC;
        public List<FoodBean> ZC;
        public List<FoodBean> DC;
        public List<FoodBean> JC;
        public List<SportBean> BC;

        public static class FoodBean {

            public int totalCalorie;
            public int weight;
            public String foodName;
            public int id;
        }

        public static class SportBean {

            public int id;
            public int calorie;
            public String burnName;
            public int burnTime;
        }

    }

}
