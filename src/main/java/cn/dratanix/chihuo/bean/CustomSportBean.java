/*
 * Holds a page of custom sports; the sample response in the comment below shows the shape that msg
 * and its data list take.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class CustomSportBean {

    /**
     * code : 200
     * status_code : OK
     * msg : {"total":2,"per_page":15,"current_page":1,"last_page":1,"next_page_url":null,"prev_page_url":null,"from":1,"to":2,"data":[{"id":1,"burnName":"桨板","burnTime":60,"calorie":609},{"id":2,"burnName":"桨板","burnTime":60,"calorie":209}]}
     */

    public int code;
    public String status_code;
    public CustomBean msg;

    public static class CustomBean {
        /**
         * total : 2
         * per_page : 15
         * current_page : 1
         * last_page : 1
         * next_page_url : null
         * prev_page_url : null
         * from : 1
         * to : 2
         * data : [{"id":1,"burnName":"桨板","burnTime":60,"calorie":609},{"id":2,"burnName":"桨板","burnTime":60,"calorie":209}]
         */

        public int current_page;
        /**
         * Of the sample's paging keys, only current_page, from, to and per_page have fields here;
         * total, last_page and the page URLs have nowhere to go in this class.
         */
        public int from;
        public int to;
        /**
         * per_page is an int here. In the sample, a per_page of 15 with from 1 and to 2 means the
         * two entries are items 1 to 2 of page 1.
         */
        public int per_page;
        public List<CustomDataBean> data;

        public static class CustomDataBean {
            /**
             * id : 1
             * burnName : 桨板
             * burnTime : 60
             * calorie : 609
             */

            public int id;
            public String burnName;
            /**
             * In the sample, both entries have burnTime 60 but calorie values of 609 and 209, so
             * calorie is stored per entry and is not derived from the time here.
             */
            public int burnTime;
            public int calorie;

        }
    }
}
