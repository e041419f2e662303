/*
 * Shows the privacy and service terms page from the server in a web view under a fixed title.
 */
package cn.dratanix.chihuo.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity{

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_user_agreement, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        // The address is baseUrl with the clause path appended directly, so baseUrl must end with
        // a slash; JavaScript is switched on only after the load call.
        webView.loadUrl(BuildConfig.baseUrl + "api/clause_detail/5");
        webView.getSettings().setJavaScriptEnabled(true);
        // Software rendering from API 19 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "隐私协议服务条款";
    }
}
