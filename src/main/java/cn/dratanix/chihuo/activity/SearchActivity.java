/*
 * Runs the food or sport search screen. initView shows HistoryAndHotSearchFragment in fl_replace
 * and hooks the text field so both the keyboard search action and each text change start a query.
 * It then reads type, date and title from the intent. searchFood and searchSport query with the
 * saved token; on status 07600 they show SearchResultFragment and store the results, which the
 * public getters return. The query that runs depends on the shared
 * AppConfig.SearchConfig.searchType: 0 means food and 1 means sport, and any other value starts no
 * query.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.SearchFoodResultBean;
import cn.dratanix.chihuo.bean.SearchSportResultBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.fragment.HistoryAndHotSearchFragment;
import cn.dratanix.chihuo.fragment.SearchResultFragment;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    private final String TAG = "SearchActivity";
    @Bind(R.id.et_search_name)
    EditText etSearchName;
    @Bind(R.id.fl_replace)
    FrameLayout flReplace;
    /**
     * Taken from the "type" intent extra, default 0. The search dispatch below reads
     * AppConfig.SearchConfig.searchType, not this field.
     */
    private int type;
    /**
     * Date string from the "currentDate" extra, returned by getCurrentDate; it is null if the
     * extra is missing.
     */
    private String currentDate;
    private SearchResultFragment resultFragment;
    private FragmentManager fragmentManager;
    /**
     * Latest food results, replaced on each food reply with status "07600" and null until the
     * first such reply.
     */
    private List<SearchFoodResultBean.ResultBean> foodResults;
    private HistoryAndHotSearchFragment historyFragment;
    /**
     * Latest sport results, replaced on each sport reply with status "07600" and null until the
     * first such reply.
     */
    private List<SearchSportResultBean.SportResultBean> sportResults;
    /**
     * Title from the "topTitle" extra; it is null until initView reads the intent and stays null
     * if the extra is absent.
     */
    private String topTitle;

    public List<SearchSportResultBean.SportResultBean> getSportResults() {
        return sportResults;
    }

    public String getCurrentDate() {
        return currentDate;
    }


    /**
     * Returns topTitle, so the value is null if this is read before the end of initView.
     */
    @Override
    public String getTitleText() {
        return topTitle;
    }

    public int getType() {
        return type;
    }

    public EditText getSearchEditText() {
        return etSearchName;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_search, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public List<SearchFoodResultBean.ResultBean> getFoodResults() {
        return foodResults;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On the first call historyFragment is null and a new one is created. If initView runs
        // again, the existing fragment is reloaded with initData and reattached.
        if (historyFragment != null) {
            historyFragment.initData();
        } else {
            historyFragment = new HistoryAndHotSearchFragment();
        }
        // replace removes whatever fragment is in fl_replace, including a result fragment shown
        // earlier.
        fragmentTransaction.replace(R.id.fl_replace, historyFragment);
        fragmentTransaction.commit();

        etSearchName.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action with non-blank text is consumed. Returning false for
                // other actions or empty text lets the editor apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etSearchName.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // This reads the shared config value, not the type field taken from the
                        // intent.
                        int type = AppConfig.SearchConfig.searchType;
                        switch (type) {
                            case 0:
                                searchFood(content);
                                break;
                            case 1:
                                searchSport(content);
                                break;
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A query runs on every change to non-blank text, so typing "rice" can send four
                // requests, one per character. The last reply to arrive sets the results field.
                String content = etSearchName.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    int type = AppConfig.SearchConfig.searchType;
                    switch (type) {
                        case 0:
                            searchFood(content);
                            break;
                        case 1:
                            searchSport(content);
                            break;
                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The extras are read after the listeners are set. type defaults to 0, and the two strings
        // are null when absent.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        currentDate = intent.getStringExtra("currentDate");
        topTitle = intent.getStringExtra("topTitle");
    }

    public void searchFood(String content) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().searchFood(token, content)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Non-2xx replies, and bodies whose status is not "07600", leave the
                            // shown fragment and the earlier results unchanged.
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                SearchFoodResultBean searchFoodResultBean = JsonUtil.fromJson(
                                        response.body(), SearchFoodResultBean.class);
                                // "07600" marks a successful search reply, for both food and
                                // sport.
                                if ("07600".equals(searchFoodResultBean.status_code)) {
                                    //已经返回正确的数据
                                    //显示搜索结果界面
                                    showResultFragment();
                                    foodResults = searchFoodResultBean.msg;
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }
    }

    private void showResultFragment() {
        // Fragment work is skipped once the activity is finishing, since this callback can arrive
        // after the user has left.
        if (!isFinishing()) {
            // An existing result fragment is refreshed in place through initData instead of being
            // added again.
            if (resultFragment != null) {
                resultFragment.initData();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment();
                }
                fragmentTransaction.replace(R.id.fl_replace, resultFragment);
                // commitAllowingStateLoss is used because this runs from a network callback,
                // possibly after state has been saved, where commit would throw
                // IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @OnClick({R.id.ll_go_back, R.id.ib_voice, R.id.ib_take_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.ib_take_picture:
                // The application context only resolves the component; startActivity is still
                // called on this activity, so no new-task flag is needed.
                Intent intent = new Intent(App.getAppContext(), TakePictureActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors searchFood but calls searchSport and fills sportResults; the success code is the
     * same "07600".
     */
    public void searchSport(String content) {
        String token = SpUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getApiService().searchSport(token, content)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtil.e(TAG, response.body());
                                //解析JSON数据
                                SearchSportResultBean searchSportResultBean = JsonUtil.fromJson(
                                        response.body(), SearchSportResultBean.class);
                                if ("07600".equals(searchSportResultBean.status_code)) {
                                    //已经返回正确的数据
                                    //显示搜索结果界面
                                    showResultFragment();
                                    sportResults = searchSportResultBean.msg;
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }
    }

    public void setSearchText(String content) {
        // Setting the text fires onTextChanged, so a non-blank value here also starts a search for
        // it.
        etSearchName.setText(content);
        // Puts the cursor at the end, so for "apple" the selection index is 5.
        etSearchName.setSelection(content.length());
    }
}
