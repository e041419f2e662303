/*
 * Loads the server feedback page for the saved user in a web view under a fixed title, covering
 * the load with a waiting dialog.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.util.SpUtils;

public class UserFeedbackActivity extends BaseActivity{

    @Bind(R.id.webView)
    WebView webView;
    private Dialog dialog;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_user_feedback, null);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void initView() {
        // The waiting dialog stays up until this WebView reports a finished page or the screen is
        // destroyed.
        dialog = App.createLoadingDialog(this);
        dialog.show();
        // A missing saved id gives -1, so the request goes to baseUrl + "api/feedback/-1" instead
        // of failing here.
        int userID = SpUtils.getInt("userID", -1);

        String url = BuildConfig.baseUrl + "api/feedback/"+userID;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Allows zoom controls and lets the page's viewport tag set the layout width.
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        // The client is set before loadUrl so the first finished page already dismisses the
        // dialog; the isShowing check makes later finished pages do nothing.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initView has created the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "意见反馈";
    }
}
