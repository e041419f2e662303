/*
 * Shows a line chart of calorie consumption for a user-chosen date range. The range is held as
 * text in two date views and defaults to the last seven days. Tapping either view records which
 * end is being edited in pickingDateField and opens a shared date picker. The picker's callback
 * checks the order of the two dates, writes the chosen one back and reloads the chart.
 * loadConsumeChart reads both views, sends them with the stored token through Retrofit, and hands
 * the parsed result to SportConsumeLineChart.
 */
package cn.dratanix.chihuo.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.bean.SportConsumeChartsBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.SportConsumeLineChart;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

import com.github.mikephil.charting.charts.LineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动Fragment
 * 展示选定日期范围内的运动消耗折线图
 */

public class SportFragment extends BaseCommonFragment {
    private final String TAG = "SportFragment";
    private SimpleDateFormat dateFormat;
    private String todayDate;
    /**
     * These are the values for pickingDateField. That field starts at zero, so the picker updates
     * the start date if no date view was tapped first.
     */
    private final int startField = 0;
    private final int endField = 1;
    private int pickingDateField;
    private TimePickerDialog datePicker;

    @Bind(R.id.tv_start_date)
    TextView startDateView;
    @Bind(R.id.tv_end_date)
    TextView endDateView;
    @Bind(R.id.line_chart_consume)
    LineChart lineChartConsume;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_sport_chart, null);
        ButterKnife.bind(this, view);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Six days back plus today gives a seven-day default range; for example, when today is day
        // 10 the start is day 4.
        calendar.add(Calendar.DATE, -6);

        todayDate = dateFormat.format(new Date()); //今天日期

        startDateView.setText(dateFormat.format(calendar.getTime())); //默认起始时间
        endDateView.setText(todayDate); //默认结束时间

        //初始化时间选择器
        datePicker = new TimePickerDialog(activity, new TimePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String dateString) {
                LogUtil.e(TAG, dateString);
                if (pickingDateField == startField) {

                    String endDateString = endDateView.getText().toString().trim();
                    try {
                        //如果起始时间大于结束时间，弹出提示，并禁止设置此时间
                        if (dateFormat.parse(dateString).getTime() > dateFormat.parse(endDateString).getTime()) {
                            ToastUtils.showToast("开始时间不能大于结束时间");
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    startDateView.setText(dateString);
                } else if (pickingDateField == endField) {

                    String startDateString = startDateView.getText().toString().trim();
                    try {
                        //如果起始时间大于结束时间，弹出提示，并禁止设置此时间
                        if (dateFormat.parse(startDateString).getTime() > dateFormat.parse(dateString).getTime()) {
                            ToastUtils.showToast("开始时间不能大于结束时间");
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    endDateView.setText(dateString);
                }

                // This is reached only when the new date was accepted; a rejected date returns
                // early and leaves the chart as it was.
                loadConsumeChart();
            }
        }, "2016-01-01", todayDate);

        // Initial LineChart
        loadConsumeChart();

        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the range the two views currently show.
        loadConsumeChart();
    }

    /**
     * 加载热量消耗折线图
     */
    private void loadConsumeChart() {
        final String token = SpUtils.getToken();
        // Without a stored token no request is sent, and the chart keeps its previous content.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String startDate = startDateView.getText().toString().trim();
        String endDate = endDateView.getText().toString().trim();

        Call<String> call = ApiClient.getApiService().getConsumeCharts(token, startDate, endDate);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(TAG, response.body());
                    SportConsumeChartsBean bean = JsonUtil.fromJson(response.body(), SportConsumeChartsBean.class);
                    // The chart is set up only for this status code. Any other code, an
                    // unsuccessful HTTP response or a network failure leaves the chart unchanged.
                    if ("04500".equals(bean.status_code)) {
                        SportConsumeLineChart.getInstance().setupChart(activity, lineChartConsume, bean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e(TAG, "访问网络失败");
            }
        });

    }

    @OnClick({R.id.tv_start_date, R.id.tv_end_date})
    public void onDateClick(View view) {
        // pickingDateField must be set before the picker is shown, because the picker's callback
        // reads it to decide which view to update. The picker opens at the date the tapped view
        // currently holds.
        switch (view.getId()) {
            case R.id.tv_start_date:
                pickingDateField = startField;
                String startDate = startDateView.getText().toString().trim();
                if (datePicker != null) datePicker.show(startDate);
                break;

            case R.id.tv_end_date:
                pickingDateField = endField;
                String endDate = endDateView.getText().toString().trim();
                if (datePicker != null) datePicker.show(endDate);
                break;
        }
    }
}
