/*
 * Displays the article layout with no further setup, since initView does nothing.
 */
package cn.dratanix.chihuo.activity;

import android.os.Bundle;
import android.view.View;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

public class ArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the base setup, this sets activity_article as the content directly, apart from the
        // view that createContentView returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
    }

    @Override
    public View createContentView() {

        return View.inflate(this, R.layout.activity_article, null);
    }

    @Override
    public void initView() {

    }
}
