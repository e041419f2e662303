package cn.dratanix.chihuo.domain;

/**
 * One day's steps as stored locally (LiteOrm): updateFlag "0" until the row is sent to the
 * server, then "1".
 */
public class StepData {

    private String today;
    private String step;
    private String updateFlag;

    public String getToday() {
        return today;
    }

    public String getStep() {
        return step;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }
}
