/*
 * Shows a set of moment pictures full screen in a ViewPager, with a 1-based page counter and an
 * optional food name and calorie caption. initView reads one of two serialized picture lists from
 * the intent; every later step uses picLinkBeans when it is non-null and otherwise falls back to
 * newPicLinkBeans. currentPosition is shared between the page listener, which updates it on each
 * swipe, and the save flow. The save button requests storage permission, downloads the current
 * picture's full-size URL through Retrofit and writes it to a timestamped file on a worker thread,
 * with a progress dialog. Tapping on or beside a photo closes the screen.
 */
package cn.dratanix.chihuo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.bean.MomentDetailHeaderBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.IoUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.CircleProgressView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoViewActivity extends BaseActivity {

    private static final String TAG = "PhotoViewActivity";
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_current_page)
    TextView tvCurrentPage;
    @Bind(R.id.tv_food_name_calorie)
    TextView tvFoodNameCalorie;
    /**
     * Comes from the "pictures" extra. Whenever it is non-null it wins over newPicLinkBeans in the
     * adapter, the page listener and the download.
     */
    private ArrayList<AllMomentBean.MsgBean.DataBean.PicLinkBean> picLinkBeans;
    /**
     * Starts from the "position" extra (default 0) and is updated by onPageSelected. The
     * permission callbacks read it to choose which picture to save.
     */
    private int currentPosition;
    /**
     * Read from the "detailActivityPictures" extra only when picLinkBeans is null. One of the two
     * extras must be present, because getCount and onPageSelected dereference this list in that
     * case.
     */
    private ArrayList<MomentDetailHeaderBean.MsgBean.NewPicLinkBean> newPicLinkBeans;
    /**
     * Screen width from DensityUtil. It is used as both the max width and the max height of each
     * PhotoView, so with adjusted bounds an image fits within a square no wider than the screen.
     */
    private int maxImageSize;
    /**
     * Held in a field so the one-shot layout callback can call onPageSelected on it directly.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Dialog loadingDialog;


    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_photo_view, null);
        // The @Bind fields stay null until this bind call runs, and initView dereferences
        // viewPager and the two text views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingDialog = App.createLoadingDialog(this);
        Intent intent = getIntent();
        picLinkBeans = (ArrayList<AllMomentBean.MsgBean.DataBean.PicLinkBean>) intent.getSerializableExtra("pictures");
        if (picLinkBeans == null) {
            newPicLinkBeans = (ArrayList<MomentDetailHeaderBean.MsgBean.NewPicLinkBean>) intent.getSerializableExtra("detailActivityPictures");
        }
        maxImageSize = DensityUtil.getScreenWidth();
        currentPosition = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // The jump to the start page waits for the first layout pass, so the pager already has its
        // pages. The listener removes itself so the jump happens once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // ViewPager reports onPageSelected only when the current item changes.
                // setCurrentItem(0) on a pager already at 0 therefore fires nothing, so the
                // listener is called by hand to fill the counter and caption for the first page.
                // pageChangeListener is assigned later in initView but before layout, and the null
                // check covers the gap.
                if (currentPosition == 0) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(0);
                    }
                }
                // false jumps straight to the page without the scroll animation.
                viewPager.setCurrentItem(currentPosition, false);
            }
        });
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (picLinkBeans != null) {
                    // The counter is 1-based: position 2 of a five-picture list shows "3/5".
                    tvCurrentPage.setText((position + 1) + "/" + picLinkBeans.size());
                    // The caption appears only when foodname is non-empty. It joins the name, a
                    // slash, the calorie value and the unit text, e.g. foodname "rice" and calory
                    // 200 give "rice/200大卡". INVISIBLE rather than GONE keeps the caption's space
                    // in the layout.
                    if (!TextUtils.isEmpty(picLinkBeans.get(position).foodname)) {
                        tvFoodNameCalorie.setVisibility(View.VISIBLE);
                        tvFoodNameCalorie.setText(picLinkBeans.get(position).foodname + "/" + picLinkBeans.get(position).calory + "大卡");
                    } else {
                        tvFoodNameCalorie.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Same counter and caption logic against the fallback list.
                    tvCurrentPage.setText((position + 1) + "/" + newPicLinkBeans.size());
                    if (!TextUtils.isEmpty(newPicLinkBeans.get(position).foodname)) {
                        tvFoodNameCalorie.setVisibility(View.VISIBLE);
                        tvFoodNameCalorie.setText(newPicLinkBeans.get(position).foodname + "/" + newPicLinkBeans.get(position).calory + "大卡");
                    } else {
                        tvFoodNameCalorie.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        // Request code 100 is the value both permission callbacks check before acting. If the
        // system asks for an explanation, the library's rationale dialog is shown first.
        AndPermission.with(this)
                .requestCode(100)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(PhotoViewActivity.this, rationale).show();
                    }
                })
                .callback(permissionCallback)
                .start();

    }

    /**
     * Both callbacks check the real grant state with hasPermission rather than relying on which
     * callback fired, so a grant reported through onFailed still starts the download.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                if (AndPermission.hasPermission(PhotoViewActivity.this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (picLinkBeans != null) {
                        // The URL is BuildConfig.baseUrl plus the picture's big path, the same
                        // address the pager displays for this page.
                        downloadImage(BuildConfig.baseUrl + picLinkBeans.get(currentPosition).big, PhotoViewActivity.this);
                    } else {
                        downloadImage(BuildConfig.baseUrl + newPicLinkBeans.get(currentPosition).big, PhotoViewActivity.this);
                    }
                } else {
                    // The success callback arrived but the permissions are still missing, so the
                    // settings dialog is offered instead.
                    AndPermission.defaultSettingDialog(PhotoViewActivity.this, 100).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                if (AndPermission.hasPermission(PhotoViewActivity.this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (picLinkBeans != null) {
                        downloadImage(BuildConfig.baseUrl + picLinkBeans.get(currentPosition).big, PhotoViewActivity.this);
                    } else {
                        downloadImage(BuildConfig.baseUrl + newPicLinkBeans.get(currentPosition).big, PhotoViewActivity.this);
                    }
                } else if (AndPermission.hasAlwaysDeniedPermission(PhotoViewActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(PhotoViewActivity.this, 100).show();
                } else {
                    ToastUtils.showToast("您此次拒绝了权限");
                }
            }
        }
    };

    /**
     * Each page gets its own listener bound to that page's circle. The circle appears on the first
     * progress event, tracks the percentage and hides once the transfer reports finished. Errors
     * are only logged.
     */
    private ProgressListener createProgressListener(CircleProgressView progressView) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                int percent = progressInfo.getPercent();
                if (progressView.getVisibility() == View.GONE) {
                    progressView.setVisibility(View.VISIBLE);
                }
                progressView.setProgress(percent);
                if (progressInfo.isFinish()) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(long id, Exception e) {
                LogUtil.e(TAG, "出错了");
            }
        };
    }


    class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public PhotoPagerAdapter() {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count comes from whichever list initView filled, using the same precedence
            // as elsewhere.
            return picLinkBeans != null ? picLinkBeans.size() : newPicLinkBeans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            // The page is inflated unattached because the addView call below adds it with
            // match-parent size.
            View pageView = inflater.inflate(R.layout.item_photoview, container, false);
            CircleProgressView progressView = (CircleProgressView) pageView.findViewById(R.id.progressView);
            PhotoView photoView = (PhotoView) pageView.findViewById(R.id.photoView);
            photoView.setAdjustViewBounds(true);
            photoView.setMaxHeight(maxImageSize);
            photoView.setMaxWidth(maxImageSize);
            // A tap on the photo, or beside it, closes the viewer.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {

                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });

            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    finish();
                }
            });

            if (picLinkBeans != null) {
                // The listener is keyed by the exact URL passed to display, so ProgressManager can
                // match that request's progress to this page's circle. It is registered ahead of
                // the display call so it is in place when the request runs.
                ProgressManager.getInstance().addResponseListener(BuildConfig.baseUrl + picLinkBeans.get(position).big, createProgressListener(progressView));
                ImageLoader2.display(BuildConfig.baseUrl + picLinkBeans.get(position).big, photoView);
            } else {
                ProgressManager.getInstance().addResponseListener(BuildConfig.baseUrl + newPicLinkBeans.get(position).big, createProgressListener(progressView));
                ImageLoader2.display(BuildConfig.baseUrl + newPicLinkBeans.get(position).big, photoView);
            }
            // PagerAdapter requires instantiateItem to add the page to the container. The returned
            // view is also the key that isViewFromObject compares against.
            container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so identity comparison is enough.
            return view == object;
        }
    }

    private void downloadImage(String url, final Activity activity) {
        Call<ResponseBody> call = ApiClient.getApiService().downloadFile(url);
        // Retrofit delivers these callbacks on the Android main thread, which is why the dialog is
        // built here and the disk writing is moved to a separate thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status stops here with a toast; no dialog or file is created.
                if (!response.isSuccessful()) {
                    ToastUtils.showToast("下载失败");
                    return;
                }
                final ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setTitle("正在下载");
                dialog.setProgress(0);
                dialog.setCancelable(false);
                dialog.show();
                // The max is set from the body's declared length, truncated to int. Progress
                // values sent later are raw byte counts on the same scale.
                dialog.setMax((int) response.body().contentLength());
                new Thread() {
                    @Override
                    public void run() {
                        // The suffix follows the URL ending and defaults to ".png": ".../a.jpg"
                        // gives ".jpg", while ".../a.webp" gives ".png".
                        String suffix = ".png";
                        if (url.endsWith(".png")) {
                            suffix = ".png";
                        } else if (url.endsWith(".jpg")) {
                            suffix = ".jpg";
                        } else if (url.endsWith(".jpeg")) {
                            suffix = ".jpeg";
                        }

                        // The file name is the current time in milliseconds plus the suffix.
                        File file = createDownloadFile(activity, suffix);
                        saveResponseToFile(response, file, new DownloadCallback() {
                            @Override
                            public void onProgress(long progress, long max) {
                                // progress is the running byte total from saveResponseToFile.
                                dialog.setProgress((int) progress);
                            }

                            @Override
                            public void onFinish() {
                                // Reached after copying stops, whether it completed or failed, so
                                // the non-cancelable dialog is removed either way.
                                dialog.dismiss();
                                LogUtil.e(TAG, "downloadFinish");
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showToast("下载失败，可能是网络问题");
            }
        });
    }


    /**
     * 获取下载的目标文件
     * 文件路径在：
     * 有SD卡时：   /sdcard/chihuoDownload/文件
     * 无SD卡时:    data/data/cn.dratanix.chihuo/cache/chihuoDownload/文件
     *
     * @param suffix  文件后缀名
     */
    public File createDownloadFile(Context context, String suffix) {

        //创建文件名
        String filename = System.currentTimeMillis() + suffix;
        //判断是否有SD卡
        File sd;
        // The path is built under external storage when it is mounted, otherwise under the app's
        // cache directory.
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuoDownload");
        } else {
            sd = new File(context.getCacheDir().getAbsolutePath() + "/chihuoDownload");
        }
        // file starts out as the directory itself. It is replaced with the target file inside that
        // directory once the directory already exists or mkdirs succeeds.
        File file = sd;
        //创建文件夹
        if (!sd.exists()) {
            if (sd.mkdirs()) {
                //创建文件
                if (hasSDCard) {
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuoDownload/" + filename);
                } else {
                    file = new File(context.getCacheDir().getAbsolutePath() + "/chihuoDownload/" + filename);
                }
            }
        } else {
            if (hasSDCard) {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuoDownload/" + filename);
            } else {
                file = new File(context.getCacheDir().getAbsolutePath() + "/chihuoDownload/" + filename);
            }
        }

        LogUtil.e(TAG, "file " + file.getAbsolutePath());
        return file;
    }

    /**
     * 将输入流写入指定的文件
     * @param response  响应体
     * @param file      文件
     * @param callback  下载回调
     */
    public void saveResponseToFile(Response<ResponseBody> response, File file, DownloadCallback callback) {
        // Runs on the calling thread and copies the body in 1 KB chunks. onFinish fires when the
        // stream ends or fails; a failure also shows a message.
        InputStream is = response.body().byteStream();
        //下载的文件大小
        long max = response.body().contentLength();
        // os starts as null so the finally block can still close it when opening the
        // FileOutputStream throws.
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // progress accumulates the bytes actually read. For example, a 2500-byte body read in
            // full chunks reports 1024, 2048, then 2500.
            byte[] buffer = new byte[1024];
            int len = 0;
            long progress = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                progress += len;
                LogUtil.e(TAG, "当前进度:" + progress);
                callback.onProgress(progress, max);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast("下载失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("下载失败");
        } finally {
            // The finally block closes both streams and calls onFinish after success or after
            // either caught exception.
            IoUtil.closeQuietly(is);
            IoUtil.closeQuietly(os);
            callback.onFinish();
        }
    }

    /**
     * 下载的回调
     */
    interface DownloadCallback {

        /**
         * progress is the number of bytes written so far; max is the response's content
         * length.
         */
        void onProgress(long progress, long max);

        /**
         * Called once after copying stops, on the thread that ran saveResponseToFile, whether the
         * copy succeeded or failed.
         */
        void onFinish();
    }
}
