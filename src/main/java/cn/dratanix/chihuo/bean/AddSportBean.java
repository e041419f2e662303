/*
 * Holds a page of sport entries under msg, with the paging numbers beside the data list.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class AddSportBean {

    public int code;
    public String status_code;
    public SportDetail msg;

    public static class SportDetail {

        public int current_page;
        public int from;
        public int to;
        public String next_page_url;
        public String prev_page_url;
        /**
         * per_page is an int here, unlike the text per_page in the food page beans.
         */
        public int per_page;
        public List<SportDataBean> data;

        public static class SportDataBean {

            public int id;
            public int fid;
            public int calorie;
            public String burnName;
            public int burnTime;
        }

    }

}
