/*
 * Holds a water-drinking summary; toString prints the outer fields and hands msg to
 * MsgBean.toString.
 */
package cn.dratanix.chihuo.bean;

/**
 * The sample has code -1 and status_code error but still carries a full msg, so code alone does
 * not show whether msg is filled.
 */
public class DrinkWaterBean {

    /**
     * code : -1
     * status_code : error
     * msg : {"drink_goal":2000,"bite":7,"day_cup":0,"night_cup":255,"today_drink":0,"drink_word":"饮水太少啦，快来喝口水，要节约用水哦！","drink_num":0,"percent":10}
     */

    public int code;
    public String status_code;
    public MsgBean msg;

    @Override
    public String toString() {
        // String concatenation calls msg.toString, or prints null when msg is null, so the whole
        // object prints on one line.
        return "DrinkWaterBean{" +
                "code=" + code +
                ", status_code='" + status_code + '\'' +
                ", msg=" + msg +
                '}';
    }

    public static class MsgBean {

        /**
         * In the sample, drink_goal is 2000 and today_drink is 0, yet percent is 10; nothing here
         * computes percent from the other fields.
         */
        public int drink_goal;
        public int bite;
        public int day_cup;
        public int night_cup;
        public int today_drink;
        public String drink_word;
        public int drink_num;
        public int percent;

        @Override
        public String toString() {
            // Prints every MsgBean field, with drink_word inside single quotes.
            return "MsgBean{" +
                    "drink_goal=" + drink_goal +
                    ", bite=" + bite +
                    ", day_cup=" + day_cup +
                    ", night_cup=" + night_cup +
                    ", today_drink=" + today_drink +
                    ", drink_word='" + drink_word + '\'' +
                    ", drink_num=" + drink_num +
                    ", percent=" + percent +
                    '}';
        }
    }
}
