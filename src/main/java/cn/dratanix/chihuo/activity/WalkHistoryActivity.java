/*
 * Shows the signed-in user's step history for roughly the past week in a line chart.
 * createContentView inflates the layout and fills lineChart through ButterKnife. The response
 * callback started in initView later draws into that field. initView builds a start and end date,
 * asks ApiClient for the history of the stored user id, and parses the JSON body into
 * WalkHistoryBean. It passes the result to WalkChartRenderer only when the status code matches.
 * When no user id is stored, nothing is requested.
 */
package cn.dratanix.chihuo.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.WalkHistoryBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.helper.WalkChartRenderer;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.UserUtil;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows walking records for the last seven days as a line chart titled by getDefaultTitle.
 */
public class WalkHistoryActivity extends BaseActivity {

    private final String logTag = "WalkHistoryActivity";
    @Bind(R.id.line_chart_walk_history)
    LineChart lineChart;
    private String startDate;
    private String endDate;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_walk_history, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar seven days back from now, so the range spans the last week up to the
        // current minute.
        calendar.add(Calendar.DATE, -7);
        // Splitting the "yyyy-MM-dd HH:mm" text at the space keeps only the day part for the
        // start, while endDate below keeps hours and minutes too.
        startDate = formater.format(calendar.getTime()).split(" ")[0];
        endDate = formater.format(new Date());

        String uid = UserUtil.getUserId();
        // An empty or null id skips the request, so the chart stays blank.
        if (!TextUtils.isEmpty(uid)) {
            Call<String> call = ApiClient.getApiService().getStepHistory(uid, startDate, endDate);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(logTag, response.body());
                        WalkHistoryBean walkHistoryBean = JsonUtil.parse(response.body(), WalkHistoryBean.class);
                        // Only a body whose status_code equals this exact string is drawn; any
                        // other code leaves the chart unchanged.
                        if ("09300".equals(walkHistoryBean.status_code)) {
                            WalkChartRenderer.render(lineChart, walkHistoryBean);
                        }
                    }
                }

                // Network failures are ignored, with no message and no retry.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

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
        return "步行记录";
    }
}
