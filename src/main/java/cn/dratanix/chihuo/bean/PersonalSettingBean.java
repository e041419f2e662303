/*
 * Holds a settings response whose msg is one MsgBean of int settings such as targetSteps,
 * drink_goal, day_cup and night_cup. Both the outer class and MsgBean override toString.
 */
package cn.dratanix.chihuo.bean;

public class PersonalSettingBean {

    public int code;
    public String status_code;
    public MsgBean msg;

    @Override
    public String toString() {
        // Nests msg through its own toString, so the output embeds MsgBean{...}, or msg=null when
        // no msg is set. Only status_code is quoted.
        return "PersonalSettingBean{" +
                "code=" + code +
                ", status_code='" + status_code + '\'' +
                ", msg=" + msg +
                '}';
    }

    public static class MsgBean {

        public int id;
        public int saveday;
        public int targetSteps;
        public int showNum;
        public int drink_goal;
        public int bite;
        public int day_cup;
        public int night_cup;

        @Override
        public String toString() {
            // Every field here is an int, so none is quoted, and a field that was never set prints
            // as 0.
            return "MsgBean{" +
                    "id=" + id +
                    ", saveday=" + saveday +
                    ", targetSteps=" + targetSteps +
                    ", showNum=" + showNum +
                    ", drink_goal=" + drink_goal +
                    ", bite=" + bite +
                    ", day_cup=" + day_cup +
                    ", night_cup=" + night_cup +
                    '}';
        }
    }
}
