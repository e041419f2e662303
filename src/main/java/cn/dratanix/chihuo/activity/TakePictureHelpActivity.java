/*
 * Shows one bundled instruction image in a zoomable view under the title "帮你使用相机".
 * createContentView inflates the layout and binds imageView. initView then loads the image into
 * it, so it depends on that binding having happened first.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class TakePictureHelpActivity extends BaseActivity {


    @Bind(R.id.imageView)
    SubsamplingScaleImageView imageView;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_help_takepicture,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        // Loads the image from app resources rather than from a file.
        imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.resource(R.mipmap.take_picture_help));
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "帮你使用相机";
    }
}
