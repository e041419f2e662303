/*
 * Holds one person's profile under msg, including a list of picture strings.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class IMPersonInfoBean {

    public int code;
    public String status_code;
    public PersonBean msg;

    public static class PersonBean {

        /**
         * fansStatus is an int flag held next to the fans count.
         */
        public int fansStatus;
        public int fans;
        public String username;
        public String sex;
        public String signText;
        public int age;
        public String constellation;
        public String avatar;
        public List<String> pic;
    }
}
