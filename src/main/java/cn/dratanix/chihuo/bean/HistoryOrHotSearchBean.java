/*
 * Holds a single list of search strings under msg.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 功能：厨房（主页）
 */

public class HistoryOrHotSearchBean {

    public int code;
    public String status_code;
    public List<String> msg;//最近搜索历史   热门搜索
}
