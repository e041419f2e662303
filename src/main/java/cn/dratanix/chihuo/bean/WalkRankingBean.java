/*
 * Holds the step ranking. mydata sits at top level beside msg and holds the user's own step,
 * myrank, nickName and avatar. msg is a page whose data rows carry each ranked entry.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 走步排行榜的解析数据封装bean类
 */

public class WalkRankingBean {

    public int code;
    public MsgBean msg;
    public MydataBean mydata;
    public String status_code;

    public static class MydataBean {

        public int step;
        public String nickName;
        public int myrank;
        public String avatar;
        public int id;
    }

    public static class MsgBean {

        public int current_page;
        public int from;
        public String next_page_url;
        public int to;
        public String per_page;
        public String prev_page_url;

        public List<DataBean> data;

        public static class DataBean {

            public int step;
            public String created_at;
            public String nickName;
            public int id;
            public String stepdate;
            public String avatar;
            /**
             * aaa is typed Object, so any read must check its runtime type first.
             */
            public Object aaa;
            public int uid;
        }
    }
}
