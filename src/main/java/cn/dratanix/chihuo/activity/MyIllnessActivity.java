/*
 * Lets the user pick earlier illnesses from a grid of checkboxes and save the choice. initView
 * reads the user id and starts a chain of requests: loadUserIllness fetches the user's saved
 * illnesses, then loadSymptomList fetches every choice, and showSymptoms puts those into the
 * GridView. selectedIds holds the checked ids as strings. It is shared by three users: the grid's
 * click listener, the adapter's bindData, which seeds it from the saved illnesses, and onClick,
 * which sends the ids comma-joined to the server and closes the screen on status 00600. The grid
 * is filled only after both requests succeed, in that order.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.PersonalDataThirdBean;
import cn.dratanix.chihuo.bean.UserIllness;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyIllnessActivity extends BaseActivity {
    private static final String tag = "MyIllnessActivity";

    @Bind(R.id.gv_symptom)
    GridView gvSymptom;
    private Dialog loadingDialog;
    private String userId;
    /**
     * Checked illness ids as strings, in the order they were added; onClick joins them in this
     * order.
     */
    private ArrayList<String> selectedIds;
    // Ids of earlier illnesses already added to selectedIds once.
    private ArrayList<String> seededIds = new ArrayList<String>();
    private Map<String, String> symptomMap;
    //用户的旧病史
    private UserIllness userIllness;
    private String extraInfo = "";

    @Override
    public View createContentView() {
        View rootView = View.inflate(this, R.layout.activity_my_illness, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "既往病史";
    }

    @Override
    public void initView() {
        selectedIds = new ArrayList<String>();
        //获取用户的id
        userId = UserUtil.getUserId();
        // The whole screen follows from this request; with an empty id nothing is loaded and the
        // grid stays empty.
        loadUserIllness(userId);
    }

    /**
     * 加载用户旧病史信息
     */
    private void loadUserIllness(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getUserIllness(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        String statusCode = JsonUtil.getField(response.body(), "status_code");
                        // 00500 carries saved illnesses and is parsed into userIllness before the
                        // choices are loaded. 00510 loads the choices with userIllness left null,
                        // so nothing is pre-checked. Other codes, unsuccessful responses and
                        // failures stop the chain and leave the grid empty.
                        if ("00500".equals(statusCode)) {
                            userIllness = JsonUtil.fromJson(response.body(), UserIllness.class);
                            loadSymptomList(userId);
                        } else if ("00510".equals(statusCode)) {
                            loadSymptomList(userId);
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
     * 加载症状列表
     */
    private void loadSymptomList(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getIllness(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        PersonalDataThirdBean personalDataThirdBean = JsonUtil.fromJson(response.body(), PersonalDataThirdBean.class);
                        // Only status 00500 fills the grid; any other code leaves it empty.
                        if ("00500".equals(personalDataThirdBean.status_code)) {
                            showSymptoms(personalDataThirdBean.msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e(tag, "获取用户疾病失败");
                }
            });
        }
    }

    /**
     * 展示症状列表
     */
    private void showSymptoms(final List<PersonalDataThirdBean.IllnessBean> illnesses) {
        // The listener keeps this same list, so a grid position indexes the item the adapter shows
        // there.
        gvSymptom.setAdapter(new SymptomAdapter(illnesses));
        gvSymptom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap anywhere on the cell flips its checkbox by hand and keeps selectedIds in
                // step. For example, tapping an unchecked item with id 7 checks it and adds "7"; a
                // second tap unchecks it and removes "7".
                CheckBox cbSymptom = (CheckBox) view.findViewById(R.id.cb_symptom);
                if (cbSymptom.isChecked()) {
                    cbSymptom.setChecked(false);
                    selectedIds.remove(String.valueOf(illnesses.get(position).id));
                } else {
                    cbSymptom.setChecked(true);
                    selectedIds.add(String.valueOf(illnesses.get(position).id));
                }
                LogUtil.e(tag, cbSymptom.isChecked() + "");
            }
        });
    }

    /**
     * 每个症状条目的适配器
     */
    class SymptomAdapter extends BaseListAdapter<PersonalDataThirdBean.IllnessBean> {

        public SymptomAdapter(List<PersonalDataThirdBean.IllnessBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new BaseViewHolder() {
                // One checkbox per holder; bindData rewrites both its text and its checked state
                // on every bind, so the view always matches the item last bound.
                private CheckBox checkBox;

                @Override
                public void refreshHolderView(Object data) {
                    bindData((PersonalDataThirdBean.IllnessBean) data);
                }

                @Override
                public View initHolderView() {
                    // Inflated with the application context and no parent view.
                    View view = View.inflate(App.getAppContext(), R.layout.item_gv_symptom, null);
                    checkBox = (CheckBox) view.findViewById(R.id.cb_symptom);
                    return view;
                }

                public void bindData(PersonalDataThirdBean.IllnessBean illnessBean) {
                    checkBox.setText(illnessBean.effectName);
                    // Earlier illnesses are matched by effectName, not by id. The first match adds
                    // the id to selectedIds; the box shows whether the id is in selectedIds.
                    if (userIllness != null && userIllness.msg.size() != 0) {
                        for (int i = 0; i < userIllness.msg.size(); i++) {
                            if (illnessBean.effectName.equals(userIllness.msg.get(i))
                                    && !seededIds.contains(String.valueOf(illnessBean.id))) {
                                seededIds.add(String.valueOf(illnessBean.id));
                                // The contains check keeps an id the user already tapped from
                                // being listed twice.
                                if (!selectedIds.contains(String.valueOf(illnessBean.id))) {
                                    selectedIds.add(String.valueOf(illnessBean.id));
                                }
                            }
                        }
                    }
                    // The checked state comes only from selectedIds. Taps survive a rebind, and an
                    // earlier illness the user unchecked is not added back, because seededIds
                    // already holds its id.
                    checkBox.setChecked(selectedIds.contains(String.valueOf(illnessBean.id)));
                }
            };
        }
    }

    /**
     * Sends the checked ids joined by commas; for example, ["3","7","12"] becomes "3,7,12", and
     * with nothing checked an empty string is sent. Status 00600 shows a success toast and closes
     * the screen. Any other status or a network failure shows a failure toast and keeps the screen
     * open; an unsuccessful HTTP response shows no toast.
     */
    @OnClick(R.id.bt_personal_finish)
    public void onClick(View v) {
        // With no user id, no save request is made and nothing is shown.
        String userId = UserUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (selectedIds.size() != 0) {
                LogUtil.e(tag, "" + selectedIds.size());
                for (int i = 0; i < selectedIds.size(); i++) {
                    stringBuilder.append(String.valueOf(selectedIds.get(i)));
                    // The comma goes only between items, never after the last one.
                    if (i != selectedIds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
            } else {
                stringBuilder.append("");
            }
            LogUtil.e(tag, stringBuilder.toString());
            ApiClient.getApiService().saveUserIllness(userId, stringBuilder.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String statusCode = JsonUtil.getField(response.body(), "status_code");
                        if ("00600".equals(statusCode)) {
                            ToastUtils.showToast("保存数据成功");
                            finish();
                        } else {
                            ToastUtils.showToast("保存数据失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastUtils.showToast("保存数据失败");
                }
            });
        }
    }
}
