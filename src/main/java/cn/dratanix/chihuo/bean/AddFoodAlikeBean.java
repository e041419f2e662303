/*
 * Holds one paged response of food entries, with code and status_code beside a msg object whose
 * data list carries the entries. The two toString methods nest, so printing a FoodAlikeBean also
 * prints each DataBean through the list's own toString.
 */
package cn.dratanix.chihuo.bean;

import java.util.ArrayList;

public class AddFoodAlikeBean {

    public int code;
    public String status_code;
    public FoodAlikeBean msg;

    public static class FoodAlikeBean {

        /**
         * per_page is held as text, while current_page, from and to are ints.
         */
        public String per_page;
        public int current_page;
        public String next_page_url;
        public String prev_page_url;
        public int from;
        public int to;
        /**
         * ArrayList.toString prints each element through DataBean.toString, inside brackets.
         * String concatenation turns a null list into the text null.
         */
        public ArrayList<DataBean> data;

        public static class DataBean {
            /**
             * id : 7
             * foodName : 地三鲜
             * calorie : 89
             * weight : 170
             * fid : 65
             */

            public int id;
            public String foodName;
            public String foodImgUrl;
            public int calorie;
            /**
             * weight is text here, while calorie is an int.
             */
            public String weight;
            public int fid;
            public String unitName;

            @Override
            public String toString() {
                // Prints only id, foodName, foodImgUrl and calorie, under the label
                // MyFoodDataBean; weight, fid and unitName never appear in the output.
                return "MyFoodDataBean{" +
                        "id=" + id +
                        ", foodName='" + foodName + '\'' +
                        ", foodImgUrl='" + foodImgUrl + '\'' +
                        ", calorie=" + calorie +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "FoodAlikeBean{" +
                    "per_page='" + per_page + '\'' +
                    ", current_page=" + current_page +
                    ", next_page_url='" + next_page_url + '\'' +
                    ", prev_page_url='" + prev_page_url + '\'' +
                    ", from=" + from +
                    ", to=" + to +
                    ", data=" + data +
                    '}';
        }
    }
}
