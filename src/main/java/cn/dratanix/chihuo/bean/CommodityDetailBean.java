/*
 * Holds one goods item: msg joins the item detail with two picture lists and an attribute list.
 * Every class implements Serializable, and the lists are declared as ArrayList, which is itself
 * serializable, so the whole response can go through Java serialization.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No class declares serialVersionUID, so the runtime derives one from each class's structure.
 * Adding or removing fields changes that value, and earlier serialized copies then fail to load.
 */
public class CommodityDetailBean implements Serializable {

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean implements Serializable {

        public DetailBean detail;
        /**
         * pic1 and pic2 have identical fields but separate types, so code written for one type
         * does not accept the other.
         */
        public ArrayList<Pic1Bean> pic1;
        public ArrayList<Pic2Bean> pic2;
        public ArrayList<AttributeBean> attribute;

        public static class AttributeBean implements Serializable {

            public int id;
            public String attribute;
            public int shop_id;
            /**
             * Each attribute carries its own left_num, separate from the left_num on DetailBean.
             */
            public int left_num;
            public String created_at;
        }

        public static class Pic1Bean implements Serializable {

            public int id;
            public int shop_id;
            public int type;
            public String picurl;
            public int sort;
            public String created_at;

        }

        public static class DetailBean implements Serializable {

            public int id;
            public int type_id;
            public String shopGood_name;
            public String describe;
            public String detail_url;
            public String picurl;
            /**
             * price and fact_price are text, so comparing or adding them needs parsing, while
             * left_num, sale_num and hot_num are ints.
             */
            public String price;
            public String fact_price;
            public int left_num;
            public int sale_num;
            public String off_time;
            public int hot_num;
            public String created_at;
        }

        public static class Pic2Bean implements Serializable {

            public int id;
            public int shop_id;
            public int type;
            public String picurl;
            public int sort;
            public String created_at;
        }

    }

}
