/*
 * Shows the user's live step count and a line chart of walking history. The chart switches between
 * week and month views and pages through time when the chart is flung sideways; the screen can
 * also share a screenshot or open the ranking screen. createContentView shows a loading dialog and
 * binds the views. initView then sets the date strings, subscribes to step updates, wires the
 * radio group and the gesture detector, and requests today's week history. Each successful history
 * response redraws the chart through WalkLineChartSupport and stores beforeDate, lateDate and
 * latestDate, which later flings use as request dates.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.WalkHistoryBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.StepSupport;
import cn.dratanix.chihuo.support.WalkLineChartSupport;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ScreenShotUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalkDetailActivity extends BaseActivity {
    private final String tag = WalkDetailActivity.class.getSimpleName();
    @Bind(R.id.ll_screen_shot)
    LinearLayout llScreenShot;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.tv_current_step)
    TextView tvCurrentStep;
    @Bind(R.id.rg_date)
    RadioGroup rgDate;
    @Bind(R.id.line_chart_walk_history)
    LineChart lineChartWalkHistory;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    private Dialog loadingDialog;
    private SimpleDateFormat dateFormat;
    /**
     * Reset to now on every tab change and moved 30 days forward by each left fling in month view.
     */
    private Calendar calendar;
    /**
     * Passed to the first week request and reset to today whenever the week tab is selected.
     */
    private String currentDate; // 当前年月日
    /**
     * Compared against latestDate to decide whether a left fling may load later data.
     */
    private String shortDate; // 简化的当前日期
    private GestureDetector gestureDetector;
    /**
     * Starting point for a right fling, taken from the last successful response; it is today until
     * a response arrives.
     */
    private String beforeDate;
    /**
     * Starting point for a left fling, also replaced by each successful response.
     */
    private String lateDate;
    private Bitmap shareBitmap;
    /**
     * Date of the last entry in the most recent non-empty list; a response with an empty list
     * leaves it unchanged.
     */
    private String latestDate;
    /**
     * Set to today when month is selected and rewritten from calendar on each month-view left
     * fling.
     */
    private String monthDate;

    @Override
    public View createContentView() {
        // The waiting dialog is shown before the layout is inflated. It is closed when the
        // week-history request ends or cannot be made.
        loadingDialog = App.createLoadingDialog(this);
        loadingDialog.show();
        View view = View.inflate(this, R.layout.activity_walk_detail, null);
        // ButterKnife.bind fills the @Bind fields here, so initView, which reads them, must run
        // after createContentView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("步行详情");
        // A fixed pattern and locale make every date string the same shape, which the substring
        // below and the API date argument rely on.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        calendar = Calendar.getInstance();
        currentDate = dateFormat.format(new Date());
        beforeDate = dateFormat.format(new Date());
        lateDate = dateFormat.format(new Date());
        // substring(5) drops the four-digit year and the dash from yyyy-MM-dd, leaving MM-dd.
        shortDate = dateFormat.format(new Date()).substring(5);

        StepSupport stepSupport = StepSupport.getInstance();
        // Each step update from StepSupport writes the count into tvCurrentStep; the listener is
        // added before uploadSteps is called.
        stepSupport.addListener(new StepSupport.StepListener() {
            @Override
            public void onStepUpdated(int stepNumber) {
                tvCurrentStep.setText(String.valueOf(stepNumber));
            }
        });
        stepSupport.uploadSteps();

        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Changing tabs always restarts from today's date, discarding any paging done with
                // flings; the second argument of getWalkHistory is 2 for week and 1 for month.
                switch (checkedId) {
                    case R.id.rb_week:
                        calendar.setTime(new Date());
                        currentDate = dateFormat.format(new Date());
                        loadWeekHistory(currentDate);
                        break;
                    case R.id.rb_month:
                        calendar.setTime(new Date());
                        monthDate = dateFormat.format(new Date());
                        loadMonthHistory(monthDate);
                        break;
                }
            }
        });
        setupGestureListener();
        // The first request is always the week view, and it is the call whose completion closes
        // the loading dialog.
        loadWeekHistory(currentDate);
    }

    /**
     * Same flow as loadWeekHistory but with type 1 and false passed to updateChart; it returns
     * silently without a token, never touches the loading dialog, and ignores failures.
     */
    private void loadMonthHistory(final String date) {
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiClient.getApiService().getWalkHistory(token, 1, date).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(tag, response.body());
                    WalkHistoryBean bean = JsonUtil.fromJson(response.body(), WalkHistoryBean.class);
                    // The chart and paging dates change only when status_code equals this exact
                    // string; any other code leaves the previous chart on screen.
                    if ("11200".equals(bean.status_code)) {
                        WalkLineChartSupport lineChartSupport = WalkLineChartSupport.getInstance();
                        lineChartSupport.updateChart(WalkDetailActivity.this, lineChartWalkHistory, bean.msg, false);
                        beforeDate = bean.msg.beforeDate;
                        lateDate = bean.msg.lateDate;
                        if (bean.msg.list != null && bean.msg.list.size() > 0) {
                            latestDate = bean.msg.list.get(bean.msg.list.size() - 1).date;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Requests one week of history for the given date, redraws the chart with the week flag set,
     * and records the dates used for paging.
     */
    private void loadWeekHistory(String date) {
        String token = SpUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            // Dismissing here keeps the dialog from createContentView from staying open when there
            // is no token to make the request with.
            loadingDialog.dismiss();
            return;
        }
        ApiClient.getApiService().getWalkHistory(token, 2, date).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtil.e(tag, response.body());
                    WalkHistoryBean bean = JsonUtil.fromJson(response.body(), WalkHistoryBean.class);
                    if ("11200".equals(bean.status_code)) {
                        WalkLineChartSupport lineChartSupport = WalkLineChartSupport.getInstance();
                        lineChartSupport.updateChart(WalkDetailActivity.this, lineChartWalkHistory, bean.msg, true);
                        beforeDate = bean.msg.beforeDate;
                        lateDate = bean.msg.lateDate;
                        if (bean.msg.list != null && bean.msg.list.size() > 0) {
                            latestDate = bean.msg.list.get(bean.msg.list.size() - 1).date;
                        }
                    }
                }
                // The dialog from createContentView is dismissed once a week response arrives.
                loadingDialog.dismiss();
            }

            // Failures only dismiss the dialog, so the chart and the paging dates keep their
            // previous values.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Attaches a fling detector to the chart: a left fling asks for later records and a right
     * fling for earlier ones, both in the currently checked tab.
     */
    private void setupGestureListener() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings slower than 200 px/s horizontally, or drifting more than 200 px
                // vertically, are logged and still consumed (returning true); for example,
                // velocityX of 150 just logs.
                if (Math.abs(velocityX) < 200) {
                    LogUtil.e(tag, "移动的太慢,无效动作");
                } else if (Math.abs(e2.getRawY() - e1.getRawY()) > 200) {
                    LogUtil.e(tag, "垂直方向移动过大");
                } else if (e1.getRawX() - e2.getRawX() > 200) {
                    LogUtil.e(tag, "向左滑动，查看之后的记录");
                    switch (rgDate.getCheckedRadioButtonId()) {
                        case R.id.rb_week:
                            // No request is made once latestDate equals today's MM-dd, so left
                            // paging stops at the most recent record.
                            if (!TextUtils.isEmpty(shortDate) && !shortDate.equals(latestDate)) {
                                loadWeekHistory(lateDate);
                            }
                            break;
                        case R.id.rb_month:
                            // calendar and monthDate advance 30 days per fling even when the
                            // shortDate check below blocks the request.
                            calendar.add(Calendar.DAY_OF_MONTH, 30);
                            monthDate = dateFormat.format(calendar.getTime());
                            if (!TextUtils.isEmpty(shortDate) && !shortDate.equals(latestDate)) {
                                loadMonthHistory(lateDate);
                            }
                            break;
                    }
                } else if (e2.getRawX() - e1.getRawX() > 200) {
                    LogUtil.e(tag, "向右滑动，查看以往记录");
                    switch (rgDate.getCheckedRadioButtonId()) {
                        case R.id.rb_week:
                            // Right flings have no lower bound; they go back as far as the server
                            // keeps returning a beforeDate.
                            loadWeekHistory(beforeDate);
                            break;
                        case R.id.rb_month:
                            loadMonthHistory(beforeDate);
                            break;
                    }
                } else {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        // The listener returns the detector's result, so events the detector reports as handled,
        // such as a consumed fling, skip the chart's own touch handling.
        lineChartWalkHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "步行";
    }

    /**
     * The week and month cases fall to default here because tab switching is handled by the radio
     * group's checked-change listener.
     */
    @OnClick({R.id.ll_go_back, R.id.tv_share, R.id.rb_week, R.id.rb_month, R.id.ll_to_walk_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.tv_share:
                // rlShare is made visible and the capture is posted to the main handler so the
                // visibility change can take effect before llScreenShot is drawn into a bitmap.
                rlShare.setVisibility(View.VISIBLE);
                App.getMainHandler().postDelayed(new Runnable() {
                    private UMImage image;

                    @Override
                    public void run() {
                        shareBitmap = ScreenShotUtil.captureView(llScreenShot);
                        // If the capture returns null, nothing is shared, and rlShare is still
                        // hidden again below.
                        if (shareBitmap != null) {
                            LogUtil.e(tag, "拿到图片实例");
                            image = new UMImage(WalkDetailActivity.this, shareBitmap);
                            image.compressStyle = UMImage.CompressStyle.SCALE;
                            new ShareAction(WalkDetailActivity.this)
                                    .withText("健康吃货")
                                    .withMedia(image)
                                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                                            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,
                                            SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(shareListener)
                                    .open();
                        }
                        // Hiding happens right after open() returns, not when sharing finishes, so
                        // the share sheet appears over the restored layout.
                        rlShare.setVisibility(View.GONE);
                    }
                }, 1);
                break;
            case R.id.ll_to_walk_rank:
                startActivity(new Intent(this, WalkRankingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * All three outcomes recycle shareBitmap, so each share works on a fresh capture and an ended
     * share frees its bitmap.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e(tag, "platform" + platform);
            LogUtil.e(tag, platform + " 分享成功啦");
            if (null != shareBitmap) {
                shareBitmap.recycle();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e(tag, platform + " 分享失败啦");
            if (t != null) {
                LogUtil.e(tag, "throw:" + t.getMessage());
            }
            if (null != shareBitmap) {
                shareBitmap.recycle();
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e(tag, platform + " 分享取消了");
            if (null != shareBitmap) {
                shareBitmap.recycle();
            }
        }
    };

}
