/*
 * Keeps one shared step counter that passes the step service's latest daily count to registered
 * screens, and sends locally stored step rows that have not been uploaded to the server. Counts
 * arrive through stepUpdated, are cached in step and pushed to every listener, and a listener
 * added later gets the cached count at once. uploadSteps reads rows whose updateFlag is "0", posts
 * them as a JSON array with the stored token, and after an accepted response marks all but the
 * last row with "1".
 */
package cn.dratanix.chihuo.support;

import android.text.TextUtils;

import cn.dratanix.chihuo.base.ChiHuoApi;
import cn.dratanix.chihuo.domain.StepData;
import cn.dratanix.chihuo.service.DbManager;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepSupport {

    private final String tag = "StepSupport";
    private static StepSupport instance;
    /**
     * getListeners returns this same list, so callers can remove entries through it; addListener
     * does not check for duplicates, so a listener added twice is notified twice.
     */
    private ArrayList<StepListener> listeners = new ArrayList<>();
    private List<StepData> steps;
    /** Today's count as the step service last reported it; -1 before its first report. */
    private int step = -1;

    private StepSupport() {
    }

    public static StepSupport getInstance() {
        if (instance == null) {
            synchronized (StepSupport.class) {
                if (instance == null) {
                    instance = new StepSupport();
                }
            }
        }
        return instance;
    }

    public ArrayList<StepListener> getListeners() {
        return listeners;
    }

    public void addListener(StepListener listener) {
        listeners.add(listener);
        // A screen that opens shows today's count at once, not only from the next step.
        if (step >= 0) {
            listener.onStepUpdated(step);
        }
    }

    /** The step service's count of today, handed to every listener. */
    public void stepUpdated(int step) {
        this.step = step;
        for (StepListener listener : listeners) {
            listener.onStepUpdated(step);
        }
    }


    /**
     * 上传所有没有上传的步行数据
     */
    public void uploadSteps() {
        //从数据库得到所有的没有上传过的数据
        steps = DbManager.queryWhere(StepData.class, "updateFlag", new String[]{"0"});
        // The callback below runs later, so it keeps its own final reference to the rows that were
        // actually sent, even if another call reassigns steps in the meantime.
        final List<StepData> sentSteps = steps;
        //将所有的数据包装成json数组，每项包含日期和步数
        JSONArray stepJsonArray = new JSONArray();
        for (int i = 0; i < steps.size(); i++) {
            StepData stepData = steps.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("date", stepData.getToday());
                jsonObject.put("step", stepData.getStep());
                stepJsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String postBody = stepJsonArray.toString();
        LogUtil.e(tag, postBody);
        //上传数据前先得到token
        String token = SpUtils.getToken();
        // With no stored token nothing is sent, and every row keeps updateFlag "0" for the next
        // call.
        if (!TextUtils.isEmpty(token)) {
            ChiHuoApi apiService = ApiClient.getApiService();
            Call<String> responseBodyCall = apiService.saveStep(token, postBody);
            //请求执行接口，并回调
            responseBodyCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        // Rows are flagged only when the body's status_code equals this exact
                        // string; any other value, or an unsuccessful HTTP status, leaves them at
                        // "0" so they are sent again later.
                        if ("09700".equals(JsonUtil.getValue(response.body(), "status_code"))) {
                            LogUtil.e(tag, "上传服务器成功");
                            //上传完成之后将上传过的数据更新到数据库中（最后一条不更新）
                            for (int i = 0; i < sentSteps.size() - 1; i++) {
                                StepData stepData = sentSteps.get(i);
                                stepData.setUpdateFlag("1");
                                DbManager.replace(stepData);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    public interface StepListener {
        void onStepUpdated(int step);
    }

}
