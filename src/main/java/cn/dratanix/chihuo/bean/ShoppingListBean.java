/*
 * Holds the shop home data. msg has hot items, type_shop categories that each carry a list of
 * items, and AD entries that pair an imgUrl with a shop_id.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 商城需要的数据的封装，采用javabean的方式去解析
 */

public class ShoppingListBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {
        public List<HotBean> hot;
        public List<TypeShopBean> type_shop;
        public List<ADBean> AD;

        public static class HotBean {

            public String describe;
            /**
             * fact_price and price are strings, so they must be parsed before any arithmetic.
             */
            public String fact_price;
            public String price;
            public int id;
            public String shopGood_name;
            public String picurl;
        }

        public static class TypeShopBean {

            public int type_id;
            public int id;
            public String typename;
            public List<ListBean> list;

            /**
             * ListBean has the same fields as HotBean but is a separate class, so a change to one
             * does not carry over to the other.
             */
            public static class ListBean {

                public String describe;
                public String fact_price;
                public String price;
                public int id;
                public String shopGood_name;
                public String picurl;
            }
        }

        public static class ADBean {

            public String imgUrl;
            public int shop_id;
        }
    }
}
