/*
 * Holds a list of exchange records, each with a code, name, picture, time and status, all as text
 * except id.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class ExchangeRecordBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {
        public int id;
        public String exchange_code;
        public String name;
        public String pic;
        public String exchange_time;
        /**
         * status is text here, unlike the int status fields in other beans.
         */
        public String status;
    }
}
