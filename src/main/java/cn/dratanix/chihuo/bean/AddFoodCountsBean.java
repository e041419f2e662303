/*
 * Holds one food with its serving units: msg pairs a single fooddata record with a list of
 * foodunit entries.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class AddFoodCountsBean {


    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean {

        public FoodDataBean fooddata;
        public List<FoodUnit> foodunit;

        public static class FoodDataBean {


            public int id;
            public String foodName;
            public String foodImgUrl;
            public int calorie;
        }

        public static class FoodUnit {

            public int id;
            public int funID;
            public int foodID;
            public String foodUnitName;
            /**
             * scale and updated_at are text, while maxWeight and weight are ints, so arithmetic on
             * scale needs parsing first.
             */
            public String scale;
            public int maxWeight;
            public String updated_at;
            public int weight;


        }
    }

}
