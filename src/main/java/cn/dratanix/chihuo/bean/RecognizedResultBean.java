/*
 * Holds a recognition result: is_food and picUrl sit beside code and status_code, and msg lists
 * foods with an int calorie and string carbon, fat and protein.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 智能识别结果的返回json解析实体类封装
 */

public class RecognizedResultBean {

    public int code;
    public String status_code;
    public int is_food;
    public String picUrl;
    public List<ResultBean> msg;

    public static class ResultBean {

        public String foodName;
        public int calorie;
        public String carbon;
        public String fat;
        public String protein;
        public int id;
        public String picUrl;
    }
}
