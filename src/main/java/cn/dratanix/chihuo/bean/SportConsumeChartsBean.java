/*
 * Holds sport chart data: msg is a list of points, each an int calorie with a date string.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 运动消耗热量的数据解析封装
 */

public class SportConsumeChartsBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public int calorie;
        public String date;
    }
}
