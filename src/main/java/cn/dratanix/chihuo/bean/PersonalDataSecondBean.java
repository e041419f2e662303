/*
 * Response whose msg is a BodyWeight holding two ints, up and down, beside the usual code and
 * status_code.
 */
package cn.dratanix.chihuo.bean;

/**
 * 完善信息成功的Bean对象
 */

public class PersonalDataSecondBean {

    public String status_code;
    public BodyWeight msg;
    public int code;

    public static class BodyWeight {
        public int up;
        public int down;
    }
}
