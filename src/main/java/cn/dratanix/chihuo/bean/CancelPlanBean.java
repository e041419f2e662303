/*
 * Holds a plain reply whose msg is a single string rather than a nested object.
 */
package cn.dratanix.chihuo.bean;

public class CancelPlanBean {


    public int code;
    public String status_code;
    public String msg;

}
