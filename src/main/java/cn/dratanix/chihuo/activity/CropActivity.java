/*
 * Serves as the crop screen for requests made with UCrop's extras. initView decodes the input Uri
 * into source and shows it. The confirm click then cuts, scales and writes that bitmap and hands
 * the output Uri back. An exception in either step ends the screen through fail with
 * UCrop.RESULT_ERROR, so the confirm path depends on initView having filled source first.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;

import com.kevin.crop.UCrop;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片: cuts the largest centred part of the picture with the requested aspect ratio, scales it
 * down to the requested size and writes it as JPEG to the destination Uri.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivCropImage;
    private Bitmap source;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_crop, null);
        ivCropImage = (ImageView) view.findViewById(R.id.iv_crop_image);
        view.findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_crop_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "裁剪图片";
    }

    @Override
    public void initView() {
        try {
            // An unreadable input Uri throws here and goes to fail, so the screen closes with an
            // error before any picture is shown.
            InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            source = BitmapFactory.decodeStream(in);
            in.close();
            ivCropImage.setImageBitmap(source);
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Intent intent = getIntent();
            // ratio is width over height, each part defaulting to 1; extras 16 and 9 give about
            // 1.78.
            float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
            // The largest box of that ratio that fits: a 4000x3000 source at ratio 1 gives width
            // min(4000, 3000) = 3000, then height min(3000, 3000) = 3000.
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.min(source.getHeight(), Math.round(width / ratio));
            // The offsets centre the box: (4000-3000)/2 = 500 from the left and 0 from the top.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            // scale is capped at 1, so a small crop is never enlarged, and a missing max-size
            // extra defaults to the crop's own size; a 3000x3000 crop with max 600x600 gives 0.2
            // and a 600x600 result.
            float scale = Math.min(1f, Math.min((float) intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, width) / width,
                    (float) intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, height) / height));
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            OutputStream out = getContentResolver().openOutputStream(output);
            // JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The caller gets the same output Uri back under the key it sent it with.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        // The exception itself goes back to the caller under UCrop.EXTRA_ERROR.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
