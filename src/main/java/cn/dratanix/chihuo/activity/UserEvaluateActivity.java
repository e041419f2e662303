/*
 * Inflates a plain layout and calls AppRater.rate with this activity as soon as the view is set
 * up.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.AppRater;

public class UserEvaluateActivity extends BaseActivity {


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_user_evaluate, null);
    }


    @Override
    public void initView() {
        AppRater.rate(this);
    }
}
