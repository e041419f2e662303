/*
 * Response whose msg is a plain String rather than a nested object.
 */
package cn.dratanix.chihuo.bean;

/**
 * 选择方案的唯一实体类
 */

public class SelectPlanBean {

    public String status_code;
    public String msg;
    public int code;
}
