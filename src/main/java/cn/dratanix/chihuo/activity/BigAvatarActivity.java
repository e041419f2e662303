/*
 * Shows the image named by the "avatar" intent extra at large size, bounded by the screen width,
 * and closes the screen when that image is tapped. initView registers a download progress listener
 * with ProgressManager under the same avatar string, then hands that string to ImageLoader2 to
 * load the image. The listener only logs the percent, speed and finish of the download and ignores
 * errors.
 */
package cn.dratanix.chihuo.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class BigAvatarActivity extends BaseActivity {
    @Bind(R.id.iv_big_avatar)
    ImageView ivBigAvatar;
    private int maxImageSize;
    private final String tag = BigAvatarActivity.class.getSimpleName();

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_big_avatar, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        String avatar = getIntent().getStringExtra("avatar");
        // The listener is keyed by the same string that loadImage receives. It is registered
        // before that load is started.
        ProgressManager.getInstance().addResponseListener(avatar, createProgressListener());
        // Both sides are capped at the screen width. Because setMaxHeight and setMaxWidth only
        // take effect with adjustViewBounds on, that call must stay, and the view keeps the
        // image's aspect ratio inside that square.
        maxImageSize = DensityUtil.getScreenWidth();
        ivBigAvatar.setAdjustViewBounds(true);
        ivBigAvatar.setMaxHeight(maxImageSize);
        ivBigAvatar.setMaxWidth(maxImageSize);
        ivBigAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBigAvatar.setBackgroundColor(Color.parseColor("#abb1b6"));
        ImageLoader2.loadImage(avatar, ivBigAvatar);
    }

    @NonNull
    private ProgressListener createProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                Log.e(tag, "--Glide-- " + progressInfo.getPercent() + " %  " + progressInfo.getSpeed() + " byte/s  "
                        + progressInfo.toString());

                if (progressInfo.isFinish()) {
                    Log.e(tag, "--Glide-- finish");
                }
            }

            @Override
            public void onError(long id, Exception e) {

            }

        };
    }
}
