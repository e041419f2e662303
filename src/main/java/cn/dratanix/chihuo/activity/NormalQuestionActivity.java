/*
 * Shows one server page in a WebView on a screen with a title bar, with a loading dialog covering
 * the wait. initView shows the dialog, configures the WebView, installs a client whose
 * onPageFinished hides the dialog, and only then starts loading. onDestroy hides the dialog if it
 * is still showing.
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

public class NormalQuestionActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    private Dialog dialog;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_normal_question, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The waiting dialog is dismissed in onPageFinished, or in onDestroy if the screen is left
        // before the page finishes loading.
        dialog = App.createLoadingDialog(this);
        dialog.show();

        // JavaScript, built-in zoom and a wide viewport are switched on before loadUrl is called,
        // so the first load already uses these settings.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//显示放大缩小 controler
        settings.setUseWideViewPort(true);//使用宽视口

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The address is the build's baseUrl with a fixed relative path appended directly, so
        // baseUrl needs a trailing slash for the result to be a valid URL.
        webView.loadUrl(BuildConfig.baseUrl + "api/clause_detail/6");
    }

    @Override
    protected void onDestroy() {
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
        return "常见问题";
    }
}
