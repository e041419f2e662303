/*
 * Third page of the personal-data setup, where the user ticks illnesses. initData fetches the
 * illness list with the saved token and, on status "00500", gives it to the grid, where each tap
 * toggles a cell's checkbox and adds or removes that illness id in selectedIds. onFinishClick
 * joins the ids with commas and posts them together with AppConfig.targetWeight and the birthday,
 * gender, height and weight held by the hosting MyPlanActivity. On status "00600" it moves the
 * shared pager to index 3 if the host's alreadySet is true; otherwise it opens MainActivity and
 * finishes the host.
 */
package cn.dratanix.chihuo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.activity.MyPlanActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.PersonalDataThirdBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.domain.PersonalDataDomain;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 这个类是用来处理个人数据的第三页病史的fragment
 * (通过异步请求返回数据，完成数据的绑定)
 */

public class PersonalDataThirdFragment extends BaseFragment {


    /**
     * Filled by the view binder from gv_symptom and set to null again on unbind; showSymptoms
     * gives it its adapter and item listener.
     */
    @Bind(R.id.gv_symptom)
    GridView symptomGrid;
    private final String tag = "PersonalDataThirdFragment";
    private Map<String, String> illnessNames; // 假设给你一个疾病名称的集合
    /**
     * Ids of the ticked illnesses as strings, in tap order; created in initData, so initData has
     * to run before any cell tap or finish click.
     */
    private ArrayList<String> selectedIds; //存储选中的病的ID
    /**
     * Never reassigned in this class, so an empty selection sends an empty illNess string.
     */
    private String noIllnessIds = "";
    /**
     * Built in initData; onFinishClick shows it, and every response and failure path of the save
     * request dismisses it.
     */
    private Dialog loadingDialog;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = View.inflate(App.getAppContext(), R.layout.fragment_personal_data_third, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        loadingDialog = App.createLoadingDialog(activity);
        selectedIds = new ArrayList<>();
        String token = SpUtils.getToken();
        // Without a saved token no request is sent and the grid stays empty.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().getIllness(token)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(tag, response.body());
                                PersonalDataThirdBean thirdData = JsonUtil.fromJson(response.body(), PersonalDataThirdBean.class);
                                // Only status "00500" fills the grid; any other code, an
                                // unsuccessful HTTP response or a failure leaves it empty and is
                                // at most logged.
                                if ("00500".equals(thirdData.status_code)) {
                                    showSymptoms(thirdData.msg);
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
     * msg is captured by the item listener, so position i reads the same list the adapter shows.
     */
    private void showSymptoms(final List<PersonalDataThirdBean.IllnessBean> msg) {
        symptomGrid.setAdapter(new SymptomAdapter(msg));
        // 给gridView添加点击事件，该事件中切换check的状态
        symptomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cell's checkbox and selectedIds are flipped together: tapping an unticked
                // cell for id 7 ticks it and appends "7", and tapping it again unticks it and
                // removes that "7".
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_symptom);
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    selectedIds.remove(String.valueOf(msg.get(i).id));
                } else {
                    cb.setChecked(true);
                    selectedIds.add(String.valueOf(msg.get(i).id));
                }
                LogUtil.e(tag, "" + cb.isChecked());
            }
        });
    }

    @OnClick(R.id.bt_personal_finish)
    public void onFinishClick(View view) {
        String token = SpUtils.getToken();
        // The cast runs before the token check, so hosting this fragment outside MyPlanActivity
        // fails with a ClassCastException on every click.
        final MyPlanActivity myPlanActivity = ((MyPlanActivity) activity);
        if (!TextUtils.isEmpty(token)) {
            loadingDialog.show();
            StringBuilder sb = new StringBuilder();
            // Joins the ids with commas and adds none after the last: ["3", "7", "12"] gives
            // "3,7,12", and a single id gives just that id.
            if (selectedIds.size() != 0) {
                LogUtil.e(tag, selectedIds.size() + "");
                for (int i = 0; i < selectedIds.size(); i++) {
                    sb.append(selectedIds.get(i));
                    if (i != selectedIds.size() - 1) {
                        sb.append(",");
                    }
                }
            } else {
                // With nothing selected, the field noIllnessIds is sent in place of an ID list.
                sb.append(noIllnessIds);
            }
            LogUtil.e(tag, sb.toString());
            PersonalDataDomain domain = new PersonalDataDomain();
            domain.token = token;
            domain.birthDate = myPlanActivity.birthday;
            domain.sex = myPlanActivity.gender;
            domain.height = myPlanActivity.height;
            domain.weight = myPlanActivity.weight;
            // Target weight is taken from the static AppConfig.targetWeight, while the other body
            // values come from the host activity's fields.
            domain.targetWeight = AppConfig.targetWeight;
            LogUtil.e(tag, domain.targetWeight + "");
            domain.illNess = sb.toString();

            ApiClient.getApiService().savePersonalData(domain)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                final String body = response.body();
                                // status_code is read straight from the raw body instead of being
                                // parsed into a bean; only "00600" counts as saved.
                                if ("00600".equals(JsonUtil.getString(body, "status_code"))) {
                                    // 如果是已经完善了信息，点击完成后只用设置成第四页
                                    if (myPlanActivity.alreadySet) {
                                        AppConfig.viewPager.setCurrentItem(3, true);
                                    } else {
                                        // 否则结束我的计划进入首页
                                        Intent intent = new Intent(myPlanActivity, MainActivity.class);
                                        startActivity(intent);
                                        // Finishing the host after starting MainActivity means
                                        // back does not return to the setup pages.
                                        myPlanActivity.finish();

                                    }
                                    // The success toast is shown only when status_code is
                                    // "00600".
                                    ToastUtils.showToast("保存数据成功");
                                    loadingDialog.dismiss();
                                    // Returning here keeps the failure toast below from following
                                    // a successful save.
                                    return;
                                }
                            }
                            // Reached for an unsuccessful HTTP response or any status code other
                            // than "00600".
                            ToastUtils.showToast("保存数据失败");
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            ToastUtils.showToast("保存数据失败");
                            loadingDialog.dismiss();
                        }
                    });

        }
    }

    /**
     * Each grid cell shows one illness name on its checkbox, checked when its id is in
     * selectedIds.
     */
    class SymptomAdapter extends BaseListAdapter<PersonalDataThirdBean.IllnessBean> {

        public SymptomAdapter(List<PersonalDataThirdBean.IllnessBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createHolder() {
            return new SymptomHolder();
        }

        class SymptomHolder extends BaseViewHolder {

            private CheckBox checkBox;

            @Override
            public void refreshHolderView(Object data) {
                bindIllness((PersonalDataThirdBean.IllnessBean) data);
            }

            @Override
            public View initHolderView() {
                View view = View.inflate(App.getAppContext(), R.layout.item_gv_symptom, null);
                checkBox = (CheckBox) view.findViewById(R.id.cb_symptom);
                return view;
            }

            public void bindIllness(PersonalDataThirdBean.IllnessBean bean) {
                checkBox.setText(bean.effectName);
                // The tick is recomputed from selectedIds on every bind, so a reused cell view
                // does not keep the tick of the item it showed before.
                checkBox.setChecked(selectedIds.contains(String.valueOf(bean.id)));
            }
        }
    }
}
