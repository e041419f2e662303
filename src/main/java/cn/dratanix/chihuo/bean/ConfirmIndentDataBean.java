/*
 * Holds order confirmation data: msg carries the totals, the express and message text, an order
 * number, one address and a list of goods. All classes implement Serializable, so the object graph
 * can be serialized in full.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 确认订单信息
 */

public class ConfirmIndentDataBean implements Serializable{

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean implements Serializable{

        /**
         * riceTotal is an int and totalprice and realPrice are doubles, while each goods price is
         * text.
         */
        public int riceTotal;
        public double totalprice;
        public double realPrice;
        public String express;
        public String userMessage;
        public String orderNumber;
        public AddressBean address;
        public ArrayList<GoodsBean> goods;

        public static class GoodsBean implements Serializable{
            public String goodname;
            public String price;
            public String picurl;
            /**
             * num, shop_id and attribute_id are ints, and attribute holds the chosen option as
             * text.
             */
            public int num;
            public int shop_id;
            public int attribute_id;
            public String attribute;
        }

        public static class AddressBean implements Serializable{
            public int id;
            public int uid;
            public String username;
            public String phone;
            public String area;
            public String address;
            /**
             * is_defult is an int flag kept under exactly that name.
             */
            public int is_defult;
            public String created_at;
            public int post_id;

        }


    }


}
