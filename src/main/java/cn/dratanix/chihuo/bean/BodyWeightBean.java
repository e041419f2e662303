/*
 * Holds one body weight value and one BMI value under msg.
 */
package cn.dratanix.chihuo.bean;

public class BodyWeightBean {


    public int code;
    public String status_code;
    public BodyBean msg;

    public static class BodyBean {
        /**
         * bodyweight : 100
         * bmi : 23.98
         */

        public float bodyweight;
        /**
         * bmi is a double while bodyweight is a float, so arithmetic that mixes them widens the
         * result to double.
         */
        public double bmi;
    }
}
