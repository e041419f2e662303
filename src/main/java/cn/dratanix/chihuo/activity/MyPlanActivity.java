/*
 * Hosts a four-page personal-data flow in a NoScrollViewPager. initView publishes the pager
 * through the static AppConfig.viewPager and fills it with fragments from
 * PersonalDataFragmentFactory. Selecting a page calls that page's onShow. The isAlreadySetMyPlan
 * extra picks the start: after the first layout the pager either jumps to the last page or fires
 * onShow for the first page by hand. onDestroy clears the static reference only while it still
 * points at this activity's pager.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.MyFragmentBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.factory.PersonalDataFragmentFactory;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.UserUtil;
import cn.dratanix.chihuo.view.NoScrollViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPlanActivity extends BaseActivity {
    private final String tag = "MyPlanActivity";

    @Bind(R.id.nsvp_personal_data)
    public NoScrollViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Starting values of the public profile fields; loadPersonalData overwrites gender, height,
     * weight and birthday on status 00500.
     */
    public String gender = "男";
    public float height = 156.0f;
    public float weight = 77.0f;
    public String birthday = "";
    public float bodyFat = 0.0f;
    public String note = "";
    /**
     * Taken from the isAlreadySetMyPlan extra in initView; false when the extra is absent.
     */
    public boolean alreadySet;
    private MyFragmentBean personalData;
    private Dialog progressDialog;

    @Override
    public View createContentView() {
        View rootView = View.inflate(App.getAppContext(), R.layout.activity_personal_data, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "个人资料";
    }

    @Override
    public void initView() {
        // Makes the pager reachable through the static AppConfig.viewPager.
        AppConfig.viewPager = viewPager;
        // getCount fixes the pager at 4 pages, so positions run 0 to 3 and 3 is the last page.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PersonalDataFragmentFactory.getFragment(position);
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection calls onShow on the fragment the factory returns for that
                // position.
                PersonalDataFragmentFactory.getFragment(position).onShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        //判断页面类型
        alreadySet = getIntent().getBooleanExtra("isAlreadySetMyPlan", false);
        // ViewPager sends no onPageSelected for the page it starts on, which is why both branches
        // call the listener by hand once layout has happened.
        if (alreadySet) {
            selectLastPage();
        } else {//第一次设置
            //设置的默认的viewPager
            selectFirstPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still holds this pager, so a pager that another
        // instance has stored there since is left in place.
        if (AppConfig.viewPager == viewPager) {
            AppConfig.viewPager = null;
        }
    }

    /**
     * 加载用户个人信息
     */
    private void loadPersonalData() {
        String userId = UserUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            ApiClient.getApiService().getUserInfo(userId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        LogUtil.e(tag, response.body());
                        personalData = JsonUtil.fromJson(response.body(), MyFragmentBean.class);
                        // On status 00500 copies sex, height, weight and birthDate into the public
                        // fields; other codes and failures leave the current values.
                        if ("00500".equals(personalData.status_code)) {
                            gender = personalData.msg.sex;
                            height = personalData.msg.height;
                            weight = personalData.msg.weight;
                            birthday = personalData.msg.birthDate;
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
     * 设置默认的第一页
     */
    private void selectFirstPage() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after the first layout, then unregisters itself so later layouts do not
                // fire page 0 again.
                pageListener.onPageSelected(0);
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 用户已经设置过myPlan时默认选择第四页
     */
    private void selectLastPage() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //注意：当自定义的viewPager setCurrentItem时不要设置平滑滑动
                viewPager.setCurrentItem(3, false);
                // The jump to page 3 waits for layout, then onShow is fired for page 3 and the
                // listener is removed so that this happens once.
                pageListener.onPageSelected(3);
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
