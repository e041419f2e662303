/*
 * Holds the shipping-address response. msg is a list of MsgBean addresses with username, area,
 * phone, address and an is_defult int.
 */
package cn.dratanix.chihuo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址数据实体类
 */

public class ShippingAddressBean implements Serializable {

    public String status_code;
    public int code;
    /**
     * Declared as ArrayList rather than List; with Serializable on both classes, the whole object
     * can pass through Java serialization.
     */
    public ArrayList<MsgBean> msg;

    public static class MsgBean implements Serializable {

        public int uid;
        public int post_id;
        public String username;
        public String area;
        public String phone;
        public String address;
        public String created_at;
        public int id;
        public int is_defult;
    }
}
