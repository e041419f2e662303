/*
 * Holds the user profile under msg: account fields, body measures, location and social counts.
 */
package cn.dratanix.chihuo.bean;

/**
 * 功能：我 个人信息
 */

public class MyFragmentBean {

    public int code;
    public String status_code;
    public MsgBean msg;

    public static class MsgBean {

        public int id;
        public int rice;
        public int activate;
        public int status;
        public int standardCalorie;
        public int userType;
        /**
         * weight, height and targetWeight are floats while bmi is a double, and nothing here
         * recomputes bmi from them.
         */
        public float weight;
        public String userName;
        public String nickName;
        public String password;
        public int saveday;
        public String phoneNum;
        public float height;
        public float targetWeight;
        public double bmi;
        public String illNess;
        public String idCard;
        public String birthDate;
        public String sex;
        public String province;
        public String city;
        public String nationName;
        public String bakValue1;
        public String email;
        public String imei;
        public String created_at;
        public String updated_at;
        /**
         * bakValue3 is an int, while bakValue1 is text.
         */
        public int bakValue3;
        public String avatar;
        public String signText;
        /**
         * myfans and myattention are int counts, held beside showNum.
         */
        public int myfans;
        public int myattention;
        public int showNum;

    }
}
