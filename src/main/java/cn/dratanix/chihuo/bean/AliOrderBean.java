/*
 * Holds an order reply whose msg carries the order number and the alipay value, both as text.
 */
package cn.dratanix.chihuo.bean;

/**
 * 支付宝下单
 */

public class AliOrderBean {

    public int code;
    public MsgBean msg;
    public String status_code;

    public static class MsgBean {

        public String order_num;
        public String alipay;
    }
}
