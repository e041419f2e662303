/*
 * Runs a daily water intake screen for the date in dateText. It fetches the goal, intake,
 * percentage, cup count and three cup sizes from the server and shows them. The user can pick a
 * default cup, log a cup or a typed amount, or remove a record for that date. Every request uses
 * the SpUtils token as user id and is skipped when it is empty. A successful add or delete reloads
 * the day and plays a drop animation between waterView and the wave view. cupSelected,
 * selectedCupIndex and the stored defaultCup size link the display, cup taps and the add button.
 */
package cn.dratanix.chihuo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.DrinkWaterBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;
import cn.dratanix.chihuo.view.waterwaveview.DynamicWave;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrinkWaterActivity extends BaseActivity {
    private static final String TAG = "DrinkWaterActivity";

    /**
     * Reread from SpUtils.getToken before each add or delete; an empty value makes every request
     * method return without sending anything.
     */
    private String userId;
    private Date drinkDate;

    private SimpleDateFormat dateFormat;//日期格式化
    private long currentTimeMillis;//当前的毫秒值
    /**
     * Date being viewed, in yyyy-MM-dd form; it starts as today, is replaced by the picker's
     * selection, and is the date sent with every load, add and delete request.
     */
    private String dateText;
    private TimePickerDialog timePicker;

    private DynamicWave waterWaveView;
    /**
     * Latest parsed load response; only its msg part is read, by showDrinkInfo.
     */
    private DrinkWaterBean drinkWaterBean;
    /**
     * Custom-amount dialog most recently shown; its confirm and cancel buttons dismiss it through
     * this field.
     */
    private AlertDialog dialog;
    private boolean hasRecord;
    private String inputWater;//自定义的输入
    private int inputAmount;
    /**
     * Goal minus today's intake, clamped at zero by showDrinkInfo.
     */
    private int remainingWater;
    /**
     * Holds a size in ml, not an index; it is matched against the server's three sizes to find
     * which cup to highlight.
     */
    private int defaultCup;//默认水杯

    /**
     * Gates the add button; set when a stored size matches a server size or when a cup is tapped,
     * and nothing in this class sets it back to false.
     */
    boolean cupSelected = false;
    /**
     * 0 small, 1 middle, 2 big; besides marking the choice it is passed as the repeat count of the
     * add animation.
     */
    private int selectedCupIndex;//被选择的水杯下标
    private Context context;
    /**
     * Overlay made for the most recent animation; each animation replaces this reference with a
     * new layer.
     */
    private ViewGroup container;
    private int[] startLocation;
    private ImageView flyingImage;//运动的图片
    /**
     * The fields below are filled by the generated ViewBinder and read by showDrinkInfo, selectCup
     * and the click handler.
     */
    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.ll_water_setting)
    LinearLayout llWaterSetting;
    @Bind(R.id.water_date)
    TextView waterDate;
    @Bind(R.id.tv_water_cups)
    TextView tvWaterCups;
    @Bind(R.id.tv_target_water)
    TextView tvTargetWater;
    @Bind(R.id.tv_drink_water)
    TextView tvDrinkWater;
    @Bind(R.id.tv_water_percent)
    TextView tvWaterPercent;
    @Bind(R.id.ll_small_cup)
    LinearLayout llSmallCup;
    @Bind(R.id.water_small_cup)
    TextView waterSmallCup;
    @Bind(R.id.water_small_cup_ml)
    TextView waterSmallCupMl;
    @Bind(R.id.ll_middle_cup)
    LinearLayout llMiddleCup;
    @Bind(R.id.water_middle_cup)
    TextView waterMiddleCup;
    @Bind(R.id.water_middle_cup_ml)
    TextView waterMiddleCupMl;
    @Bind(R.id.ll_big_cup)
    LinearLayout llBigCup;
    @Bind(R.id.water_big_cup)
    TextView waterBigCup;
    @Bind(R.id.water_big_cup_ml)
    TextView waterBigCupMl;
    @Bind(R.id.ib_water_more)
    ImageButton ibWaterMore;
    @Bind(R.id.tv_water_knowledge)
    TextView tvWaterKnowledge;
    /**
     * Bound to the layout id view and used only as the fixed end point of the drop animations.
     */
    @Bind(R.id.view)
    View waterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the animation helpers can build ImageViews.
        context=this;
        // Fills the @Bind fields through the generated DrinkWaterActivity$$ViewBinder;
        // showDrinkInfo and the click handlers read them.
        ButterKnife.bind(this);
    }



    @Override
    public View createContentView() {
        View inflate = View.inflate(this, R.layout.activity_drink_water, null);
        // The wave view has no @Bind field, so it is looked up here and its wave started as soon
        // as the layout exists; showDrinkInfo and both animations use it.
        waterWaveView = (DynamicWave) inflate.findViewById(R.id.dv_water_cup);
        waterWaveView.startWave();//开始动画
        return inflate;
    }

    @Override
    public void initView() {

        userId = SpUtils.getToken();//获取userId
        // Uses the same yyyy-MM-dd shape as the picker's start date, so dateText keeps one format
        // whether it is set here or by the picker.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentTimeMillis = System.currentTimeMillis();
        drinkDate = new Date(currentTimeMillis);
        dateText = dateFormat.format(drinkDate);
        Log.d(TAG, "drinkDate: " + dateText);

          /*配置日期控件的属性*/
        timePicker = new TimePickerDialog(this, new TimePickerDialog.DateSelectListener() {
            // The picker is built with 2016-01-01 and today; a selection updates the date label
            // and dateText, then reloads that day's data.
            @Override
            public void onDateSelected(String timeInfo) {
                LogUtil.e(TAG, timeInfo);
                waterDate.setText(timeInfo);
                dateText = timeInfo;
                loadDrinkData();
            }

        }, "2016-01-01", dateText);
        // First load, for today's date.
        loadDrinkData();
    }

    /**
     * 请求网络，获取饮水量的相关数据
     */
    private void loadDrinkData() {
        // With no token the screen keeps its layout defaults and no request is made.
        if (!TextUtils.isEmpty(userId)) {
            // Retrofit's enqueue runs the call off the main thread and on Android delivers the
            // callback on the main thread, so showDrinkInfo can touch views directly.
            ApiClient.getApiService().getDrinkWater(userId, dateText).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only a successful HTTP response updates the screen; a non-2xx code or a
                    // network failure leaves the previous values showing with no message.
                    if (response.isSuccessful()) {
                        Log.d(TAG, response.body());
                        drinkWaterBean = JsonUtil.fromJson(response.body(), DrinkWaterBean.class);
                        // msg carries every value the screen shows, including the three cup sizes.
                        showDrinkInfo(drinkWaterBean.msg);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }


    private void showDrinkInfo(DrinkWaterBean.MsgBean msg) {
        // The label is set from dateText here too, so it shows the date that was actually
        // requested.
        waterDate.setText(dateText);
        // Subtracting first and testing the sign avoids a negative remainder: goal 2000 and intake
        // 1500 give 500, goal 2000 and intake 2300 give 0.
        if (msg.drink_goal - msg.today_drink > 0) {
            remainingWater = msg.drink_goal - msg.today_drink;
        } else {
            remainingWater = 0;
        }
        // percent is shown as the server sent it and also sets the wave level through setBFB; the
        // client does not compute it from intake and goal.
        tvWaterPercent.setText(String.valueOf(msg.percent) + "%");
        tvWaterCups.setText(String.valueOf(msg.drink_num));
        tvTargetWater.setText(String.valueOf(msg.drink_goal) + "ml");
        tvDrinkWater.setText(String.valueOf(msg.today_drink) + "ml");
        waterWaveView.setBFB(msg.percent);


        // Sizes bite, day_cup and night_cup fill the small, middle and big labels; selectCup later
        // parses these labels back to ints.
        waterSmallCup.setText(String.valueOf(msg.bite));
        waterMiddleCup.setText(String.valueOf(msg.day_cup));
        waterBigCup.setText(String.valueOf(msg.night_cup));
        tvWaterKnowledge.setText(String.valueOf(msg.drink_word));
        // The stored size, 0 when none was saved, is compared with the three sizes in order and
        // the first equal one wins, so if bite and day_cup are both 250 a stored 250 selects the
        // small cup. With no match nothing is highlighted and cupSelected and selectedCupIndex
        // keep their earlier values.
        defaultCup = SpUtils.getInt("defaultCup", 0);
        if (defaultCup == msg.bite) {
            cupSelected = true;
            // The chosen cup gets white text and the other two the accent colour; this branch sets
            // the chosen row selected without changing the other rows' selected state.
            llSmallCup.setSelected(cupSelected);
            waterSmallCup.setTextColor(Color.WHITE);
            waterSmallCupMl.setTextColor(Color.WHITE);
            waterMiddleCup.setTextColor(Color.parseColor("#1bcacc"));
            waterMiddleCupMl.setTextColor(Color.parseColor("#1bcacc"));
            waterBigCup.setTextColor(Color.parseColor("#1bcacc"));
            waterBigCupMl.setTextColor(Color.parseColor("#1bcacc"));
            selectedCupIndex = 0;

        } else if (defaultCup == msg.day_cup) {
            cupSelected = true;
            llMiddleCup.setSelected(cupSelected);
            waterMiddleCup.setTextColor(Color.WHITE);
            waterMiddleCupMl.setTextColor(Color.WHITE);
            waterSmallCup.setTextColor(Color.parseColor("#1bcacc"));
            waterSmallCupMl.setTextColor(Color.parseColor("#1bcacc"));
            waterBigCup.setTextColor(Color.parseColor("#1bcacc"));
            waterBigCupMl.setTextColor(Color.parseColor("#1bcacc"));
            selectedCupIndex = 1;
        } else if (defaultCup == msg.night_cup) {
            cupSelected = true;
            llBigCup.setSelected(cupSelected);
            waterBigCup.setTextColor(Color.WHITE);
            waterBigCupMl.setTextColor(Color.WHITE);
            waterSmallCup.setTextColor(Color.parseColor("#1bcacc"));
            waterSmallCupMl.setTextColor(Color.parseColor("#1bcacc"));
            waterMiddleCup.setTextColor(Color.parseColor("#1bcacc"));
            waterMiddleCupMl.setTextColor(Color.parseColor("#1bcacc"));
            selectedCupIndex = 2;
        }

    }


    /**
     * One handler for every bound click, dispatched on view id; the knowledge text is registered
     * but falls to the default branch and does nothing.
     */
    @OnClick({R.id.ll_go_back, R.id.ll_water_setting, R.id.water_date, R.id.iv_water_minus, R.id.iv_water_add, R.id.ll_middle_cup, R.id.ll_small_cup, R.id.ll_big_cup, R.id.ib_water_more, R.id.tv_water_knowledge})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.ll_water_setting:
                // 新建页面显示饮水提醒
                startActivity(new Intent(this, DrinkWaterWarningActivity.class));
                break;

            case R.id.water_date:
                // 日歷选择时间
                String startTime = waterDate.getText().toString().trim();
                // The trimmed label text, yyyy-MM-dd once data has loaded, is passed so the picker
                // opens on the date being viewed.
                if (timePicker != null) {
                    timePicker.show(startTime);
                }
                break;
            //减少一次记录
            case R.id.iv_water_minus:
                deleteDrinkRecord();
                break;
            case R.id.iv_water_add:
                //先去查看如果有无被选择的水杯，没有的话，提示
                defaultCup = SpUtils.getInt("defaultCup", 0);
                // The size is reread from SpUtils just before this check, so the request sends the
                // size selectCup last stored; until a cup is chosen only a toast is shown.
                if (cupSelected) {
                    saveDrinkAmount(defaultCup);
                } else {
                    ToastUtils.showToast("请选择杯子容量");
                }

                break;
            case R.id.ll_middle_cup:
                selectCup(llMiddleCup);
                break;
            case R.id.ll_small_cup:
                selectCup(llSmallCup);
                break;
            case R.id.ll_big_cup:
                selectCup(llBigCup);
                break;
            case R.id.ib_water_more:
                showAddDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Marks one cup row selected, deselects the other two, recolours the labels and stores the
     * tapped size as defaultCup. The size is parsed from the on-screen label, so Integer.parseInt
     * throws if that label does not hold a plain integer.
     */
    private void selectCup(View cupLayout) {
        cupSelected = true;
        switch (cupLayout.getId()) {
            case R.id.ll_small_cup:
                int smallCup = Integer.parseInt(waterSmallCup.getText().toString().trim());
                selectedCupIndex = 0;
                // Only the size is persisted; the index lives in memory and showDrinkInfo rebuilds
                // it by matching sizes after each load.
                SpUtils.putInt("defaultCup", smallCup);
                llSmallCup.setSelected(cupSelected);
                waterSmallCup.setTextColor(Color.WHITE);
                waterSmallCupMl.setTextColor(Color.WHITE);
                waterMiddleCup.setTextColor(Color.parseColor("#1bcacc"));
                waterMiddleCupMl.setTextColor(Color.parseColor("#1bcacc"));
                waterBigCup.setTextColor(Color.parseColor("#1bcacc"));
                waterBigCupMl.setTextColor(Color.parseColor("#1bcacc"));
                llSmallCup.setSaveEnabled(true);
                // cupSelected is true at this point, so !cupSelected deselects the other two rows.
                llMiddleCup.setSelected(!cupSelected);
                llBigCup.setSelected(!cupSelected);
                break;
            case R.id.ll_middle_cup:
                int middleCup = Integer.parseInt(waterMiddleCup.getText().toString().trim());
                selectedCupIndex = 1;
                SpUtils.putInt("defaultCup", middleCup);
                llMiddleCup.setSelected(cupSelected);
                waterMiddleCup.setTextColor(Color.WHITE);
                waterMiddleCupMl.setTextColor(Color.WHITE);
                waterSmallCup.setTextColor(Color.parseColor("#1bcacc"));
                waterSmallCupMl.setTextColor(Color.parseColor("#1bcacc"));
                waterBigCup.setTextColor(Color.parseColor("#1bcacc"));
                waterBigCupMl.setTextColor(Color.parseColor("#1bcacc"));
                llSmallCup.setSaveEnabled(true);
                llSmallCup.setSelected(!cupSelected);
                llBigCup.setSelected(!cupSelected);
                break;
            case R.id.ll_big_cup:

                int bigCup = Integer.parseInt(waterBigCup.getText().toString().trim());
                selectedCupIndex = 2;
                SpUtils.putInt("defaultCup", bigCup);
                llBigCup.setSelected(cupSelected);
                waterBigCup.setTextColor(Color.WHITE);
                waterBigCupMl.setTextColor(Color.WHITE);
                waterSmallCup.setTextColor(Color.parseColor("#1bcacc"));
                waterSmallCupMl.setTextColor(Color.parseColor("#1bcacc"));
                waterMiddleCup.setTextColor(Color.parseColor("#1bcacc"));
                waterMiddleCupMl.setTextColor(Color.parseColor("#1bcacc"));
                llSmallCup.setSaveEnabled(true);
                llSmallCup.setSelected(!cupSelected);
                llMiddleCup.setSelected(!cupSelected);
                break;
            default:
                break;
        }


    }

    //每次饮水量
    private void showAddDialog() {
        // Dialog for logging a typed amount instead of a cup size.
        final View inflate = View.inflate(this, R.layout.dialog_everytime_drink_water, null);

        final EditText etDrinkWater = (EditText) inflate.findViewById(R.id.et_drink_water);

        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputWater = etDrinkWater.getText().toString().trim();
                // An empty field becomes 0, so confirming with nothing typed still sends a 0 ml
                // save request.
                if (TextUtils.isEmpty(inputWater)) {
                    inputWater = "0";
                }
                //inputWater不会为空
                inputAmount = Integer.parseInt(inputWater);
                // The dialog closes before the request is sent, so a save failure is reported only
                // by a toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
                saveDrinkAmount(inputAmount);

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // show returns the dialog, which is kept so the two buttons can dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setView(inflate).show();
    }

    //保存饮水量
    private void saveDrinkAmount(int amount) {
        userId = SpUtils.getToken();
        if (!TextUtils.isEmpty(userId)) {
            // The amount is stored against dateText, so adding while another date is viewed writes
            // to that date.
            ApiClient.getApiService().addDrinkWater(userId, dateText, amount).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    handleSaveResult(response);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }

    //删除饮水量
    private void deleteDrinkRecord() {
        userId = SpUtils.getToken();
        if (!TextUtils.isEmpty(userId)) {
            // Only user id and date are sent, with no amount or record id.
            ApiClient.getApiService().deleteDrinkWater(userId, dateText).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        String statusCodeStr = JsonUtil.getValue(response.body(), "status_code");
                        // Success means the body's status_code equals the string 11700, not just
                        // HTTP 2xx; calling equals on the constant makes a missing value count as
                        // failure.
                        if ("11700".equals(statusCodeStr)) {
                            ToastUtils.showToast("删除成功");
                            // The reload is asynchronous, so the animation starts before the new
                            // numbers appear; here it runs from the wave view to waterView, the
                            // reverse of the add animation.
                            loadDrinkData();
                            flyFromWave();
                        } else {
                            ToastUtils.showToast("删除失败");
                        }
                    } else {
                        ToastUtils.showToast("删除失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("删除失败，可能是网络原因");
                }
            });
        }
    }

    //解析返回值
    private void handleSaveResult(Response<String> response) {
        // Applies the same 11700 rule as deletion; on success the day is reloaded and a drop flies
        // from waterView into the wave view.
        if (response.isSuccessful()) {
            LogUtil.e(TAG, response.body());
            String statusCodeStr = JsonUtil.getValue(response.body(), "status_code");
            if ("11700".equals(statusCodeStr)) {
                ToastUtils.showToast("保存成功");
                loadDrinkData();
                flyFromWaterView();
            } else {
                ToastUtils.showToast("保存失败");
            }

        } else {
            ToastUtils.showToast("保存失败");
        }
    }

    /**
     * 将需要移动的控件设置在一个指定的窗口上
     */
    private ViewGroup createOverlayLayout() {
        //获取相应Activity的根视图Window
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // Adds a full-size transparent LinearLayout to the decor view so a flying image can be
        // drawn above the whole window; each call adds a new layer.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(layout);
        return layout;
    }

    /**
     * 设置运动的起始位置
     */
    private View placeView(ViewGroup container, View view, int[] location) {
        // Positions the view by margins: the overlay fills the decor view from its top-left, so
        // getLocationInWindow coordinates serve as margins, and they only take effect because the
        // overlay is a LinearLayout.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    /**
     * 实现数字从选杯子，跑到水杯液面里
     *
     * @param view     执行动画的图片
     * @param position 要执行动画的图片位置
     */
    private void flyToWave(final View view, int[] position, int repeat) {
        // Adds the image to a fresh overlay at position and animates it to the centre of the wave
        // view over one second.
        container = null;
        container = createOverlayLayout();
        container.addView(view);
        View movingView = placeView(container, view, position);
        // The distance is relative to the start, plus half the wave view's size to reach its
        // centre: start (100, 1500) with the wave at (300, 400) sized 200 by 200 gives endX 300
        // and endY -1000, an upward move.
        int[] endLocation = new int[2];
        // 终点：水波控件在窗口中的位置
        waterWaveView.getLocationInWindow(endLocation);
        // 计算要移动的距离
        int endX = endLocation[0] - position[0] + waterWaveView.getMeasuredWidth() / 2;
        int endY = endLocation[1] - position[1] + waterWaveView.getMeasuredHeight() / 2;

        // X moves at constant speed while Y accelerates, so the path curves instead of running
        // straight.
        TranslateAnimation animationX = new TranslateAnimation(0
                , endX, 0, 0);
        animationX.setInterpolator(new LinearInterpolator());
        animationX.setRepeatCount(repeat);//设置重复次数
        animationX.setFillAfter(true);
        TranslateAnimation animationY = new TranslateAnimation(0, 0, 0,
                endY);
        animationY.setInterpolator(new android.view.animation.AccelerateInterpolator());
        animationY.setRepeatCount(repeat);//设置重复次数
        animationX.setFillAfter(true);

        // AnimationSet(false) lets each child keep its own interpolator; setDuration on the set
        // applies the 1000 ms to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(animationY);
        set.addAnimation(animationX);
        set.setDuration(1000);// 动画的执行时间
        // The listener is attached right after startAnimation but before the first animation frame
        // is drawn, so onAnimationStart still fires.
        movingView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is hidden when the animation ends but stays inside its overlay.
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 执行动画的操作
     */
    private void flyFromWaterView() {
        // The drop starts at waterView's window position, and its repeat count is the selected cup
        // index, 0 to 2.
        startLocation = new int[2];
        waterView.getLocationInWindow(startLocation);
        flyingImage = new ImageView(context);
        flyingImage.setImageResource(R.mipmap.water);
        flyToWave(flyingImage, startLocation, selectedCupIndex);
    }

    /**
     * 实现数字从水杯液面飞向选杯子
     *
     * @param view     执行动画的图片
     * @param location 要执行动画的图片位置
     */
    private void flyToWaterView(final View view, int[] location, int repeat) {
        // Same overlay, placement and interpolators as flyToWave, but it moves the image from
        // location to waterView.
        container = null;
        container = createOverlayLayout();
        container.addView(view);
        View movingView = placeView(container, view,
                location);
        // Unlike flyToWave there is no half-size offset, so the image's top-left ends on
        // waterView's top-left: start (300, 400) and end (100, 1500) give endX -200 and endY 1100.
        int[] endLocation = new int[2];
        // 终点：waterView 在窗口中的位置
        waterView.getLocationInWindow(endLocation);
        // 计算要移动的距离
        int endX = endLocation[0] - location[0];
        int endY = endLocation[1] - location[1];

        TranslateAnimation animationX = new TranslateAnimation(0
                , endX, 0, 0);

        animationX.setInterpolator(new LinearInterpolator());
        animationX.setRepeatCount(repeat);//设置重复次数
        animationX.setFillAfter(true);
        TranslateAnimation animationY = new TranslateAnimation(0, 0, 0,
                endY);
        animationY.setInterpolator(new android.view.animation.AccelerateInterpolator());
        animationY.setRepeatCount(repeat);//设置重复次数
        animationX.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(animationY);
        set.addAnimation(animationX);
        set.setDuration(1000);// 动画的执行时间
        movingView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used after a delete; the drop starts at the wave view's top-left and plays with a repeat
     * count of 0.
     */
    private void flyFromWave() {
        startLocation = new int[2];//水波控件在窗口中的位置
        waterWaveView.getLocationInWindow(startLocation);
        flyingImage = new ImageView(context);
        flyingImage.setImageResource(R.mipmap.water);
        flyToWaterView(flyingImage, startLocation, 0);
    }
}
