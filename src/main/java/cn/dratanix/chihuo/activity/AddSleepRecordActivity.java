/*
 * Lets the user add a new sleep record or edit an existing one, depending on whether a SleepBean
 * arrived in the launching intent. createContentView binds the views and reads that bean. initView
 * fills the picker and date labels from defaults or from the bean, then keeps the end date in step
 * with the start date and the picked duration. The save button routes to addRecord or
 * updateRecord, which send the displayed texts and picker values through the API and close the
 * screen when the server's status code is 12700.
 */
package cn.dratanix.chihuo.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AllSleepRecordBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.SleepTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加睡眠记录
 */
public class AddSleepRecordActivity extends BaseActivity {

    @Bind(R.id.time_picker)
    SleepTimePicker timePicker;
    @Bind(R.id.start_date)
    TextView startDate;
    @Bind(R.id.end_date)
    TextView endDate;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.tv_sleep_time_value)
    TextView sleepTimeValue;
    /**
     * Holds today's date in initView; in add mode it is moved forward one day before the date
     * dialog reads it.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private String tag = "AddSleepRecordActivity";
    /**
     * 睡眠记录bean
     */
    private AllSleepRecordBean.MsgBean.SleepBean sleepBean;
    /**
     * Start date and time joined as yyyy-MM-dd HH:mm:ss; it is only written when the picker
     * reports a new duration.
     */
    private String startDateTime;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_add_sleep_record, null);
        ButterKnife.bind(this, view);
        // Null means add mode; getDefaultTitle, initView and onSaveClick all branch on this value.
        sleepBean = (AllSleepRecordBean.MsgBean.SleepBean) getIntent().getSerializableExtra("sleepBean");
        return view;
    }

    @Override
    public void initView() {

        calendar = Calendar.getInstance();

        if (sleepBean == null) {
            // The default window of 22:30 to 06:30 crosses midnight, so the end date below starts
            // one day after the start date.
            timePicker.setTime(22, 30, 6, 30);
            // 设置当前日期
            startDate.setText((formatDate(calendar.getTimeInMillis())));
            // 结束时间默认是第二天
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            endDate.setText(formatDate(calendar.getTimeInMillis()));
        } else {
            // 修改睡眠记录
            String sleepBeanStartTime = sleepBean.startTime;
            // 开始时间的小时和分钟
            String startHour = sleepBeanStartTime.substring(0, 2);
            // The fixed positions assume HH:mm with two-digit fields, e.g. 07:05 gives hour 7 and
            // minute 5; a shorter or differently formatted string throws here.
            String startMinute = sleepBeanStartTime.substring(3, 5);
            // 将String类型转为int
            int hour = Integer.parseInt(startHour);
            int minute = Integer.parseInt(startMinute);


            // 结束时间的小时和分钟
            String sleepBeanEndTime = sleepBean.endTime;
            String endHour = sleepBeanEndTime.substring(0, 2);
            String endMinute = sleepBeanEndTime.substring(3, 5);
            // 将String类型转为int
            int hour1 = Integer.parseInt(endHour);
            int minute1 = Integer.parseInt(endMinute);

            timePicker.setTime(hour, minute, hour1, minute1);
            startDate.setText(sleepBean.startDate);
            endDate.setText(sleepBean.endDate);
        }

        timePicker.setOnTimeChangeListener(new SleepTimePicker.OnTimeChangeListener() {
            @Override
            public void onStartTimeChange(String startTime) {
                AddSleepRecordActivity.this.startTime.setText(startTime);
            }

            @Override
            public void onEndTimeChange(String endTime) {
                AddSleepRecordActivity.this.endTime.setText(endTime);
            }

            @Override
            public void onSleepTimeChange(String sleepTime, int hour, int minute) {
                // sleepDuration is the picker's own display text; the hour and minute arguments
                // drive the date math instead.
                sleepTimeValue.setText(timePicker.sleepDuration);
                startDateTime = startDate.getText() + " " + startTime.getText() + ":00";
                // The end moment is the start plus the duration in milliseconds: 22:30 plus 8 h 0
                // min adds 480 * 60 * 1000 = 28,800,000 ms and lands on 06:30 the next day, so
                // endDate moves on by one day.
                long endTime = parseDateTime(startDateTime) + (hour * 60 + minute) * 60 * 1000;
                endDate.setText(formatDate(endTime));
            }
        });

        // The dialog's initial date comes from calendar, which in add mode has already been moved
        // one day ahead.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, hence the +1; the parts are not zero-padded, and
                // parseDateTime's pattern still reads single-digit months and days.
                startDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                long startTimeMillis = parseDateTime(startDate.getText() + " " + startTime.getText() + ":00");
                // Uses the picker's stored hours and minutes rather than callback arguments, so
                // the end date follows the same duration as the last picker change.
                long endTimeMillis = startTimeMillis + (60 * timePicker.sleepHours + timePicker.sleepMinutes) * 60 * 1000;
                endDate.setText(formatDate(endTimeMillis));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // 设置最大日期
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        // Tapping the start date opens the dialog, which cannot select a day after today because
        // of the max date set just above.
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
    }

    @OnClick(R.id.btn_confirm_time)
    public void onSaveClick() {
        // A null bean means the screen was opened without a record, so a new one is created;
        // otherwise the record with the bean's id is updated.
        if (sleepBean == null) {
            addRecord();
        } else {
            // 修改
            updateRecord();
        }
    }

    private void addRecord() {
        String token = SpUtils.getToken();
        // With no stored token, nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(token)) {
            // The duration goes as hour and minute strings, followed by the four label texts and a
            // fixed "1".
            ApiClient.getApiService().addSleepRecord(token, "" + timePicker.sleepHours, "" + timePicker.sleepMinutes, startDate.getText().toString(), startTime.getText().toString(),
                    endDate.getText().toString(), endTime.getText().toString(), "1").enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        String response_code = JsonUtil.getString(response.body(), "status_code");
                        // 12700 shows the success message and closes the screen, 12702 shows the
                        // overlap message, and any other code leaves the screen open without a
                        // message.
                        if ("12700".equals(response_code)) {
                            ToastUtils.showToast("上传成功");
                            finish();
                        } else {
                            if ("12702".equals(response_code)) {
                                ToastUtils.showToast("您不能添加重叠的睡眠时间");
                            }
                        }
                    } else {
                        // Covers a non-2xx HTTP status; onFailure below covers requests that never
                        // got a response.
                        ToastUtils.showToast("上传失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("上传失败，可能是网络原因");
                }
            });
        }
    }

    private void updateRecord() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Sends the same fields as addRecord plus the record id, without the trailing "1".
            ApiClient.getApiService().updateSleepRecord(token, sleepBean.id, "" + timePicker.sleepHours, "" + timePicker.sleepMinutes, startDate.getText().toString(), startTime.getText().toString(),
                    endDate.getText().toString(), endTime.getText().toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        String response_code = JsonUtil.getString(response.body(), "status_code");
                        // Uses the same status handling as addRecord, with the edit text on
                        // success.
                        if ("12700".equals(response_code)) {
                            ToastUtils.showToast("修改成功");
                            finish();
                        } else {
                            if ("12702".equals(response_code)) {
                                ToastUtils.showToast("您不能添加重叠的睡眠时间");
                            }
                        }
                    } else {
                        ToastUtils.showToast("上传失败");
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("上传失败，可能是网络原因");
                }
            });
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return sleepBean == null ? "添加睡眠记录" : "修改睡眠记录";
    }

    public long parseDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long milliseconds = 0;
        try {
            // Any parse failure is swallowed and 0 is returned, which is the epoch, and end dates
            // are then computed from it.
            milliseconds = format.parse(dateTime).getTime();
        } catch (Exception e) {
        }
        return milliseconds;
    }

    public String formatDate(long time) {
        Date date = new Date(time);
        // Produces zero-padded yyyy-MM-dd in the default time zone, the same form initView writes
        // to the date labels.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }
}
