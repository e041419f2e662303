/*
 * Displays the user's sleep history as a line chart, switching between a week and a month view by
 * the tab group and paging back or forward by horizontal flings on the chart. Each load asks the
 * server for records around a date and hands the result to the shared SleepLineChart instance for
 * drawing. It also stores the response's beforeDate and lateDate in previousDate and nextDate for
 * the next fling to request. lastRecordDate, taken from the last record loaded, is compared with
 * today's month-day to stop forward paging. The loading dialog shown at creation is dismissed by a
 * week load in every outcome, and by a month load only on a successful status code.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.SleepHistoryBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.SleepLineChart;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 睡眠记录
 */

public class SleepRecordActivity extends BaseActivity {

    @Bind(R.id.line_chart_sleep_record)
    LineChart lineChartSleepRecord;
    @Bind(R.id.rg_date)
    RadioGroup rgDate;
    private Intent intent;
    //刚进入界面时，选中的日期
    private String selectedDate;
    //当前日期的月-日，用来判断是否已经查看到当前日期
    private String monthDay;
    private String tag = "SleepRecordActivity";
    //向前查看记录时使用的日期
    private String previousDate;
    //向后查看记录时使用的日期
    private String nextDate;
    private String pendingDate;
    //月视图选中的日期
    private String selectedMonth;
    //当前记录中最后一条的日期
    private String lastRecordDate;
    private GestureDetector gestureDetector;
    private SimpleDateFormat dateFormat;
    /**
     * Reset to today whenever a tab is chosen and moved forward 30 days on each leftward fling in
     * month view.
     */
    private Calendar calendar;
    private Dialog loadingDialog;

    @Override
    public View createContentView() {
        // The dialog opens before the layout exists and is dismissed once the week history
        // request finishes or cannot be made.
        loadingDialog = App.createLoadingDialog(this);
        loadingDialog.show();
        View view = View.inflate(this, R.layout.activity_sleep_record, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The yyyy-MM-dd pattern fixes the layout that substring(5) relies on: dropping the first
        // five characters, the year and its dash, leaves MM-dd.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        calendar = Calendar.getInstance();
        // All three paging dates start at today, so a fling before the first response arrives
        // requests the range around today in either direction.
        selectedDate = dateFormat.format(new Date());
        previousDate = dateFormat.format(new Date());
        nextDate = dateFormat.format(new Date());
        monthDay = dateFormat.format(new Date()).substring(5);
        //默认是显示周数据
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sleep_week:
                        calendar.setTime(new Date());
                        selectedDate = dateFormat.format(new Date());
                        loadWeekRecords(selectedDate);
                        break;
                    case R.id.rb_sleep_month:
                        calendar.setTime(new Date());
                        selectedMonth = dateFormat.format(new Date());
                        loadMonthRecords(selectedMonth);
                        break;
                }
            }
        });
        initGestures();
        // The first load goes through the week path, which is the one that closes the loading
        // dialog whatever the outcome.
        loadWeekRecords(selectedDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when returning, for example from AddSleepRecordActivity. It loads the view
        // matching the checked tab.
        if (rgDate.getCheckedRadioButtonId() == R.id.rb_sleep_month) {
            loadMonthRecords(selectedMonth);
        } else {
            loadWeekRecords(selectedDate);
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // SleepLineChart is one shared instance that every load configures with this activity and
        // chart, and release is called on it before the activity is destroyed.
        SleepLineChart.getInstance().release();
        super.onDestroy();
    }

    @OnClick({R.id.ll_go_back, R.id.tv_sleep_detail, R.id.btn_add_sleep_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_sleep_detail:
                intent = new Intent(this, AllSleepRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_add_sleep_record:
                intent = new Intent(this, AddSleepRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载一周7天的睡眠记录
     */
    private void loadWeekRecords(String date) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Week loads pass 2 as the last argument and month loads pass 1; otherwise the two
            // requests are built the same way.
            Call<String> call = ApiClient.getApiService().getSleepHistory(token, date, 2);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Dismissed before the body is checked, so the dialog closes even on an
                    // unsuccessful response or an unexpected status code.
                    loadingDialog.dismiss();
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        SleepHistoryBean bean = JsonUtil.fromJson(response.body(), SleepHistoryBean.class);
                        if ("12700".equals(bean.status_code)) {
                            // The boolean is true only for week loads; loadMonthRecords passes
                            // false.
                            SleepLineChart.getInstance().setupChart(SleepRecordActivity.this, lineChartSleepRecord, bean.msg, true);
                            // beforeDate and lateDate from the response become the dates that the
                            // next rightward or leftward fling requests.
                            previousDate = bean.msg.beforeDate;
                            nextDate = bean.msg.lateDate;
                            // An empty or missing list keeps the previous lastRecordDate, so the
                            // forward-paging check compares against the last load that had
                            // records.
                            if (null != bean.msg.list && bean.msg.list.size() > 0) {
                                lastRecordDate = bean.msg.list.get(bean.msg.list.size() - 1).date;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.dismiss();
                    LogUtil.e(tag, String.valueOf(t));
                }
            });
        } else {
            // Without a token no request is sent and no callback will run, so the dialog has to
            // close here.
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载30天的睡眠记录
     */
    private void loadMonthRecords(String date) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            Call<String> call = ApiClient.getApiService().getSleepHistory(token, date, 1);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Unlike the week load, this callback closes the dialog only inside the
                    // successful-status branch.
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        SleepHistoryBean bean = JsonUtil.fromJson(response.body(), SleepHistoryBean.class);
                        if ("12700".equals(bean.status_code)) {
                            SleepLineChart.getInstance().setupChart(SleepRecordActivity.this, lineChartSleepRecord, bean.msg, false);
                            previousDate = bean.msg.beforeDate;
                            nextDate = bean.msg.lateDate;
                            if (null != bean.msg.list && bean.msg.list.size() > 0) {
                                lastRecordDate = bean.msg.list.get(bean.msg.list.size() - 1).date;
                            }
                            loadingDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * 初始化手势
     */
    private void initGestures() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // GestureDetector reports velocity in pixels per second; flings slower than 200
                // horizontally, in either direction, are consumed and ignored.
                if (Math.abs(velocityX) < 200) {
                    LogUtil.e(tag, "移动的太慢,无效动作");
                    return true;
                }
                // A vertical travel over 200 pixels, such as 250, drops the gesture even when its
                // horizontal speed is high enough.
                if (Math.abs(e2.getRawY() - e1.getRawY()) > 200) {
                    LogUtil.e(tag, "垂直方向移动过大");
                    return true;
                }
                // A finger moving left by more than 200 pixels, for example from x 600 to x 300 (a
                // difference of 300), pages forward to later records.
                if (e1.getRawX() - e2.getRawX() > 200) {
                    LogUtil.e(tag, "向左滑动，查看之后的记录");
                    switch (rgDate.getCheckedRadioButtonId()) {
                        case R.id.rb_sleep_week:
                            // This is a plain string match against today's MM-dd; forward paging
                            // is skipped once the last loaded record carries that value.
                            if (!TextUtils.isEmpty(monthDay) && !monthDay.equals(lastRecordDate)) {
                                loadWeekRecords(nextDate);
                            }
                            break;
                        case R.id.rb_sleep_month:
                            // calendar and selectedMonth advance by 30 days on each forward fling
                            // even when the load below is skipped; the request itself uses
                            // nextDate.
                            calendar.add(Calendar.DATE, 30);
                            selectedMonth = dateFormat.format(calendar.getTime());
                            if (!TextUtils.isEmpty(monthDay) && !monthDay.equals(lastRecordDate)) {
                                loadMonthRecords(nextDate);
                            }
                            break;
                    }
                    return true;
                }
                // A rightward move over 200 pixels pages back; unlike forward paging it has no
                // stop condition.
                if (e2.getRawX() - e1.getRawX() > 200) {
                    LogUtil.e(tag, "向右滑动，查看以往记录");
                    switch (rgDate.getCheckedRadioButtonId()) {
                        case R.id.rb_sleep_week:
                            loadWeekRecords(previousDate);
                            break;
                        case R.id.rb_sleep_month:
                            loadMonthRecords(previousDate);
                            break;
                    }
                    return true;
                }
                // Anything not handled above, such as a fling with under 200 pixels of horizontal
                // travel, falls through to the default handler, which returns false.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        lineChartSleepRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector's result becomes the touch result, so events it consumes are not
                // passed on to the chart's own touch handling.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }
}
