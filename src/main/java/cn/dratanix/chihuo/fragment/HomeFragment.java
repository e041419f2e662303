/*
 * Drives the home screen: daily intake and calories burned, body weight with its BMI band, live
 * steps, water, sign-in, a task list and a sleep chart, plus a looping scan-light animation.
 * createView binds views and sets the date. initData requests permissions, registers the step
 * listener and, on first launch, chains three guide overlays into a one-time dialog. onResume and
 * pull-to-refresh call refreshAll, which fires independent Retrofit calls whose callbacks each
 * fill their own views. Requests are keyed by the stored token, and onClick sends users without
 * one to login before any other screen.
 */
package cn.dratanix.chihuo.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.BodyWeightDetailActivity;
import cn.dratanix.chihuo.activity.DailyIntakesActivity;
import cn.dratanix.chihuo.activity.DrinkWaterActivity;
import cn.dratanix.chihuo.activity.LoginActivity;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.activity.PlanManageActivity;
import cn.dratanix.chihuo.activity.PointStoreActivity;
import cn.dratanix.chihuo.activity.ScoreActivity;
import cn.dratanix.chihuo.activity.SearchActivity;
import cn.dratanix.chihuo.activity.SignInDetailActivity;
import cn.dratanix.chihuo.activity.SleepRecordActivity;
import cn.dratanix.chihuo.activity.TakePictureActivity;
import cn.dratanix.chihuo.activity.WalkDetailActivity;
import cn.dratanix.chihuo.activity.WalkRankingActivity;
import cn.dratanix.chihuo.activity.WriteNewMomentActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.BodyWeightBean;
import cn.dratanix.chihuo.bean.DrinkWaterBean;
import cn.dratanix.chihuo.bean.HomeFragmentBean;
import cn.dratanix.chihuo.bean.MyFragmentBean;
import cn.dratanix.chihuo.bean.PersonalSettingBean;
import cn.dratanix.chihuo.bean.SleepHistoryBean;
import cn.dratanix.chihuo.bean.TaskListBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.support.LocationConfigurator;
import cn.dratanix.chihuo.support.PermissionHelper;
import cn.dratanix.chihuo.support.SleepHomeLineChart;
import cn.dratanix.chihuo.support.StepSupport;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.NoScrollListView;
import cn.dratanix.chihuo.view.RoundProgressBar;
import cn.dratanix.chihuo.view.guideview.CircleGuideComponent;
import cn.dratanix.chihuo.view.guideview.GuideBuilder;
import cn.dratanix.chihuo.view.guideview.GuideOverlay;
import cn.dratanix.chihuo.view.guideview.RoundRectGuideComponent;
import cn.dratanix.chihuo.view.guideview.TabGuideComponent;
import cn.dratanix.chihuo.view.waterwaveview.SmallDynamicWave;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The layout fields below have no access modifier so the binder in this package can assign them.
 * They are null until createView binds them.
 */
public class HomeFragment extends BaseFragment {

    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_plan_manage)
    TextView tvPlanManage;
    @Bind(R.id.iv_sign_in)
    ImageView ivSignIn;
    @Bind(R.id.tv_sign_day)
    TextView tvSignDay;
    @Bind(R.id.tv_sign_in)
    TextView tvSignIn;
    @Bind(R.id.ll_take_picture)
    LinearLayout llTakePicture;
    @Bind(R.id.iv_home_scan)
    ImageView ivHomeScan;
    /**
     * The moving light of the scan icon, shown during each cycle and hidden between cycles.
     */
    @Bind(R.id.iv_home_scan_line)
    ImageView ivHomeScanLine;
    /**
     * The ring for remaining or excess intake. showHomeData switches its scale and colours on
     * OverStatus, and tapping it opens the intake screen.
     */
    @Bind(R.id.round_progress_bar)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.tv_intake)
    TextView tvIntake;
    @Bind(R.id.tv_sports_consume)
    TextView tvSportsConsume;
    @Bind(R.id.tv_body_weight)
    TextView tvBodyWeight;
    @Bind(R.id.tv_bim)
    TextView tvBim;
    @Bind(R.id.iv_body_weight_thin)
    ImageView ivBodyWeightThin;
    @Bind(R.id.iv_body_weight_standard)
    ImageView ivBodyWeightStandard;
    @Bind(R.id.iv_body_weight_over_weight)
    ImageView ivBodyWeightOverWeight;
    @Bind(R.id.iv_body_weight_fat)
    ImageView ivBodyWeightFat;
    @Bind(R.id.tv_person_walk_step)
    TextView tvPersonWalkStep;
    @Bind(R.id.tv_walk_consume)
    TextView tvWalkConsume;
    /**
     * Its maximum starts at 10000 in initData and is replaced by the server's targetSteps in
     * loadStepTarget. Its progress is the live step count.
     */
    @Bind(R.id.pb_walk_steps)
    ProgressBar pbWalkSteps;
    @Bind(R.id.tv_walk_min_step)
    TextView tvWalkMinStep;
    @Bind(R.id.tv_walk_max_step)
    TextView tvWalkMaxStep;
    @Bind(R.id.tv_drink_water_cup)
    TextView tvDrinkWaterCup;
    @Bind(R.id.tv_drink_water_percent)
    TextView tvDrinkWaterPercent;
    /**
     * Receives a new adapter each time the task list loads, in showTasks.
     */
    @Bind(R.id.nslv_assignment)
    NoScrollListView nslvAssignment;

    private final String TAG = "HomeFragment";

    /**
     * Replaced by a new instance on every startScanAnimation call, which includes every refresh.
     */
    private Animation scanAnimation;//首页扫码灯

    //百度定位
    private LocationClient locationClient;
    /**
     * Kept so that stopLocation can unregister the same instance that startLocation registered.
     */
    private BDLocationListener locationListener;
    /**
     * Used as a case label in onActivityResult, so it must stay final with a constant initializer.
     * It also tags the permission request and the settings dialogs.
     */
    private final int locationRequestCode = 300;//定位权限请求码

    /**
     * The day sent to the server, formatted yyyy-MM-dd. createView, onResume and the
     * pull-to-refresh listener set it to the current day.
     */
    private String currentDate;//时间
    /**
     * Created in createView. onResume and the refresh listener format with it, so it must exist
     * before either runs.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds the token, not a separate id. refreshAll, loadStepTarget and loadBodyWeight reload it
     * from SpUtils; the other loaders use whatever value was last stored here.
     */
    private String userId;
    /**
     * The last parsed water response. showDrinkWater reads it, so it must be assigned just before
     * that call.
     */
    private DrinkWaterBean drinkWaterBean;
    private SmallDynamicWave waterWaveView;
    @Bind(R.id.line_chart_sleep_record)
    LineChart lineChartSleepRecord;
    @Bind(R.id.tv_sleep_time)
    TextView tvSleepTime;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Binding must come first, because startScanAnimation and everything after it use the
        // bound fields.
        ButterKnife.bind(this, view);
        startScanAnimation();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        currentDate = dateFormat.format(new Date());
        LogUtil.e(TAG, currentDate);
        userId = SpUtils.getToken();
        waterWaveView = (SmallDynamicWave) view.findViewById(R.id.sdw_water_icon);
        // The wave keeps animating from here on; showDrinkWater only changes its level through
        // setBFB.
        waterWaveView.startWave();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The date is taken again, so a refresh after midnight asks for the new day.
                currentDate = dateFormat.format(new Date());
                refreshAll();
            }
        });
        return view;
    }

    /**
     * Fires every request without waiting, so responses can arrive in any order. userId is
     * reloaded from SpUtils first, so every loader sees the current token.
     */
    private void refreshAll() {
        userId = SpUtils.getToken();
        loadHomeData();//首页数据
        loadBodyWeight();//体重数据
        loadStepTarget();//目标步数
        loadSignInStatus();//签到状态
        loadDrinkWater();//饮用水
        // Restarting here means every resume or refresh builds a new scan animation.
        startScanAnimation();//扫码
        loadTasks();//任务列表
        // The step upload goes through the StepSupport singleton and has no callback in this
        // class.
        StepSupport.getInstance().uploadSteps();//上传步数
        loadUserProfile();
        // The sleep request takes the date as an argument; the other date-based loaders read
        // currentDate directly.
        loadSleepRecord(currentDate);//睡眠记录
    }

    /**
     * Acts only on the location request code. Four permissions are asked together, so each branch
     * re-checks just the two location ones, and location starts even if a storage permission was
     * refused.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == locationRequestCode) {
                // 判断权限是否都授予了
                if (AndPermission.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    // The grant callback arrived but location is still missing, so the settings
                    // dialog opens under locationRequestCode, the code that onActivityResult
                    // checks.
                    AndPermission.defaultSettingDialog(activity, locationRequestCode).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == locationRequestCode) {
                // 判断权限是否都授予了
                if (AndPermission.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    // A refusal marked as permanent leads to the settings dialog. A one-time
                    // refusal only shows a toast.
                    if (AndPermission.hasAlwaysDeniedPermission(HomeFragment.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(activity, locationRequestCode).show();
                    } else {
                        ToastUtils.showToast("您此次拒绝了权限");
                    }
                }
            }
        }
    };

    /**
     * Moves the scan line down and back: TranslateAnimation shifts it from y -3 to 68 pixels over
     * 2000 ms. repeatCount 6 in REVERSE mode gives seven passes, about 14 s. When it ends, the
     * line hides and the icon shows after_scan; one second later the icon returns to before_scan
     * and this method calls itself, so the cycle never stops.
     */
    private void startScanAnimation() {
        ivHomeScanLine.setVisibility(View.VISIBLE);
        scanAnimation = new TranslateAnimation(0f, 0f, -3f, 68f);//从上往下扫描
        scanAnimation.setDuration(2000);
        scanAnimation.setRepeatCount(6);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        ivHomeScanLine.setAnimation(scanAnimation);
        scanAnimation.startNow();
        scanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivHomeScanLine.setVisibility(View.GONE);
                ivHomeScan.setImageResource(R.mipmap.after_scan);
                // Posted on the app's main handler, so the restart runs on the UI thread after a
                // 1000 ms delay.
                App.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivHomeScan.setImageResource(R.mipmap.before_scan);
                        startScanAnimation();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void initData() {
        if (pbWalkSteps != null) {
            // 10000 is the step goal shown until loadStepTarget replaces it with the server value.
            pbWalkSteps.setMax(10000);
        }

        // Adds a listener to the StepSupport singleton; each update writes the step views
        // directly.
        StepSupport.getInstance().addListener(new StepSupport.StepListener() {
            @Override
            public void onStepUpdated(int step) {
                tvPersonWalkStep.setText(step + "步");
                // Calories are steps divided by 20 with integer division: 4500 steps shows 消耗225卡,
                // and 39 steps shows 消耗1卡.
                tvWalkConsume.setText("消耗" + step / 20 + "卡");
                pbWalkSteps.setProgress(step);
            }
        });

        // Asks for fine and coarse location plus storage read and write under one request code.
        // The rationale goes through the library's dialog and the outcome goes to
        // permissionListener.
        AndPermission.with(activity)
                .requestCode(locationRequestCode)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                }).callback(permissionListener)
                .start();

        // The flag is stored as soon as the guide starts, not when the user finishes it, so the
        // guide shows at most once even if the app closes midway.
        boolean isHomeGuideViewShowed = SpUtils.getBoolean("isHomeGuideViewShowed", false);
        if (!isHomeGuideViewShowed) {
            showGuide();
            SpUtils.putBoolean("isHomeGuideViewShowed", true);
        }
        // Fetches sleep for the date set in createView; refreshAll requests it again.
        loadSleepRecord(currentDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Location starts only if both location permissions are now granted; otherwise the
            // user only sees a toast.
            case locationRequestCode:
                if (AndPermission.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                } else {
                    ToastUtils.showToast("拿取权限失败了");
                }
                break;
        }

    }

    /**
     * 目标步数
     */
    private void loadStepTarget() {
        // Reloads the token into the shared userId field, and the check below skips the request
        // when no one is logged in.
        userId = SpUtils.getToken();
        LogUtil.e("HomeFragment", userId);
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getPersonalSetting(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        PersonalSettingBean personalSettingBean = JsonUtil.fromJson(response.body(), PersonalSettingBean.class);
                        // Only status 09000 changes the bar, so on any other reply the previous
                        // goal, initially 10000, stays.
                        if ("09000".equals(personalSettingBean.status_code)) {
                            pbWalkSteps.setMax(personalSettingBean.msg.targetSteps);
                            tvWalkMaxStep.setText(String.valueOf(personalSettingBean.msg.targetSteps));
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
     * 体重数据
     */
    private void loadBodyWeight() {
        userId = SpUtils.getToken();
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getBodyWeight(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        BodyWeightBean bodyWeightBean = JsonUtil.fromJson(response.body(), BodyWeightBean.class);
                        // Only status 09700 updates the weight card.
                        if ("09700".equals(bodyWeightBean.status_code)) {
                            showBodyWeight(bodyWeightBean.msg);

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
     * Shows the weight, then the single band icon that matches bmi: up to 18.5 is thin, above 18.5
     * to 24.0 standard, above 24.0 to 28.0 overweight, and above 28.0 fat. Each upper bound is
     * inclusive, so 18.5 counts as thin and 24.0 as standard, while 24.1 is overweight.
     */
    private void showBodyWeight(BodyWeightBean.BodyBean bodyBean) {
        tvBodyWeight.setText(bodyBean.bodyweight + "kg");
        tvBim.setText("BMI指标  " + bodyBean.bmi);
        // All icons are hidden first because a refresh can move bmi into another band, and the old
        // icon would otherwise stay visible.
        ivBodyWeightThin.setVisibility(View.INVISIBLE);
        ivBodyWeightStandard.setVisibility(View.INVISIBLE);
        ivBodyWeightOverWeight.setVisibility(View.INVISIBLE);
        ivBodyWeightFat.setVisibility(View.INVISIBLE);
        if (bodyBean.bmi <= 18.5) {
            ivBodyWeightThin.setVisibility(View.VISIBLE);
        } else if (bodyBean.bmi > 18.5 && bodyBean.bmi <= 24.0) {
            ivBodyWeightStandard.setVisibility(View.VISIBLE);
        } else if (bodyBean.bmi > 24.0 && bodyBean.bmi <= 28.0) {
            ivBodyWeightOverWeight.setVisibility(View.VISIBLE);
        } else if (bodyBean.bmi > 28.0) {
            ivBodyWeightFat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the date each time the fragment comes back, then reloads everything, so every
        // resume fires all requests.
        currentDate = dateFormat.format(new Date());
        refreshAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so the client no longer calls back into this fragment.
        stopLocation();
    }

    private void loadUserProfile() {
        // Reads the token into a local and leaves the userId field untouched.
        final String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getUserInfo(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e("HomeFragment", response.body());
                        MyFragmentBean bean = JsonUtil.fromJson(response.body(), MyFragmentBean.class);
                        // On status 00500 the nickname and avatar are cached in SpUtils under the
                        // AppConfig.UserConfig keys; nothing on this screen reads them back.
                        if ("00500".equals(bean.status_code)) {
                            SpUtils.putString(AppConfig.UserConfig.NICKNAME, bean.msg.nickName);
                            SpUtils.putString(AppConfig.UserConfig.IVHEAD, bean.msg.avatar);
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
     * 饮用水
     */
    private void loadDrinkWater() {
        //获取饮用水的数据
        if (!TextUtils.isEmpty(userId)) {
            // Uses userId and currentDate as last set, without re-reading the token. Any
            // successful HTTP reply is parsed and shown, with no status_code check like the other
            // loaders have.
            ApiClient.getApiService().getDrinkWater(userId, currentDate).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, response.body());
                        drinkWaterBean = JsonUtil.fromJson(response.body(), DrinkWaterBean.class);
                        showDrinkWater();//刷新显示
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    private void showDrinkWater() {
        // For example, drink_num 3 and percent 40 show 3杯 and 完成度  40%, and set the wave level to
        // 40.
        tvDrinkWaterCup.setText(String.valueOf(drinkWaterBean.msg.drink_num) + "杯");
        tvDrinkWaterPercent.setText("完成度  " + String.valueOf(drinkWaterBean.msg.percent) + "%");
        waterWaveView.setBFB(drinkWaterBean.msg.percent);
    }

    /**
     * 签到状态
     */
    private void loadSignInStatus() {
        if (!TextUtils.isEmpty(userId)) {
            // Status 11300 shows the day count from msg together with the signed-in label and
            // icon. 11301 changes nothing, so the views keep whatever they showed before.
            ApiClient.getApiService().getSignInStatus(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status = JsonUtil.getString(response.body(), "status_code");
                        if ("11300".equals(status)) {//已经签到
                            int signDays = JsonUtil.getInt(response.body(), "msg");
                            tvSignDay.setText(String.valueOf(signDays));
                            // onClick compares against this label text to choose between signing
                            // in and opening the detail screen.
                            tvSignIn.setText("已签到");
                            ivSignIn.setImageResource(R.mipmap.already_sign_in);
                        } else if ("11301".equals(status)) {//还未签到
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
     * 获取首页数据
     */
    private void loadHomeData() {
        // Only this loader ends the pull-to-refresh, so the spinner stops when home data returns,
        // whatever the other requests are still doing.
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getHomeData(userId, currentDate).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        HomeFragmentBean bean = JsonUtil.fromJson(response.body(), HomeFragmentBean.class);
                        // Only status 07200 fills the numbers. Every outcome ends the
                        // pull-to-refresh, marked successful only for 07200.
                        if ("07200".equals(bean.status_code)) {
                            showHomeData(bean.msg);
                            refreshLayout.finishRefresh(true);//下拉刷新完成
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(TAG, "网络出错");
                    refreshLayout.finishRefresh(false);
                }
            });
        }
    }

    private void showHomeData(HomeFragmentBean.HomeFragmentMsg msg) {

        // A null msg leaves every view as it was.
        if (msg != null) {
            tvIntake.setText(String.valueOf(msg.total));//摄入
            tvSportsConsume.setText(String.valueOf(msg.sports));//消耗
            // plan_set 0 hides the plan label. Otherwise it shows name, days and an arrow; a plan
            // named A with days 12 shows "A : 12天 > ". Tapping it opens PlanManageActivity, and
            // each call replaces the listener.
            if (msg.plan_set == 0) {
                tvPlanManage.setVisibility(View.GONE);
            } else {
                tvPlanManage.setVisibility(View.VISIBLE);
                tvPlanManage.setText(msg.plan_name + " : " + msg.days + "天 > ");
                tvPlanManage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, PlanManageActivity.class));
                    }
                });
            }
            // With OverStatus 0, the ring scales to CaneatMax and shows CanEat; max 1800 and
            // CanEat 600 put it at 600 of 1800, drawn in white. Any other value sets both max and
            // current to CanEat, so progress equals the maximum, with red text, an orange ring and
            // the label 多吃了.
            if (msg.OverStatus == 0) {
                roundProgressBar.setMaxProgress(msg.CaneatMax);
                roundProgressBar.setCurrentProgress(msg.CanEat);
                roundProgressBar.setTopText("还可摄入");
                roundProgressBar.setSecondTextColor(Color.WHITE);
                roundProgressBar.setProgressCircleColor(Color.WHITE);
            } else {
                roundProgressBar.setMaxProgress(msg.CanEat);
                roundProgressBar.setCurrentProgress(msg.CanEat);
                roundProgressBar.setTopText("多吃了");
                roundProgressBar.setSecondTextColor(Color.RED);
                roundProgressBar.setProgressCircleColor(Color.parseColor("#fcaa7e"));
            }
        }
    }

    @OnClick({R.id.ib_menu_main, R.id.ll_search, R.id.ib_take_picture, R.id.ll_sign_in, R.id.round_progress_bar,
            R.id.ll_intake, R.id.ll_sports_consume, R.id.rl_body_weight, R.id.rl_person_walk,
            R.id.rl_person_drink_water, R.id.rl_person_score, R.id.rl_assignment, R.id.ll_take_picture, R.id.rl_person_sleep})
    public void onClick(View view) {
        // Reads the token fresh into a local that hides the userId field. With no token, every
        // listed view, whatever its id, opens LoginActivity instead.
        String userId = SpUtils.getToken();
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // ib_menu_main and rl_person_score are listed in @OnClick but have no case here, so
            // for a logged-in user they do nothing.
            switch (view.getId()) {
                case R.id.ib_take_picture:
                    startActivity(new Intent(App.getAppContext(), TakePictureActivity.class));
                    break;
                case R.id.ll_take_picture:
                    startActivity(new Intent(App.getAppContext(), TakePictureActivity.class));
                    break;
                case R.id.rl_body_weight:
                    startActivity(new Intent(App.getAppContext(), BodyWeightDetailActivity.class));
                    break;
                case R.id.rl_person_drink_water:
                    startActivity(new Intent(App.getAppContext(), DrinkWaterActivity.class));
                    break;
                case R.id.rl_assignment:
                    startActivity(new Intent(App.getAppContext(), ScoreActivity.class));
                    break;
                case R.id.rl_person_sleep:
                    Intent intent = new Intent(App.getAppContext(), SleepRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_search:

                    // Formats today's date anew instead of using currentDate, and passes it as
                    // both the query date and the title. The static searchType is set before
                    // launch.
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                    Intent searchIntent = new Intent(App.getAppContext(), SearchActivity.class);
                    searchIntent.putExtra("type", 1);
                    AppConfig.SearchConfig.searchType = 0;
                    searchIntent.putExtra("currentDate", date);
                    searchIntent.putExtra("topTitle", date);
                    startActivity(searchIntent);
                    break;
                case R.id.ll_sign_in:

                    // Depends on the label set by loadSignInStatus or signIn: once it reads 已签到
                    // the tap opens the sign-in detail, otherwise it signs in.
                    if ("已签到".equals(tvSignIn.getText().toString().trim())) {
                        startActivity(new Intent(activity, SignInDetailActivity.class));
                    } else {
                        signIn();
                    }
                    break;
                case R.id.round_progress_bar:

                    Intent dailyIntakes = new Intent(App.getAppContext(), DailyIntakesActivity.class);
                    // The mode for DailyIntakesActivity is passed through the static
                    // AppConfig.SearchConfig.selectedTab, not an intent extra, so it must be assigned
                    // before startActivity. The values are 2 from the ring, 0 from intake and 1
                    // from sports.
                    AppConfig.SearchConfig.selectedTab = 2;
                    startActivity(dailyIntakes);
                    break;
                case R.id.ll_intake:

                    Intent intakes = new Intent(App.getAppContext(), DailyIntakesActivity.class);
                    AppConfig.SearchConfig.selectedTab = 0;
                    startActivity(intakes);
                    break;
                case R.id.ll_sports_consume:
                    Intent consume = new Intent(App.getAppContext(), DailyIntakesActivity.class);
                    AppConfig.SearchConfig.selectedTab = 1;
                    startActivity(consume);
                    break;
                case R.id.rl_person_walk:
                    startActivity(new Intent(App.getAppContext(), WalkDetailActivity.class));
                    break;
            }
        }
    }

    private void signIn() {
        // Uses the userId field as last loaded. On 11000 it updates the day count, label and icon
        // the same way the status load does; on 11001 it only logs and the UI stays as it is.
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().signIn(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String status = JsonUtil.getString(response.body(), "status_code");
                        if ("11000".equals(status)) {//签到成功
                            LogUtil.e(TAG, "签到成功");
                            int signDays = JsonUtil.getInt(response.body(), "msg");
                            tvSignDay.setText(String.valueOf(signDays));
                            tvSignIn.setText("已签到");
                            ivSignIn.setImageResource(R.mipmap.already_sign_in);
                        } else if ("11001".equals(status)) {//签到失败，说明用户已经签到过了，又点了一次
                            LogUtil.e(TAG, "签到失败，说明用户已经签到过了，又点了一次");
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
     * 任务列表
     */
    private void loadTasks() {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getTaskList(token).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        TaskListBean taskListBean = JsonUtil.fromJson(response.body(), TaskListBean.class);
                        // Only status 11600 passes msg.list on, and showTasks then rebuilds the
                        // adapter.
                        if ("11600".equals(taskListBean.status_code)) {
                            showTasks(taskListBean.msg.list);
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
     * Builds a fresh adapter over the list. Each holder inflates item_assignment once, and
     * bindData reconfigures it for whichever item it shows.
     */
    private void showTasks(final List<TaskListBean.MsgBean.ListBean> list) {
        BaseListAdapter adapter = new BaseListAdapter<TaskListBean.MsgBean.ListBean>(list) {

            @Override
            public BaseViewHolder createHolder() {
                return new BaseViewHolder() {

                    private View aboveLine;
                    private ImageButton checkButton;
                    private View belowLine;
                    private TextView titleView;
                    private LinearLayout itemLayout;

                    @Override
                    public void refreshHolderView(Object data) {
                        bindData((TaskListBean.MsgBean.ListBean) data);
                    }

                    @Override
                    public View initHolderView() {
                        //在这里将item布局里的控件拿出来
                        View view = View.inflate(activity, R.layout.item_assignment, null);
                        aboveLine = view.findViewById(R.id.above_line);
                        checkButton = (ImageButton) view.findViewById(R.id.ib_task_isfinished);
                        belowLine = view.findViewById(R.id.below_line);
                        titleView = (TextView) view.findViewById(R.id.tv_title);
                        itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_assignment);
                        return view;
                    }

                    public void bindData(final TaskListBean.MsgBean.ListBean listBean) {
                        // The row position comes from indexOf on the captured list, not from the
                        // adapter. With three tasks, index 0 hides the line above, index 2 hides
                        // the line below and index 1 shows both; a single task hides both.
                        // Together the lines draw a joined timeline.
                        int listIndex = list.indexOf(listBean);
                        if (listIndex == 0) {
                            aboveLine.setVisibility(View.INVISIBLE);
                        } else {
                            aboveLine.setVisibility(View.VISIBLE);
                        }
                        if (listIndex == list.size() - 1) {
                            belowLine.setVisibility(View.INVISIBLE);
                        } else {
                            belowLine.setVisibility(View.VISIBLE);
                        }
                        // state 1 means finished: checked icon and teal title. Any other value
                        // gets the unchecked icon and a grey title.
                        if (1 == listBean.state) {
                            checkButton.setBackgroundResource(R.mipmap.task_finished);
                            titleView.setTextColor(0xff1bcacc);
                        } else {//没完成的任务呈现的色彩
                            checkButton.setBackgroundResource(R.mipmap.task_unfinished);
                            titleView.setTextColor(0xffa5a5a5);
                        }

                        // nextPage selects the title and the tap target. Finished rows all share
                        // clickListener, which only shows a toast; unfinished rows open the
                        // sign-in detail, daily intake, water, walk ranking or new-moment screen.
                        if ("sign".equals(listBean.nextPage)) {
                            titleView.setText("签到一次");
                            if (1 == listBean.state) {
                                itemLayout.setOnClickListener(clickListener);
                            } else {
                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, SignInDetailActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else if ("eat".equals(listBean.nextPage)) {
                            // min 1200 and max 1500 give 摄入1200-1500卡路里; the drink row builds
                            // 饮用…ml水 the same way.
                            titleView.setText("摄入" + String.valueOf(listBean.min) + "-" + String.valueOf(listBean.max + "卡路里"));
                            if (1 == listBean.state) {
                                itemLayout.setOnClickListener(clickListener);
                            } else {
                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, DailyIntakesActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else if ("drink".equals(listBean.nextPage)) {
                            titleView.setText("饮用" + String.valueOf(listBean.min) + "-" + String.valueOf(listBean.max + "ml水"));
                            if (1 == listBean.state) {
                                itemLayout.setOnClickListener(clickListener);
                            } else {
                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, DrinkWaterActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else if ("step".equals(listBean.nextPage)) {
                            titleView.setText("步行排行前五名");
                            if (1 == listBean.state) {
                                itemLayout.setOnClickListener(clickListener);
                            } else {
                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, WalkRankingActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else if ("circle".equals(listBean.nextPage)) {
                            titleView.setText("发布带识别照片吃货圈");
                            if (1 == listBean.state) {
                                itemLayout.setOnClickListener(clickListener);
                            } else {
                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(activity, WriteNewMomentActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }

                    // One instance per holder, shared by every finished row that this holder
                    // binds.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast("已完成任务");
                        }
                    };
                };
            }
        };
        nslvAssignment.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sends the system permission result to PermissionHelper rather than handling it here.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 定位
     */
    public void startLocation() {
        // Each call stops the previous client, then creates and starts a new client with a new
        // listener.
        stopLocation();
        // The client is built against the activity and configured by LocationConfigurator before a
        // listener is registered and start is called.
        locationClient = new LocationClient(activity);//声明LocationClient类
        new LocationConfigurator(locationClient).configure();
        // The view and the static AppConfig.province and city are updated in a Runnable posted to
        // the main handler, not directly in this callback.
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtil.e("BaiDu Location", "HahahHahahahahahahaha");
                LogUtil.e("info", "city = " + bdLocation.getCity());

                // 非空判断
                if (bdLocation != null) {
                    // 根据错误代码判断
                    int errorCode = bdLocation.getLocType();
                    // Any location type other than TypeServerError is treated as usable, but the
                    // city is applied only when an address string is present.
                    if (errorCode != BDLocation.TypeServerError) {// 服务器错误，请检查

                        final String province = bdLocation.getProvince();
                        if (bdLocation.getAddrStr() != null) {
                            LogUtil.e(bdLocation.getCity());
                            final String city = bdLocation.getCity();
                            //定位成功，更新UI
                            App.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    tvLocation.setText(city);
                                    AppConfig.province = province;
                                    AppConfig.city = city;
                                }
                            });
                        }

                        // Nearby POI names are only logged at verbose level, with one tag per
                        // index.
                        if (bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
                            for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
                                Poi poi = bdLocation.getPoiList().get(i);
                                Log.v("poi" + i, poi.getName());
                            }
                        }
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        };
        locationClient.registerLocationListener(locationListener);//注册监听函数
        locationClient.start();//开始定位
    }

    /**
     * Setting the client to null makes a later call, such as onDestroy after startLocation has
     * already been replaced, do nothing until startLocation runs again.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }


    /**
     * The first of three chained overlays: the take-picture block, then the intake ring, then
     * MainActivity's shortcut menu button. Each one starts from the previous one's onDismiss.
     * After the last, the activity dialog appears once, guarded by the isShowActive flag.
     */
    public void showGuide() {
        GuideBuilder builder = createGuideBuilder(llTakePicture);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showIntakeGuide();
            }
        });
        builder.addComponent(new CircleGuideComponent());
        GuideOverlay guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }

    @NonNull
    private GuideBuilder createGuideBuilder(View targetView) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighlightStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        return builder;
    }

    private void showIntakeGuide() {
        GuideBuilder guideBuilder = createGuideBuilder(roundProgressBar);
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showTabGuide();
            }
        });
        guideBuilder.addComponent(new RoundRectGuideComponent());
        GuideOverlay overlay = guideBuilder.createGuide();
        overlay.setShouldCheckLocInWindow(false);
        overlay.show(activity);
    }


    private void showTabGuide() {
        // Casts the host to MainActivity, so this step needs the fragment to be shown inside that
        // activity.
        GuideBuilder guideBuilder = createGuideBuilder(((MainActivity) activity).getShortCutMenuButton());
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // isShowActive defaults to true and is set false right after the dialog shows, so
                // it appears only once while the stored flag lasts.
                boolean isShowActive = SpUtils.getBoolean("isShowActive", true);
                if (isShowActive) {
                    showActiveDialog();//显示活动
                    SpUtils.putBoolean("isShowActive", false);
                }
            }
        });
        guideBuilder.addComponent(new TabGuideComponent());
        GuideOverlay overlay = guideBuilder.createGuide();
        overlay.setShouldCheckLocInWindow(false);
        overlay.show(activity);
    }

    /**
     * Held in a field so the close listener, created before the dialog exists, can dismiss it when
     * tapped.
     */
    private AlertDialog activeDialog;

    /**
     * The dialog is not cancelable, so only the close image dismisses it; the enter image opens
     * PointStoreActivity without dismissing. ColorDrawable(0) gives a fully transparent window, so
     * only the layout's own images show, and the title feature is dropped before show.
     */
    private void showActiveDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_active, null);
        ImageView ivEnterActive = (ImageView) view.findViewById(R.id.iv_enter_active);
        ImageView ivCloseActive = (ImageView) view.findViewById(R.id.iv_close_active);
        ivEnterActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入活动
                Intent intent = new Intent(App.getAppContext(), PointStoreActivity.class);
                startActivity(intent);
            }
        });
        ivCloseActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
            }
        });
        activeDialog = new AlertDialog.Builder(getActivity())
                        .setView(view)
                        .create();
        activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        activeDialog.setCancelable(false);
        activeDialog.show();
    }

    /**
     * On status 12700, the shared SleepHomeLineChart draws bean.msg into the chart. The label then
     * shows that singleton's secondLastMinutes with h appended, read only after setupChart has
     * returned.
     */
    private void loadSleepRecord(String date) {
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getSleepHistory(userId, date,2).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e("HomeFragment", response.body());
                        SleepHistoryBean bean = JsonUtil.fromJson(response.body(), SleepHistoryBean.class);
                        if ("12700".equals(bean.status_code)) {
                            SleepHomeLineChart.getInstance().setupChart(getActivity(), lineChartSleepRecord, bean.msg,true);
                            tvSleepTime.setText(SleepHomeLineChart.getInstance().secondLastMinutes + "h");
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }
}
