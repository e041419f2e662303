/*
 * Holds sport-search results: msg lists entries with burnName and int burnTime, calorie and id.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 搜索运动获取到的数据封装bean对象类
 */

public class SearchSportResultBean {

    public String status_code;
    public int code;
    public List<SportResultBean> msg;

    public static class SportResultBean {

        public String burnName;
        public int burnTime;
        public int calorie;
        public int id;
    }
}
