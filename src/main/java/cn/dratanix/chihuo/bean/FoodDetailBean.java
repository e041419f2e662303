/*
 * Holds one food's details: msg carries text properties and nutrition values, the collect flag, a
 * unit list, an element list and three effect lists that share FoodEffect.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class FoodDetailBean {

    public int code;
    public String status_code;
    public DetailDataBean msg;

    public static class DetailDataBean {

        public String foodName;
        public String foodImgUrl;
        public String foodLevel;
        public int calorie;
        public String describe;
        public String taste;
        public String property;
        /**
         * protein, carbon and fat are text, while calorie is an int.
         */
        public String protein;
        public String carbon;
        public String fat;
        public int foodCollect;
        public List<FoodDataBean> foodunit;
        public List<ElementBean> element;
        /**
         * taboo, benefit and effect all use FoodEffect, which holds only foodeffectname, so the
         * same display code can show any of them.
         */
        public List<FoodEffect> taboo;
        public List<FoodEffect> benefit;
        public List<FoodEffect> effect;

        public static class FoodDataBean {

            public String foodUnitName;
            public int cal;
            public int weight;
        }

        public static class ElementBean {

            public int id;
            public int fid;
            public String elementName;
            /**
             * weight is a double here, unlike the int weight in FoodDataBean.
             */
            public double weight;
            public String unit;
            public String created_at;
        }

        public static class FoodEffect{

            public String foodeffectname;
        }
    }
}
