/*
 * Holds the points-store response. msg has the user's myscore and a goodslist of items, each with
 * id, name, num, score, pic, can_num and created_at.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 积分商城数据的封装实体类
 */

public class PointStoreBean {

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean {

        public int myscore;
        public List<GoodslistBean> goodslist;

        public static class GoodslistBean {

            public int id;
            public String name;
            public int num;
            public int score;
            public String pic;
            public int can_num;
            public String created_at;
        }
    }
}
