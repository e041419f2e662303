/*
 * Public-field record of one exercise entry to add to a day's record.
 */
package cn.dratanix.chihuo.domain;

public class AddSportToDailyIntakesDomain {
    public String token;
    public int fromTable;
    public int burnId;
    public String burnName;
    public int burnTime;
    public int calorie;
    public String burnDate;
}
