/*
 * Holds the final profile-completion response: code and status_code plus a msg of DataDetailBean
 * with weight figures, BMI, calorie standards and meal text. Only DataDetailBean adds behaviour, a
 * toString that lists its fields.
 */
package cn.dratanix.chihuo.bean;

/**
 * 完善资料获取到的最后的通用数据
 */

public class PersonalDataFourthBean {

    public String status_code;
    public DataDetailBean msg;
    public int code;

    public static class DataDetailBean {

        public String Remarks;
        public double BMI;
        public int standardCalorie;
        public int standard30up;
        public int standard30down;
        public int standard40up;
        public int standard40down;
        /**
         * weight and targetWeight are float while BMI is double, so toString prints each with that
         * type's own default Java formatting.
         */
        public float weight;
        public float targetWeight;
        public int Weightstatus;
        public int weightup;
        public int weightdown;
        public String Weightmark;
        public String attention;
        public String breakfast;
        public String lunch;
        public String dinner;

        @Override
        public String toString() {
            // Builds the text by plain concatenation in an order that differs from the field
            // declarations. String fields are wrapped in single quotes, and a null one prints as
            // null inside them, e.g. Remarks='null'. A new field appears here only if it is added
            // by hand.
            return "DataDetailBean{" +
                    "weight=" + weight +
                    ", targetWeight=" + targetWeight +
                    ", Weightstatus=" + Weightstatus +
                    ", weightup=" + weightup +
                    ", weightdown=" + weightdown +
                    ", Weightmark='" + Weightmark + '\'' +
                    ", BMI=" + BMI +
                    ", standardCalorie=" + standardCalorie +
                    ", standard30up=" + standard30up +
                    ", standard30down=" + standard30down +
                    ", standard40up=" + standard40up +
                    ", standard40down=" + standard40down +
                    ", Remarks='" + Remarks + '\'' +
                    ", attention='" + attention + '\'' +
                    ", breakfast='" + breakfast + '\'' +
                    ", lunch='" + lunch + '\'' +
                    ", dinner='" + dinner + '\'' +
                    '}';
        }
    }
}
