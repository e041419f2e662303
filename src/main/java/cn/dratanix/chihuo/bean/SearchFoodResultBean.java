/*
 * Holds exact food-search results: msg lists foods with foodName, foodImgUrl and int id, calorie
 * and green.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 精确搜索食物获取到的json数据封装bean对象
 */

public class SearchFoodResultBean {

    public String status_code;
    public int code;
    public List<ResultBean> msg;

    public static class ResultBean {

        public String foodName;
        public int green;
        public String foodImgUrl;
        public int id;
        public int calorie;
    }
}
