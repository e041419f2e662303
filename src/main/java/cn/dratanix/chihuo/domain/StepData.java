package cn.dratanix.chihuo.domain;

/**
 * One day's steps as stored locally (LiteOrm): updateFlag "0" until the row is sent to the
 * server, then "1". The id key lets a replace overwrite the row.
 */
public class StepData {

    private long id;
    private String today;
    private String step;
    private String updateFlag;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }
}
