/*
 * Holds the task list. msg has username, avatar and int riceGet, riceCanget and riceTotal, plus
 * list entries with state, nextPage, min, max and score.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class TaskListBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public String username;
        public int riceGet;
        public String avatar;
        public int riceCanget;
        public int riceTotal;
        public List<ListBean> list;

        public static class ListBean {

            public int state;
            public String nextPage;
            public int max;
            public int score;
            public int min;
        }
    }
}
