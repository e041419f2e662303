/*
 * Serializable year-month-day value with a one-based month, built either from given parts or from
 * the current calendar date.
 */
package cn.dratanix.chihuo.domain;

import java.io.Serializable;
import java.util.Calendar;

public class CustomDate implements Serializable {
    private static final long serialVersionUID = 1L;
    public int year;
    public int month;
    public int day;
    public int week;

    public CustomDate(int year, int month, int day) {
        // Wraps the month by one step only: month 13 becomes month 1 of the next year, and 0
        // becomes 12 of the previous year. The day is kept as given.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }


    public CustomDate() {
        this.year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added.
        this.month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        this.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    @Override

    public String toString() {
        return year + "-" + month + "-" + day;
    }

}
