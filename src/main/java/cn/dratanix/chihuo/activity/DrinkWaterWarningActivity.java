/*
 * Shows the user's drink-water warnings, fetched from the server with the stored token, and lets
 * the user switch the timed and weekend warnings, swipe a row to delete it, and toggle each row.
 * loadWarnings parses the reply into drinkWarningBean. On status "11700" it sets the two top
 * switches with their listeners detached, then hands the time list to TimeWarningAdapter and
 * installs the swipe menu. Each switch change sends its own request and is moved back without a
 * new request when the server rejects it. The activity fields userToken, drinkWarningBean,
 * timeList and adapter are shared by the callbacks, the listeners and the adapter.
 */
package cn.dratanix.chihuo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.DrinkWarningBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.AutoStartUtil;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.switchbutton.SwitchButton;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 喝水管家
 */
public class DrinkWaterWarningActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in createContentView and nulled again by the
     * binder's unbind.
     */
    @Bind(R.id.ll_go_back)
    LinearLayout llGoBack;
    @Bind(R.id.ll_add_water_warning)
    LinearLayout llAddWaterWarning;
    @Bind(R.id.sb_time_warning)
    SwitchButton sbTimeWarning;
    @Bind(R.id.rl_timing_warning)
    RelativeLayout rlTimingWarning;
    @Bind(R.id.sb_weekend_warning)
    SwitchButton sbWeekendWarning;
    @Bind(R.id.rl_week_close_warning)
    RelativeLayout rlWeekCloseWarning;

    @Bind(R.id.spListview_water_warning)
    SwipeMenuListView spListviewWaterWarning;
    /**
     * Re-read from SpUtils before every request; when it is empty, the request is not sent at all.
     */
    private String userToken;
    /**
     * Holds the last reply with status "11700"; the swipe menu and delete work on its
     * msg.timelist, the same list object that timeList refers to.
     */
    private DrinkWarningBean drinkWarningBean;
    private List<DrinkWarningBean.MsgBean.TimelistBean> timeList;
    private TimeWarningAdapter adapter;
    private final String TAG = DrinkWaterWarningActivity.class.getSimpleName();

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_drink_water_warning, null);
        // Binding runs against the inflated view before it is returned, so the annotated fields
        // are set only from this point on.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume means returning from AddDrinkWaterWarningActivity shows a
        // warning added there.
        loadWarnings();
    }


    @Override
    public void initView() {
        sbTimeWarning.setOnCheckedChangeListener(new WarningTypeCheckListener(1));
        sbWeekendWarning.setOnCheckedChangeListener(new WarningTypeCheckListener(2));
        loadWarnings();
    }

    /**
     * Sends the list request only when a token exists. An unsuccessful reply, a status other than
     * "11700" or a network failure leaves the current switches and list as they were, and shows no
     * message.
     */
    private void loadWarnings() {
        userToken = SpUtils.getToken();
        LogUtil.print("----" + (TextUtils.isEmpty(userToken) ? "no token" : "token present"));
        if (!TextUtils.isEmpty(userToken)) {
            Call<String> call = ApiClient.getApiService().getDrinkWarningList(userToken);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        // The whole body is parsed into the bean, and msg and its fields are read
                        // straight from the result.
                        drinkWarningBean = JsonUtil.fromJson(response.body(), DrinkWarningBean.class);
                        if ("11700".equals(drinkWarningBean.status_code)) {
                            timeList = drinkWarningBean.msg.timelist;
                            LogUtil.e(TAG, timeList.size() + "");
                            // Retrofit delivers enqueue callbacks on the Android main thread, so
                            // the views can be touched from here.
                            updateSwitchStates();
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
     * Only 1 and 0 move a switch; any other value leaves it unchanged. These setChecked calls send
     * no request, because the listeners are detached around them.
     */
    private void updateSwitchStates() {
        sbTimeWarning.setOnCheckedChangeListener(null);
        sbWeekendWarning.setOnCheckedChangeListener(null);
        if (drinkWarningBean.msg.open == 1) {
            sbTimeWarning.setChecked(true);
        } else if (drinkWarningBean.msg.open == 0) {
            sbTimeWarning.setChecked(false);
        }
        if (drinkWarningBean.msg.weekend == 1) {
            sbWeekendWarning.setChecked(true);
        } else if (drinkWarningBean.msg.weekend == 0) {
            sbWeekendWarning.setChecked(false);
        }
        // Fresh listeners of the same types replace the ones attached in initView.
        sbTimeWarning.setOnCheckedChangeListener(new WarningTypeCheckListener(1));
        sbWeekendWarning.setOnCheckedChangeListener(new WarningTypeCheckListener(2));
        // The list is rebuilt only after both switches have been set.
        initListView(timeList);
    }

    /**
     * The first load creates the adapter and later loads pass the new list to setData; both paths
     * set the adapter on the list and reinstall the swipe menu on each load.
     */
    private void initListView(List<DrinkWarningBean.MsgBean.TimelistBean> list) {
        Log.d("WFX", "initListView:12121 " + list.size());
        if (adapter == null) {
            adapter = new TimeWarningAdapter(list);
        } else {
            adapter.setData(list);
        }
        spListviewWaterWarning.setAdapter(adapter);
        initSwipeMenu();
    }

    private void initSwipeMenu() {
        // The creator adds exactly one item, a red delete button 90dp wide converted to pixels, so
        // the click listener only ever sees index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(DrinkWaterWarningActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff0000")));
                deleteItem.setWidth(DensityUtil.dp2px(90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        spListviewWaterWarning.setMenuCreator(creator);
        spListviewWaterWarning.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        DrinkWarningBean.MsgBean.TimelistBean timelistBean = drinkWarningBean.msg.timelist.get(position);
                        deleteTimeWarning(timelistBean);
                        break;
                }
                // Returning false lets SwipeMenuListView close the opened menu after the click.
                return false;
            }
        });
    }

    /**
     * Sends the delete with the row's id and touches the local list only after the server answers
     * "11700". Any other status or an unsuccessful reply shows a failure toast, and a network
     * failure shows a separate one.
     */
    private void deleteTimeWarning(DrinkWarningBean.MsgBean.TimelistBean timelistBean) {
        userToken = SpUtils.getToken();
        if (!TextUtils.isEmpty(userToken)) {
            Call<String> call = ApiClient.getApiService().deleteDrinkWarning(userToken, timelistBean.id);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(TAG, response.body());
                        // Only status_code is read from the reply, not the full bean.
                        String status = JsonUtil.getField(response.body(), "status_code");
                        if ("11700".equals(status)) {
                            ToastUtils.showToast("删除成功");
                            // The row object taken from the list is removed from that list, and
                            // notifyDataSetChanged redraws the rows without another load.
                            drinkWarningBean.msg.timelist.remove(timelistBean);
                            adapter.notifyDataSetChanged();
                        } else {

                            ToastUtils.showToast("删除失败");
                        }
                    } else {
                        ToastUtils.showToast("删除失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("删除失败,可能是网络原因");
                }
            });
        }
    }

    @OnClick({R.id.ll_go_back, R.id.ll_add_water_warning, R.id.sb_time_warning, R.id.sb_weekend_warning, R.id.rl_set_auto_start})
    public void OnClick(View view) {
        // Dispatches on the id of the clicked view; the ids are the five listed in the annotation.
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.ll_add_water_warning:
                // When this activity resumes after the add screen closes, onResume reloads the
                // list.
                startActivity(new Intent(this, AddDrinkWaterWarningActivity.class));
                break;
            case R.id.sb_time_warning:
                // The listener is also attached in initView; loads detach it around setChecked,
                // so they send nothing. Type 1 is the timed-warning switch.
                sbTimeWarning.setOnCheckedChangeListener(new WarningTypeCheckListener(1));
                break;
            case R.id.sb_weekend_warning:
                // Type 2 is the weekend switch, attached the same way as type 1.
                sbWeekendWarning.setOnCheckedChangeListener(new WarningTypeCheckListener(2));
                break;
            case R.id.rl_set_auto_start:
                showAutoStartDialog();
                break;
        }
    }

    /**
     * Non-cancelable, so only the two buttons close the dialog. Any exception while building or
     * showing it is caught, and then no dialog appears and nothing is reported.
     */
    private void showAutoStartDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.app_user_auto_start);
            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AutoStartUtil.jumpToAutoStartSetting(DrinkWaterWarningActivity.this);
                }
            });
            builder.setNegativeButton("暂时不设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception exeption) {
        }
    }


    /**
     * Sends switchDrinkWarningType with its fixed type; the request carries only the type, not the
     * new checked state.
     */
    private class WarningTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
        private int warningType;

        public WarningTypeCheckListener(int warningType) {
            this.warningType = warningType;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // With no token nothing is sent and the switch keeps its new position.
            userToken = SpUtils.getToken();
            if (!TextUtils.isEmpty(userToken)) {
                Call<String> call = ApiClient.getApiService().switchDrinkWarningType(userToken, warningType);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtil.e(TAG, response.body());
                            String status = JsonUtil.getField(response.body(), "status_code");
                            if ("11700".equals(status)) {
                            } else {
                                // Any status other than "11700", like an unsuccessful reply below,
                                // moves the switch back.
                                revertSwitch(compoundButton, isChecked);
                            }
                        } else {
                            revertSwitch(compoundButton, isChecked);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure only shows a toast; the switch stays where the user
                        // moved it.
                        ToastUtils.showToast("连接失败,可能是网络原因");
                    }
                });
            }
        }

        /**
         * Detaching first keeps setChecked from calling onCheckedChanged, which would send a
         * second request. For example, the user turns a switch on, the server rejects it and the
         * switch returns to off. This same listener is then put back.
         */
        private void revertSwitch(CompoundButton button, boolean isChecked) {
            button.setOnCheckedChangeListener(null);
            button.setChecked(!isChecked);
            button.setOnCheckedChangeListener(this);
            ToastUtils.showToast("设置失败");
        }
    }

    /**
     * Builds one row per time warning, with its time text and an on/off switch.
     */
    private class TimeWarningAdapter extends BaseListAdapter<DrinkWarningBean.MsgBean.TimelistBean> {

        public TimeWarningAdapter(List<DrinkWarningBean.MsgBean.TimelistBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new BaseViewHolder() {
                private TextView timeText;
                private SwitchButton statusSwitch;

                @Override
                public void refreshHolderView(Object data) {
                    bindTimeItem((DrinkWarningBean.MsgBean.TimelistBean)data);
                }

                @Override
                public View initHolderView() {
                    // Each row is inflated with the application context and no parent.
                    View view = View.inflate(App.getAppContext(), R.layout.item_drink_water_warning, null);
                    timeText = (TextView) view.findViewById(R.id.warning_time_content);
                    statusSwitch = (SwitchButton) view.findViewById(R.id.listview_sb_time_warning);
                    return view;
                }

                // time must contain ":00"; otherwise lastIndexOf gives -1 and substring throws.
                // For "08:30:00", the last ":00" starts at index 5, so "08:30" is shown.
                public void bindTimeItem(DrinkWarningBean.MsgBean.TimelistBean timelistBean) {
                    String time = timelistBean.time;
                    int lastIndexOf = time.lastIndexOf(":00");
                    timeText.setText(time.substring(0, lastIndexOf));

                    // The per-row listener is detached around the setChecked below, so binding
                    // doesn't send a request.
                    statusSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusSwitch.setOnCheckedChangeListener(new TimeItemCheckListener(timelistBean));
                        }
                    });
                    statusSwitch.setOnCheckedChangeListener(null);
                    // Status 1 turns the switch on and 0 turns it off; any other value leaves a
                    // reused row's switch as it was.
                    int checkStatus = timelistBean.status;
                    if (checkStatus == 1) {
                        statusSwitch.setChecked(true);
                    } else if (checkStatus == 0) {
                        statusSwitch.setChecked(false);
                    }
                    // Binding the listener to this row's bean replaces the listener left by
                    // whichever row used the view before.
                    statusSwitch.setOnCheckedChangeListener(new TimeItemCheckListener(timelistBean));
                }

            };
        }

        /**
         * Sends switchDrinkWarningTime with only the row's id. On rejection it triggers a rebind
         * from the stored status, which moves the switch back without a request, because binding
         * detaches the listener.
         */
        private class TimeItemCheckListener implements CompoundButton.OnCheckedChangeListener {
            private DrinkWarningBean.MsgBean.TimelistBean timeBean;

            public TimeItemCheckListener(DrinkWarningBean.MsgBean.TimelistBean timeBean) {
                this.timeBean = timeBean;
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                userToken = SpUtils.getToken();
                if (!TextUtils.isEmpty(userToken)) {
                    Call<String> call = ApiClient.getApiService().switchDrinkWarningTime(userToken, timeBean.id);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                String status = JsonUtil.getField(response.body(), "status_code");
                                if ("11700".equals(status)) {
                                    // Kept in step so a rebind (e.g. another row's revert) shows the accepted state.
                                    timeBean.status = isChecked ? 1 : 0;
                                } else {
                                    ToastUtils.showToast("设置失败");
                                    // For example, with status 0 the user turns a row on and the
                                    // server rejects it; status stays 0, so the rebind sets the
                                    // switch off again.
                                    TimeWarningAdapter.this.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast("设置失败");
                                TimeWarningAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // The switch keeps the user's position and status is unchanged, so the
                            // next rebind shows the old state.
                            ToastUtils.showToast("连接失败,可能是网络原因");
                        }
                    });
                }

            }

        }
    }
}
