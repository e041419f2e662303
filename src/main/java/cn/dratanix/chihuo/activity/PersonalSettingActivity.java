/*
 * Shows and edits a user's settings: on each resume it fetches them with the stored token, fills
 * seven labels, records which save-time and list-amount option matches, and keeps the parsed bean.
 * Row clicks arrive in onClick. Save time, list amount and step target are edited in place through
 * a picker or a text dialog, and their save request ends in onSaveResult, which refreshes one
 * label from the activity's own index or input. The four water settings open separate activities,
 * passed the current value from the bean or 0 when none has loaded. Log out clears the token,
 * signs out of EMClient and opens LoginActivity; every request is skipped while the token is
 * empty.
 */
package cn.dratanix.chihuo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.PersonalSettingBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人设置的界面
 */
public class PersonalSettingActivity extends BaseActivity {

    /**
     * Package-visible rather than private because the ViewBinder assigns it directly; shows either
     * 永久 or a day count.
     */
    @Bind(R.id.tv_save_time)
    TextView saveTimeText;
    /**
     * Built anew on each log-out click and kept in a field so the confirm and cancel listeners can
     * reach it.
     */
    private com.d.a.a.a logOutDialog;
    /**
     * Re-read from SpUtils on every initView; the save methods reuse this copy, so they send
     * nothing until a resume has loaded a non-empty token.
     */
    private String userToken;
    /**
     * 目标行走
     */
    @Bind(R.id.tv_target_walk)
    TextView targetWalkText;

    /**
     * Holds the most recent step dialog so its own buttons can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * The trimmed text last confirmed in the step dialog, kept so onSaveResult can print it after
     * the request returns.
     */
    private String targetWalkInput;
    /**
     * Stays null until the first successful response arrives, which is why onClick and the step
     * dialog check it before reading msg.
     */
    private PersonalSettingBean settingBean;
    private Intent intent;

    /**
     * 用于Log 输出
     */
    private final String TAG = "PersonalSettingActivity";
    /**
     * Indexed by saveTimeIndex; the order must match the day mapping in applySettings and
     * saveSaveTime: index 0 is 0 days, 1 is 30, 2 is 14, 3 is 7.
     */
    private String[] saveTimeOptions = {"永久", "30天", "14天", "7天"};
    /**
     * Indexed by listAmountIndex; index i stands for (i+1)*10 rows, matching saveListAmount and
     * applySettings.
     */
    private String[] listAmountOptions = {"10条", "20条", "30条"};
    /**
     * 保存时间选项
     */
    private int saveTimeIndex;
    /**
     * 列表数量
     */
    private int listAmountIndex;
    /**
     * 列表数量
     */
    @Bind(R.id.tv_list_amount)
    TextView listAmountText;
    // --------------------  每日饮水相关控件------------------------

    /**
     * 每日饮水目标
     */
    @Bind(R.id.tv_day_water_target)
    TextView dayWaterTargetText;
    /**
     * 一口喝水
     */
    @Bind(R.id.tv_bite_water)
    TextView biteWaterText;
    /**
     * 日常杯容量
     */
    @Bind(R.id.tv_day_cup_capacity)
    TextView dayCupCapacityText;
    /**
     * 夜间杯容量
     */
    @Bind(R.id.tv_night_cup_capacity)
    TextView nightCupCapacityText;

    @Override
    public View createContentView() {
        // Inflated detached, and bind searches this view rather than the window, so the fields are
        // filled before the view is handed back to the base class.
        View view=View.inflate(this, R.layout.activity_personal_setting,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so returning from one of the water-setting screens
        // fetches the settings again and shows what was saved there.
        initView();
    }

    @Override
    public void initView() {
        userToken= SpUtils.getToken();
        if (!TextUtils.isEmpty(userToken)){
            // Retrofit on Android delivers onResponse on the main thread, so the labels can be set
            // directly in the callback.
            ApiClient.getApiService().getPersonalSetting(userToken).enqueue(new Callback<String>(){

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                        LogUtil.e(TAG,response.body());
                        // Replaced on each response, so onClick passes the latest values to the
                        // sub-screens.
                        settingBean= JsonUtil.fromJson(response.body(), PersonalSettingBean.class);
                        // Settings are applied only when status_code equals "09000"; any other
                        // code leaves the labels and indexes as they were.
                        if ("09000".equals(settingBean.status_code)){
                            applySettings(settingBean.msg);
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
     * Fills every label with its unit suffix, e.g. targetSteps 8000 becomes 8000步 and drink_goal
     * 2000 becomes 2000ml, then maps saveday and showNum back to picker indexes.
     */
    private void applySettings(PersonalSettingBean.MsgBean msg) {
        //保存时间
        if (msg.saveday==0){
            saveTimeText.setText("永久");
        }else {
            saveTimeText.setText(msg.saveday+"天");
        }
        //列表数量
        listAmountText.setText(msg.showNum+"条");
        //行走目标
        targetWalkText.setText(msg.targetSteps+"步");
        //日常饮水目标
        dayWaterTargetText.setText(msg.drink_goal+"ml");
        //一口喝水
        biteWaterText.setText(msg.bite+"ml");
        //日常杯容量
        dayCupCapacityText.setText(msg.day_cup+"ml");
        //夜间杯
        nightCupCapacityText.setText(msg.night_cup+"ml");

        // Example: saveday 14 gives index 2, so the picker preselects 14天. A value other than 0,
        // 30, 14 or 7 keeps the previous index (0 before any load), while the label still shows
        // the raw number.
        switch (msg.saveday){
            case 0:
                saveTimeIndex=0;
                break;
            case 30:
                saveTimeIndex=1;
                break;
            case 14:
                saveTimeIndex=2;
                break;
            case 7:
                saveTimeIndex=3;
                break;
        }

        // Same for showNum: 20 gives index 1, and any other count leaves listAmountIndex
        // unchanged.
        switch (msg.showNum){
            case 10:
                listAmountIndex=0;
                break;
            case 20:
                listAmountIndex=1;
                break;
            case 30:
                listAmountIndex=2;
                break;
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "设置";
    }

    @OnClick({R.id.rl_recognize_food_save_time,
            R.id.rl_recognize_list_amount,
            R.id.tv_log_out,
            R.id.rl_my_target_walk,
            R.id.rl_everyday_drink_water_target,
            R.id.rl_bite_water,
            R.id.rl_day_cup_capacity,
            R.id.rl_night_cup_capacity,
            R.id.rl_warning_setting
    })
    public void onClick(View view) {
        // Each id here is also wired in the ViewBinder; a wired id without a case here is
        // clickable but does nothing.
        switch (view.getId()){
            case R.id.rl_recognize_food_save_time:
                //识别结果保存时间
                showSaveTimeDialog();
                break;
            case R.id.rl_recognize_list_amount:
                //显示列表数量
                showListAmountDialog();
                break;
            case R.id.rl_my_target_walk:
                //我的行走目标
                showTargetWalkDialog();
                break;
            case R.id.rl_everyday_drink_water_target:
                //每日饮水的目标设置
                intent = new Intent(this, SetDailyDrinkWaterTargetActivity.class);
                // Passes drink_goal under the extra key "waterTarget", or 0 while settingBean or
                // its msg is still null. The next three cases follow the same pattern for bite,
                // day_cup and night_cup, each under its own key.
                if (settingBean!=null && settingBean.msg!=null){
                    intent.putExtra("waterTarget", settingBean.msg.drink_goal);
                }else {
                    intent.putExtra("waterTarget",0);
                }
                startActivity(intent);
                break;
            case R.id.rl_bite_water:
                //一口喝水
                intent = new Intent(this, SetBiteDrinkWaterActivity.class);
                if (settingBean!=null && settingBean.msg!=null){
                    intent.putExtra("biteWater",settingBean.msg.bite);
                }else {
                    intent.putExtra("biteWater",0);
                }
                startActivity(intent);
                break;
            case R.id.rl_day_cup_capacity:
                //日常杯容量
                intent = new Intent(this, SetDayCupWaterActivity.class);
                if (settingBean!=null && settingBean.msg!=null){
                    intent.putExtra("dayCup",settingBean.msg.day_cup);
                }else {
                    intent.putExtra("dayCup",0);
                }
                startActivity(intent);
                break;
            case R.id.rl_night_cup_capacity:
                //夜间杯容量
                intent = new Intent(this, SetNightCupWaterActivity.class);
                if (settingBean!=null && settingBean.msg!=null){
                    intent.putExtra("nightCup",settingBean.msg.night_cup);
                }else {
                    intent.putExtra("nightCup",0);
                }
                startActivity(intent);
                break;
            case R.id.rl_warning_setting:
                //提醒喝水设置
                intent = new Intent(this, DrinkWaterWarningActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_log_out:
                showLogOutDialog();
                break;
        }
    }

    private void showTargetWalkDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_set_target_walk, null);
        final EditText walkEdit = (EditText) dialogView.findViewById(R.id.et_target_walk);
        // Prefills the loaded targetSteps, or 1000 when nothing has loaded, and puts the cursor
        // after the last digit.
        if (settingBean!=null && settingBean.msg!=null){
            walkEdit.setText(String.valueOf(settingBean.msg.targetSteps));
            walkEdit.setSelection(String.valueOf(settingBean.msg.targetSteps).length());
        }else {
            walkEdit.setText("1000");
            walkEdit.setSelection("1000".length());
        }
        TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so blank or spaces-only input is saved as 0 steps.
                // targetWalkInput keeps the string, so the label later shows this text, e.g.
                // "8000" becomes 8000步.
                targetWalkInput =walkEdit.getText().toString().trim();
                if (TextUtils.isEmpty(targetWalkInput)){
                    targetWalkInput="0";
                }
                int steps = Integer.parseInt(targetWalkInput);
                // The dialog is dismissed without waiting for the request; the outcome appears
                // later as a toast from onSaveResult.
                saveTargetWalk(steps);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        // show() returns the dialog, so alertDialog is set before either button can be tapped.
        alertDialog = new AlertDialog.Builder(PersonalSettingActivity.this).setView(dialogView).show();
    }

    /**
     * 保存目标行走
     */
    private void saveTargetWalk(int steps) {
        // With an empty token nothing is sent and no toast appears.
        if (!TextUtils.isEmpty(userToken)){
            ApiClient.getApiService().setTargetSteps(userToken,steps).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // labelType 3 makes onSaveResult set targetWalkText from targetWalkInput.
                    onSaveResult(response,3);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    private void showLogOutDialog() {
        // A new instance is built on each click with the bottomview_confirm_log_out layout, whose
        // confirm and cancel views are looked up below.
        logOutDialog = new com.d.a.a.a(this, R.style.customDatePickerDialog, R.layout.bottomview_confirm_log_out);
        View dialogView = logOutDialog.b();
        TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm_log_out);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local token is cleared first and does not wait for the EMClient logout,
                // whose result is only logged; the screen moves to LoginActivity right away either
                // way.
                SpUtils.setToken("");
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e(TAG,"环信退出登录成功");
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e(TAG,"环信退出登录失败");
                    }
                });
                logOutDialog.c();
                Intent intent = new Intent(PersonalSettingActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish() removes this screen, so pressing back from LoginActivity does not
                // return to the settings.
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOutDialog.c();
            }
        });
        logOutDialog.a(R.style.BottomToTopAnim);
        logOutDialog.a(true);
    }

    /**
     * 列表数量
     */
    private void showListAmountDialog() {
        // Preselects listAmountIndex. The index takes the tapped row before the request, so after
        // a failed save the picker shows the new choice while the label keeps the old text.
        new AlertDialog.Builder(this).setSingleChoiceItems(listAmountOptions, listAmountIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listAmountIndex = which;
                saveListAmount();
                dialog.dismiss();
            }
        }).show();

    }

    private void saveListAmount() {
        // The default 10 covers any index outside 0-2. Example: index 1 sends 20 to setShowNum.
        int afterAmount=10;
        switch (listAmountIndex){
            case 0:
                afterAmount=10;
                break;
            case 1:
                afterAmount=20;
                break;
            case 2:
                afterAmount=30;
                break;
        }

        if (!TextUtils.isEmpty(userToken)){
            ApiClient.getApiService().setShowNum(userToken,afterAmount).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // labelType 2 makes onSaveResult set listAmountText from listAmountIndex.
                    onSaveResult(response,2);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }

    /**
     * Shows the outcome of a save. labelType picks the label to refresh: 1 save time, 2 list amount, 3
     * target walk. Only status "08900" counts as success. The label is then set from the local
     * index or input, not from the response body.
     */
    private void onSaveResult(Response<String> response, int labelType) {
        // A non-2xx response and a 2xx with another status show the same 保存失败 toast; the network
        // hint appears only from onFailure in saveListAmount and saveSaveTime.
        if (response.isSuccessful()){
            LogUtil.e(TAG,response.body());
            // Only status_code is read from the body; no full bean is parsed.
            String status_code = JsonUtil.getValue(response.body(), "status_code");
            if ("08900".equals(status_code)){
                ToastUtils.showToast("保存成功");
                switch (labelType){
                    case 1:
                        // Example: saveTimeIndex 3 shows 7天, the local option label rather than a
                        // value from the response.
                        saveTimeText.setText(saveTimeOptions[saveTimeIndex]);
                        break;
                    case 2:
                        listAmountText.setText(listAmountOptions[listAmountIndex]);
                        break;
                    case 3:
                        targetWalkText.setText(targetWalkInput+"步");
                        break;
                }
            }else{
                ToastUtils.showToast("保存失败");
            }
        }else {
            ToastUtils.showToast("保存失败");
        }
    }

    /**
     * 保存识别结果的时间
     */
    private void showSaveTimeDialog() {

        // Same flow as the list-amount picker: saveTimeIndex changes before the request is sent.
        new AlertDialog.Builder(this).setSingleChoiceItems(saveTimeOptions, saveTimeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveTimeIndex = which;
                saveSaveTime();
                dialog.dismiss();
            }
        }).show();
    }

    private void saveSaveTime() {
        // Maps the picker index to days: 0 to 0 (永久), 1 to 30, 2 to 14, 3 to 7, the inverse of the
        // switch in applySettings.
        int daySaving=0;
        switch (saveTimeIndex){
            case 0:
                daySaving=0;
                break;
            case 1:
                daySaving=30;
                break;
            case 2:
                daySaving=14;
                break;
            case 3:
                daySaving=7;
                break;
        }

        if (!TextUtils.isEmpty(userToken)){
            ApiClient.getApiService().setSaveDay(userToken,daySaving).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // labelType 1 makes onSaveResult set saveTimeText from saveTimeIndex.
                    onSaveResult(response,1);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存失败，可能是网络原因");
                }
            });
        }
    }

}
