/*
 * Shows the activity_nearby layout and nothing more: onCreate sets it as the content view,
 * createContentView returns a freshly inflated copy of it, and initView does nothing.
 */
package cn.dratanix.chihuo.activity;

import android.os.Bundle;
import android.view.View;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

public class NearbyActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_nearby, null);
    }

    @Override
    public void initView() {

    }


}
