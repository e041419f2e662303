/*
 * Opens a platform DatePickerDialog limited to a day range and passes the chosen day to the
 * listener as yyyy-MM-dd text. The bounds are normalised through the same format at construction,
 * so plain string comparison orders days. show clamps the opening day, sets the picker's min and
 * max, and filters the result again before reporting. Text the format cannot parse becomes the
 * current moment.
 */
package cn.dratanix.chihuo.view.timepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date dialog limited to startDate..endDate ("yyyy-MM-dd"); reports the chosen day as
 * "yyyy-MM-dd" and nothing for a day outside the range.
 */
public class TimePickerDialog {

    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * Fixed-width, zero-padded yyyy-MM-dd makes lexical order equal date order, which every
     * compareTo here relies on.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final Context context;
    private final DateSelectListener listener;
    private final String startDate;
    private final String endDate;

    public TimePickerDialog(Context context, DateSelectListener listener, String startDate, String endDate) {
        this.context = context;
        this.listener = listener;
        // Parsing and reformatting stores both bounds in the exact shape that picked days are
        // compared against.
        this.startDate = format.format(parse(startDate));
        this.endDate = format.format(parse(endDate));
    }

    /** Opens the dialog on date, or on the nearer bound when date lies outside the range. */
    public void show(String date) {
        String day = format.format(parse(date));
        // For example, with range 2020-01-01..2020-12-31, the date 2021-03-02 opens on 2020-12-31.
        day = day.compareTo(startDate) < 0 ? startDate : day.compareTo(endDate) > 0 ? endDate : day;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(day));
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, hence +1. Locale.US keeps ASCII digits, so (2020,
                // 0, 5) gives 2020-01-05.
                String picked = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (picked.compareTo(startDate) >= 0 && picked.compareTo(endDate) <= 0) {
                    listener.onDateSelected(picked);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(parse(startDate).getTime());
        // The max is the last millisecond of endDate so the whole end day stays pickable.
        // 86,400,000 fits in an int.
        dialog.getDatePicker().setMaxDate(parse(endDate).getTime() + 24 * 3600 * 1000 - 1);
        dialog.show();
    }

    public void setDate(String date) {
        show(date);
    }

    private Date parse(String date) {
        try {
            return format.parse(date);
        } catch (ParseException e) {
            // Also used by the constructor, so a bad bound becomes today.
            return new Date();
        }
    }
}
