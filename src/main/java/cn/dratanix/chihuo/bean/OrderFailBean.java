/*
 * Response envelope whose msg is a list of items, each holding shop_id, shop_name, attribute and
 * left_num as strings.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class OrderFailBean {

    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String shop_id;
        public String attribute;
        public String left_num;
        public String shop_name;
    }
}
