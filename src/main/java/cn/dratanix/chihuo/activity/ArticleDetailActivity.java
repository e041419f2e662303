/*
 * Shows a web page whose address arrives as the linkUrl intent extra, inside a JavaScript-enabled
 * WebView below a titled bar. A loading dialog is created together with the content view and shown
 * as soon as initView starts loading. It is dismissed when the page finishes loading or when the
 * activity is destroyed.
 */
package cn.dratanix.chihuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.util.LogUtil;

public class ArticleDetailActivity extends BaseActivity {

    @Bind(R.id.webView_article_detail)
    WebView webView;
    private Dialog loadingDialog;
    private final String tag = "ArticleDetailActivity";

    @Override
    public View createContentView() {
        // Inflated with this activity so the WebView can open window-based popups.
        View contentView = View.inflate(this, R.layout.activity_article_detail_page, null);
        ButterKnife.bind(this, contentView);
        loadingDialog = App.createLoadingDialog(this);
        return contentView;
    }

    @Override
    public void initView() {

        loadingDialog.show();

        Intent intent = getIntent();

        String url = intent.getStringExtra("linkUrl");
        LogUtil.e(tag, url);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView; onPageFinished fires
        // for every page that finishes, so the isShowing check makes later calls do nothing.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });


        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // its activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "健康专题";
    }

}
