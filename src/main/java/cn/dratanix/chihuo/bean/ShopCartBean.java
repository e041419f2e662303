/*
 * Holds the cart response. msg has a count and a list of cart groups, and each group has a typeid
 * and typename with its own cart list of items.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 购物车的返回数据封装
 */

public class ShopCartBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int count;
        public List<CartBeanX> cart;

        public static class CartBeanX {

            public int typeid;
            public String typename;
            /**
             * isChecked and isEditing, like isChildSelected and isEditing on CartBean, are plain
             * booleans that stay false until code sets them.
             */
            public boolean isChecked;
            public boolean isEditing;
            public List<CartBean> cart;

            public static class CartBean {

                public String attribute;
                public String created_at;
                public int shop_id;
                public String goodname;
                public int id;
                public int type_id;
                public int num;
                public int uid;
                public int attribute_id;
                /**
                 * price is a double here, while the shop listing beans keep their prices as
                 * strings.
                 */
                public double price;
                public String picurl;

                public boolean isChildSelected;
                public boolean isEditing;
            }
        }
    }
}
