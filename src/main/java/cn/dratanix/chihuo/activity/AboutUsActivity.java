/*
 * Shows the app name with its version and offers two actions: an update check and the phone
 * dialer. createContentView inflates the layout and binds the three text views. initView reads
 * those fields, so it depends on binding having run first.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.support.UpdateAppManager;
import cn.dratanix.chihuo.util.ResourceUtils;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView versionText;
    @Bind(R.id.tv_check_update)
    TextView checkUpdateText;
    @Bind(R.id.tv_contact_us)
    TextView contactUsText;

    @Override
    public View createContentView() {
        View view = View.inflate(App.getAppContext(), R.layout.activity_about_us, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        try {
            // Flags 0 asks only for basic info about this app's own package. If the lookup throws,
            // the stack trace is printed and the version text keeps its layout value.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For a versionName of "1.2" the label reads the app name, a colon, then 1.2.
            String text = ResourceUtils.getString(R.string.app_name) + ":" +
                    packageInfo.versionName;
            versionText.setText(text);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAppManager.checkUpdate(AboutUsActivity.this);
            }
        });

        contactUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567890"));
                startActivity(dialIntent);
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "关于我们";
    }
}
