/*
 * Holds a page of custom foods under msg, with the paging values and a data list.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class CustomFoodBean {

    public int code;
    public String status_code;
    public CustomBean msg;

    public static class CustomBean {

        public String next_page_url;
        public int current_page;
        public String prev_page_url;
        /**
         * per_page is text here, while current_page, from and to are ints.
         */
        public String per_page;
        public int from;
        public int to;
        public List<CustomDataBean> data;

        public static class CustomDataBean {

            /**
             * id : 1
             * foodName : 凌霄阳台故事
             * calorie : 160
             * weight : 211
             */

            public int id;
            public String foodName;
            public String foodImgUrl;
            public int calorie;
            /**
             * weight is text while calorie is an int; the sample pairs weight 211 with calorie
             * 160.
             */
            public String weight;

        }
    }
}
