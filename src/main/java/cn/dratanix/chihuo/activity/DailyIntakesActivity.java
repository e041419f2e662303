package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.DailyIntakesBean;
import cn.dratanix.chihuo.holder.DailyIntakesHolder;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 饮食日记: one day's meals and sport, drawn by DailyIntakesHolder. The day comes from the extras
 * hasDate/date, else today, and is loaded again on coming back; the holder reads the mode (food, sport or
 * both) from AppConfig.
 */
public class DailyIntakesActivity extends BaseActivity {

    private static final String TAG = "DailyIntakesActivity";
    private DailyIntakesHolder dailyIntakesHolder;
    private String date;

    @Override
    public View createContentView() {
        dailyIntakesHolder = new DailyIntakesHolder(this);
        return dailyIntakesHolder.holderView;
    }

    @Override
    public void initView() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (getIntent().getBooleanExtra("hasDate", false)) {
            date = getIntent().getStringExtra("date");
        }
        loadDailyIntakes(date);
    }

    /** Back from adding or editing an entry: the day shown is loaded again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadDailyIntakes(date);
    }

    public void loadDailyIntakes(String date) {
        this.date = date;
        ApiClient.getApiService().getPersonalCalories(SpUtils.getToken(), date).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    DailyIntakesBean bean = JsonUtil.fromJson(response.body(), DailyIntakesBean.class);
                    if (bean != null && bean.msg != null) {
                        dailyIntakesHolder.setDataAndRefreshHolderView(bean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e(TAG, "访问网络失败");
            }
        });
    }
}
