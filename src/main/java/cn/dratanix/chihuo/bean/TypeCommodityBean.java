/*
 * Holds a paged dish-search response. msg has page numbers, per_page, next and previous page URLs,
 * and data rows with describe, shopGood_name, picurl, id and string prices.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 搜索菜品返回数据的实体类封装
 */

public class TypeCommodityBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int current_page;
        public int from;
        /**
         * per_page is a String, while current_page, from and to are ints.
         */
        public String next_page_url;
        public String per_page;
        public String prev_page_url;
        public int to;
        public List<DataBean> data;

        public static class DataBean {

            public String describe;
            public String fact_price;
            public String price;
            public int id;
            public String shopGood_name;
            public String picurl;
        }
    }
}
