/*
 * Shows a list of image paths full-screen in a swipeable pager. initView reads the "pictures" list
 * and starting "position" from the Intent, sets a PhotoPagerAdapter, and after the first layout
 * jumps to that position, while an OnPageChangeListener keeps the "n/total" label and
 * currentPosition in step. Each page inflates a PhotoView with a CircleProgressView, joins its
 * path to BuildConfig.baseUrl, registers a progress listener for that URL with ProgressManager and
 * loads the image through ImageLoader2. A tap on or beside the photo closes the screen.
 */
package cn.dratanix.chihuo.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.view.CircleProgressView;
import cn.dratanix.chihuo.view.FixMultiViewPager;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class CommodityBigPictureActivity extends BaseActivity {
    @Bind(R.id.view_pager)
    FixMultiViewPager viewPager;
    @Bind(R.id.tv_current_page)
    TextView tvCurrentPage;

    private final String TAG = "CommodityBigPictureActivity";
    private ArrayList<String> pictures;//传递过来的图片列表
    /**
     * Starts as the "position" extra and is then kept equal to the selected page by
     * onPageSelected.
     */
    private int currentPosition;//记录当前图片的位置
    private ViewPager.OnPageChangeListener pageChangeListener;// Page改变监听
    /**
     * Used as both the max width and max height of every PhotoView, so each image is capped to a
     * square with sides of this size.
     */
    private int maxImageSize;// 加载的大图的最大值

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_commodity_big_picture, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initView() {
        pictures = (ArrayList<String>) getIntent().getSerializableExtra("pictures");
        currentPosition = getIntent().getIntExtra("position", 0);
        // With no pictures the pager gets no adapter and no listeners, leaving an empty screen.
        if(pictures == null || pictures.size() <= 0){
            return;
        }
        maxImageSize = DensityUtil.getScreenWidth();
        viewPager.setAdapter(new PhotoPagerAdapter());

        // The jump waits for the first layout pass, and the listener removes itself so later
        // layouts don't keep resetting the page.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除监听
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 修正指针的位置
                        if (currentPosition == 0 && pageChangeListener != null) {
                            pageChangeListener.onPageSelected(0);
                        }
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                });

        // Assigned after the layout listener is registered but before that listener can run, which
        // is why onGlobalLayout finds it non-null.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                if (pictures != null) {
                    // Pages are zero-based, so index 2 of 5 pictures shows "3/5".
                    tvCurrentPage.setText((i + 1) + "/" + pictures.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * 加载图片进度监听
     * @param progressView
     * @return
     */
    private ProgressListener createProgressListener(final CircleProgressView progressView) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                int percent = progressInfo.getPercent();

                // The progress view is shown on the first progress event and hidden once the
                // download reports finished.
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
                // Errors are only logged; the progress view keeps whatever visibility and progress
                // it last had.
                LogUtil.e(TAG, "出错了");
            }
        };
    }

    /**
     * 配置ViewPager的适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public PhotoPagerAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Returns 0 when pictures is null so the pager shows no pages.
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        /**
         * 创建图片控件
         */
        public View createPhotoView(ViewGroup container, final int position) {
            // attachToRoot is false because the view is added to the container below with -1, -1,
            // the MATCH_PARENT size for both width and height.
            View itemView = inflater.inflate(R.layout.item_photoview, container, false);
            final CircleProgressView progressView = (CircleProgressView) itemView.findViewById(R.id.progressView);
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photoView);
            photoView.setAdjustViewBounds(true);
            photoView.setMaxHeight(maxImageSize);
            photoView.setMaxWidth(maxImageSize);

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

            if (pictures != null) {
                String APP_URL_ROOT = BuildConfig.baseUrl;
                // The listener is registered for the exact URL passed to ImageLoader2, so progress
                // for this page's download reaches this page's progress view.
                ProgressManager.getInstance().addResponseListener(APP_URL_ROOT + pictures.get(position), createProgressListener(progressView));
                ImageLoader2.loadImage(APP_URL_ROOT + pictures.get(position), photoView);
            }
            container.addView(itemView, -1, -1);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same View that instantiateItem returned, which isViewFromObject matches
            // by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
