/*
 * Holds the past-illness list: msg is a list of IllnessBean, each an int id with an effectName,
 * and IllnessBean prints both in its toString.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 完善资料获取到的第三屏数据(既往病症)
 */

public class PersonalDataThirdBean {

    public String status_code;
    public int code;
    public List<IllnessBean> msg;

    public static class IllnessBean {

        public int id;
        public String effectName;

        @Override
        public String toString() {
            return "IllnessBean{" +
                    "id=" + id +
                    ", effectName='" + effectName + '\'' +
                    '}';
        }
    }
}
