/*
 * Holds meal advice as three nested lists: each msg entry carries a totalCalorie and its meals,
 * and each meal lists its foods.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class BestAdviceBean {


    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String totalCalorie;
        public List<MeallistBean> meallist;

        public static class MeallistBean {

            public String mealname;
            public List<FooddetailBean> fooddetail;

            public static class FooddetailBean {

                /**
                 * Every food value, including weight, calorie and unit_num, is text, so totals
                 * need parsing first.
                 */
                public String foodname;
                public String weight;
                public String calorie;
                public String unit_num;
                public String unit;
                public String picture;
            }
        }
    }
}
