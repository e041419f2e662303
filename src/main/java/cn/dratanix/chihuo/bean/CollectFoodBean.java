/*
 * Holds a page of saved entries; each entry has food fields, the owner id, and a type and content.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class CollectFoodBean {


    public int code;
    public String status_code;
    public CollectBean msg;

    public static class CollectBean {

        public int current_page;
        public int from;
        public int to;
        /**
         * per_page is text here, although current_page, from and to are ints.
         */
        public String per_page;
        public List<CollectFoodData> data;

        public static class CollectFoodData {

            public int id;
            public int uid;
            public int fid;
            public String foodName;
            public String foodImgUrl;
            public int calorie;
            public String updated_at;
            public String created_at;
            /**
             * type is an int stored beside the content text, so one list can hold entries of
             * different kinds.
             */
            public int type;
            public String content;
        }
    }

}
