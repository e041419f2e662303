/*
 * Subclasses supply a layout id. Unless hasToolbar is overridden to return false, onCreate stacks
 * a Toolbar in the primary colour above that layout in a vertical LinearLayout and installs it as
 * the support action bar.
 */
package cn.dratanix.chihuo.oldactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.dratanix.chihuo.R;

/**
 * Shows getLayoutId() below a toolbar (when hasToolbar()) that carries the screen's title.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout's root attributes are not applied; the sizes
        // given when it is added, or setContentView's defaults, take their place.
        View content = getLayoutInflater().inflate(getLayoutId(), null);
        if (hasToolbar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            Toolbar toolbar = new Toolbar(this);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            root.addView(toolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            root.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setSupportActionBar(toolbar);
            content = root;
        }
        setContentView(content);
    }

    public void setToolbarTitle(String title) {
        // setTitle reaches the toolbar because the toolbar was installed as the support action
        // bar.
        setTitle(title);
    }
}
