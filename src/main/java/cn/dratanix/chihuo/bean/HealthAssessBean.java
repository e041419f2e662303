/*
 * Holds a health assessment result under msg: body measures, a score, advice text and calorie and
 * step figures.
 */
package cn.dratanix.chihuo.bean;

/**
 * 功能：健康评测
 */

public class HealthAssessBean {

    public int code;
    public String status_code;
    public MsgBean msg;


    public static class MsgBean {

        public String sex;
        public int age;
        public int set_age;
        public double BMI;
        /**
         * The number types are mixed: BMI and standardCalorie are doubles, weight and the weight
         * bounds are floats, and height is text.
         */
        public float weight;
        public String height;
        public float StandardWeight;
        public int score;
        public String bmiWord;
        public float weightup;
        public float weightdown;
        public String eatWord;
        public String dayBurn;
        public String eatAdvice;
        public String Weightmark;
        /**
         * CalorieMin and CalorieMax are ints, stored as given rather than computed here.
         */
        public int CalorieMin;
        public int CalorieMax;
        public int step;
        public int stepCalorie;
        public double standardCalorie;


    }
}
