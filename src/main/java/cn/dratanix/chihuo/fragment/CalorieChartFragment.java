/*
 * Shows a calorie chart for a date range the user picks with two date labels and a shared date
 * picker. The range starts as the last seven days, today included. Tapping a label records which
 * end is being edited in dateFieldIndex and opens the picker at that label's date. The picker's
 * listener refuses a start later than the end, writes an accepted date back to its label and calls
 * loadCalorieChart. That method sends both label texts with the stored token and hands a
 * successful reply to CalorieChartSupport for drawing. The chart also reloads on creation and on
 * every resume.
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
import cn.dratanix.chihuo.bean.CalorieChartsBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.CalorieChartSupport;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

import com.github.mikephil.charting.charts.CombinedChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalorieChartFragment extends BaseCommonFragment
{

    @Bind(R.id.tv_start_date)
    TextView startDateView;

    @Bind(R.id.tv_end_date)
    TextView endDateView;

    @Bind(R.id.tv_average_calorie)
    TextView averageCalorieView;

    @Bind(R.id.bar_chart_calorie)
    CombinedChart barChart;

    /**
     * Created in createView; onDateFieldClick checks it for null before showing it.
     */
    private TimePickerDialog timePicker;

    /**
     * 选中的是开始时间还是结束时间.
     */
    private int dateFieldIndex;

    private final String logTag = "CalorieChartFragment";

    /**
     * startIndex and endIndex are the only two values onDateFieldClick stores in dateFieldIndex
     * before opening the picker.
     */
    private final int startIndex = 0;

    private final int endIndex = 1;

    /**
     * The labels, the range check and the request all use the yyyy-MM-dd text this format produces
     * and parses, so label text can be parsed back and sent as is.
     */
    private SimpleDateFormat dateFormat;

    private String today;

    @Override
    public View createView(LayoutInflater inflater)
    {
        View rootView = inflater.inflate(R.layout.fragment_calorie_chart, null);
        ButterKnife.bind(this, rootView);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar firstDay = Calendar.getInstance();
        // Going back six days gives a seven-day range counting today: if today is the 10th, the
        // start label shows the 4th.
        firstDay.add(Calendar.DAY_OF_MONTH, -6);
        today = dateFormat.format(new Date());
        startDateView.setText(dateFormat.format(firstDay.getTime()));
        endDateView.setText(today);
        timePicker = new TimePickerDialog(activity, new TimePickerDialog
                .DateSelectListener()
        {
            @Override
            public void onDateSelected(String selectDate)
            {
                LogUtil.e(logTag, selectDate);

                // The new start is checked against the end label's current text; the end branch
                // below mirrors this with the roles swapped.
                if (dateFieldIndex == startIndex) // 代表是用户选中了开始时间.
                {
                    String endDate = endDateView.getText().toString().trim();
                    try
                    {
                        Date sDate = dateFormat.parse(selectDate);
                        Date eDate = dateFormat.parse(endDate);
                        // Equal days pass, so a one-day range is allowed; only a start strictly
                        // after the end is refused, and the return leaves both the label and the
                        // chart unchanged.
                        if (sDate.getTime() > eDate.getTime())
                        {
                            ToastUtils.showToast("开始时间不能大于结束时间");
                            return;
                        }
                    } catch (ParseException e)
                    {
                        // If either text fails to parse, the check is skipped and the selected
                        // date is still applied.
                        e.printStackTrace();
                    }
                    startDateView.setText(selectDate);
                } else if (dateFieldIndex == endIndex) // 表示选中的是结束时间.
                {
                    String startDate = startDateView.getText().toString().trim();
                    try
                    {
                        Date sDate = dateFormat.parse(startDate);
                        Date eDate = dateFormat.parse(selectDate);
                        if (sDate.getTime() > eDate.getTime())
                        {
                            ToastUtils.showToast("开始时间不能大于结束时间");
                            return;
                        }
                    } catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    endDateView.setText(selectDate);
                }
                // Reloads with the updated label pair; a refused date returns before reaching this
                // call.
                loadCalorieChart();
            }
        }, "2016-01-01", today);

        // Requests data as soon as the view is built; onResume requests again, so a first display
        // can send two requests.
        loadCalorieChart();

        return rootView;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading on every resume refreshes the chart when the user comes back to this screen.
        loadCalorieChart();
    }

    /**
     * 日期字段的点击事件处理方法.
     */
    @OnClick({R.id.tv_start_date, R.id.tv_end_date})
    public void onDateFieldClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_start_date:
                // The picker listener reads this to know which field the chosen date belongs to.
                dateFieldIndex = startIndex;
                // The picker opens on the date the label currently shows.
                String startDate = startDateView.getText().toString().trim();
                if (timePicker != null)
                {
                    timePicker.show(startDate);
                }
                break;

            case R.id.tv_end_date:
                dateFieldIndex = endIndex;
                String endDate = endDateView.getText().toString().trim();
                if (timePicker != null)
                {
                    timePicker.show(endDate);
                }
                break;
        }

    }

    /**
     * 向服务器请求热量图的数据.
     */
    private void loadCalorieChart()
    {
        String token = SpUtils.getToken();
        // Without a stored token no request is sent, and the chart keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(token))
        {
            String startDate = startDateView.getText().toString().trim();
            String endDate = endDateView.getText().toString().trim();
            Call<String> call = ApiClient.getApiService().getCalorieChart(token
                    , startDate, endDate);
            call.enqueue(new Callback<String>()
            {
                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    if (response.isSuccessful())
                    {
                        LogUtil.e(logTag, response.body());
                        CalorieChartsBean calorieChartsBean = JsonUtil.fromJson(response.body(),
                                CalorieChartsBean.class);
                        // Only status code 04500 leads to drawing. Any other code or an
                        // unsuccessful response leaves the chart as it was. A network failure does
                        // the same and is only logged.
                        if ("04500".equals(calorieChartsBean.status_code))
                        {
                            CalorieChartSupport.getInstance().show(activity, barChart,
                                    calorieChartsBean);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    LogUtil.e(logTag, "访问网络失败");
                }
            });
        }
    }
}
