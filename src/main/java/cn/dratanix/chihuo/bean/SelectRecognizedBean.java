/*
 * Holds the re-select list for recognition. msg is a page with current_page, from, to, per_page
 * and next and previous page URLs, plus data rows that describe foods.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 智能识别重选数据的json解析实体类封装
 */

public class SelectRecognizedBean implements Serializable {

    public String status_code;
    public MsgBean msg;
    public int code;

    /**
     * Every nested class also implements Serializable, because serializing the outer object writes
     * the msg page and each DataBean. A nested type without it would make that fail with
     * NotSerializableException.
     */
    public static class MsgBean implements Serializable {

        public int current_page;
        public int from;
        public String next_page_url;
        public String per_page;
        public String prev_page_url;
        public int to;
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public String created_at;
            public String updated_at;
            public String foodName;
            public int calory;
            public int number;
            public int pid;
            public int calory2;
            public String foodNutrition;
            public String weight;
            public String foodThumb;
            public String flag;
            public String recipeId;
            public String foodTag;
            public String manualTag;
            public int fid;
        }
    }
}
