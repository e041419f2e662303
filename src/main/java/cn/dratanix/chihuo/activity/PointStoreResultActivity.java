/*
 * Shows a fixed exchange-result screen: the layout is inflated and bound, a title bar with a fixed
 * title is requested, and initView does no setup.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

/**
 * Des:米粒兑换结果界面
 */
public class PointStoreResultActivity extends BaseActivity {


    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_point_store_result, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "兑换结果";
    }
}
