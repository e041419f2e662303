/*
 * Shows a fixed contact page by inflating its layout, with no setup done in initView.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    @Override
    public void initView() {
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_contact_us, null);
    }
}
