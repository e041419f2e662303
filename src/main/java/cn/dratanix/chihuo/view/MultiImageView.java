/*
 * Lays out remote images in a LinearLayout and picks a pattern by count: one image sized from
 * stored dimensions or capped bounds, a 1+2 split for three, and rows of halves and thirds for the
 * rest. Callers pass either bean entries through setList or plain URLs through
 * setListMomentDetailList. Both work out pixel sizes from the static screenWidth and then rebuild
 * the children through refreshLayout. Until some instance is measured with an exact width,
 * screenWidth stays 0 and only an empty placeholder view is added; onMeasure then records the
 * width and replays the stored data. Each image reports its index to the registered click
 * listener.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 多图控件，实现了九宫格布局、点击方法回调、图片点击事件、图片间距调整等功能，可直接当做普通控件使用
 */

public class MultiImageView extends LinearLayout {
    // 图片的长度以及图片间的间距
    private int halfImageSize, thirdImageSize, spacing, bigImageSize, stackImageSize, rowWidth;
    /**
     * Bounds for a single image of unknown size, set to 0.618 of screenWidth; both are equal, so
     * the bound is square.
     */
    private int maxImageWidth;
    private int maxImageHeight;


    //控件大小
    public static int screenWidth = 0;

    /**
     * Receives the tapped ImageView and its index in the current URL list.
     */
    public interface OnItemImageClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemImageClickListener itemClickListener;

    /**
     * Kept from setList so that layoutSingle can read and store the first image's pixel size;
     * setListMomentDetailList leaves it unchanged.
     */
    private ArrayList<AllMomentBean.MsgBean.DataBean.PicLinkBean> picLinks;

    private Context context;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The list starts non-empty, so a first measure with no data set still passes the size
        // check in onMeasure and replays through setListMomentDetailList.
        imageUrls = new ArrayList<>();
        imageUrls.add("");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setList(ArrayList<AllMomentBean.MsgBean.DataBean.PicLinkBean> picLinks) {

        // picLinks is stored before the empty check, so a null or empty list clears it for
        // onMeasure but leaves the previous URLs and child views in place.
        this.picLinks = picLinks;
        ArrayList<String> list = new ArrayList<>();
        if (picLinks == null || picLinks.isEmpty()) {
            return;
        }
        for (int i = 0; i < picLinks.size(); i++) {
            // Only the small variant of each entry is shown.
            list.add(picLinks.get(i).small);
        }
        this.imageUrls = list;

        // Sizes are worked out only once a width is known; with screenWidth 1080 and spacing 12,
        // half is (1080-12)/2=534, third and stack are (1080-24)/3=352, and big is
        // (2160-12)/3=716.
        if (screenWidth > 0) {
            spacing = DensityUtil.dp2px(4.0F);
            // The single-image bound: 1080*0.618=667.44 truncates to 667.
            maxImageWidth = (int) (screenWidth * 0.618);
            maxImageHeight = maxImageWidth;
            halfImageSize = (screenWidth - spacing) / 2;
            thirdImageSize = (screenWidth - 2 * spacing) / 3;
            bigImageSize = (screenWidth * 2 - spacing) / 3;
            stackImageSize = (screenWidth - 2 * spacing) / 3;
            rowWidth = screenWidth;
        }
        refreshLayout();
    }

    public void setListMomentDetailList(ArrayList<String> imageUrlList) {

        if (imageUrlList == null || imageUrlList.isEmpty()) {
            return;
        }

        // The caller's list is kept as given and picLinks is not touched, so layoutSingle takes
        // its no-bean branch only when picLinks is null.
        this.imageUrls = imageUrlList;

        if (screenWidth > 0) {
            spacing = DensityUtil.dp2px(4.0F);
            maxImageWidth = (int) (screenWidth * 0.618);
            maxImageHeight = maxImageWidth;
            halfImageSize = (screenWidth - spacing) / 2;
            thirdImageSize = (screenWidth - 2 * spacing) / 3;
            bigImageSize = (screenWidth * 2 - spacing) / 3;
            stackImageSize = (screenWidth - 2 * spacing) / 3;
            rowWidth = screenWidth;
        }
        refreshLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // screenWidth is static, so only the first instance measured with an exact width sets it;
        // every later instance sizes its images from that value.
        if (screenWidth == 0) {
            int parentWidth = measureSize(widthMeasureSpec);

            if (parentWidth > 0) {
                screenWidth = parentWidth;
                // Replays the stored data now that sizes can be computed; refreshLayout replaces
                // the placeholder before super.onMeasure measures the new children.
                if (picLinks != null && picLinks.size() > 0) {
                    setList(picLinks);
                } else if (imageUrls != null && imageUrls.size() > 0) {
                    setListMomentDetailList(imageUrls);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 获取MeasureSize
     *
     * @param measureSpec
     * @return
     */
    private int measureSize(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY yields a width; AT_MOST gives min(0, size)=0 and UNSPECIFIED gives 0, so a
        // wrap_content width never sets screenWidth.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 0;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private ArrayList<String> imageUrls;

    /**
     * 组织图片的显示
     */
    private void refreshLayout() {
        // Children are rebuilt from scratch on every call, so repeated setList calls don't pile up
        // views.
        this.removeAllViews();
        // With no width yet, a bare View keeps the layout empty until onMeasure supplies
        // screenWidth.
        if (screenWidth == 0) {
            View v = new View(getContext());
            this.addView(v);
            return;
        }

        switch (imageUrls.size()) {
            case 1:
                layoutSingle();
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutFour();
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutSix();
                break;
            case 7:
                layoutSeven();
                break;
            case 8:
                layoutEight();
                break;
            case 9:
                layoutNine();
                break;
            // More than nine URLs fall back to the nine-grid, which shows only the first nine.
            default:
                layoutNine();
                break;
        }
    }

    /**
     * 单图的时候，直接显示但不剪切，设置一个最大宽高，超过这个宽高，会根据这个最大宽高值，按照图片比例进行缩放。
     */
    private void layoutSingle() {
        this.setOrientation(VERTICAL);

        final ImageView imageView = new ColorFilterImageView(context);
        String url = imageUrls.get(0);
        LayoutParams params;
        if (picLinks != null && picLinks.size() > 0) {
            // Stored positive dimensions are used directly as pixel sizes, so a reused view shows
            // the image at the size recorded on an earlier layout.
            if (picLinks.get(0).imageHeight > 0 && picLinks.get(0).imageWidth > 0) {
                params = new LayoutParams(picLinks.get(0).imageWidth,
                        picLinks.get(0).imageHeight);
            } else {
                // Without stored dimensions the view wraps the image, scaled down to fit within
                // maxImageWidth by maxImageHeight with its aspect ratio kept.
                imageView.setAdjustViewBounds(true);
                imageView.setMaxHeight(maxImageHeight);
                imageView.setMaxWidth(maxImageWidth);
                imageView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int width = imageView.getWidth();
                        int height = imageView.getHeight();
                        // Once the view has a real size, that size is written back to the first
                        // bean, so the next setList for that bean takes the fixed-size branch
                        // above.
                        if (width > 0 && height > 0) {
                            picLinks.get(0).imageWidth = width;
                            picLinks.get(0).imageHeight = height;
                        }
                        Log.i("Multiwidth", width + "");
                        Log.i("Multiheight", height + "");
                    }
                });
                params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
        } else if (imageUrls != null && imageUrls.size() > 0) {
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(maxImageHeight);
            imageView.setMaxWidth(maxImageWidth);
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        imageView.setOnClickListener(new ItemClickListener(0));
        imageView.setBackgroundColor(Color.parseColor("#abb1b6"));

        imageView.setLayoutParams(params);

        ImageLoader2.displayImage(BuildConfig.baseUrl + url, imageView);
        this.addView(imageView);
    }

    /**
     * 组织9宫格
     */
    private void layoutNine() {
        this.setOrientation(VERTICAL);
        // Only rows after the first get a top margin; at the sample sizes three rows of 352 plus
        // two gaps of 12 give 1080 in height.
        addThreeImages(createRow(thirdImageSize, false), 0, 1, 2);
        addThreeImages(createRow(thirdImageSize, true), 3, 4, 5);
        addThreeImages(createRow(thirdImageSize, true), 6, 7, 8);
    }

    // 八张 3行 : 2-3-3
    private void layoutEight() {
        this.setOrientation(VERTICAL);
        addTwoImages(createRow(halfImageSize, false), 0, 1);
        addThreeImages(createRow(thirdImageSize, true), 2, 3, 4);
        addThreeImages(createRow(thirdImageSize, true), 5, 6, 7);
    }

    //七张 3行 : 2-2-3
    private void layoutSeven() {
        this.setOrientation(VERTICAL);
        addTwoImages(createRow(halfImageSize, false), 0, 1);
        addTwoImages(createRow(halfImageSize, true), 2, 3);
        addThreeImages(createRow(thirdImageSize, true), 4, 5, 6);
    }

    /**
     * 六张，2行 : 3-3
     */
    private void layoutSix() {
        this.setOrientation(VERTICAL);
        addThreeImages(createRow(thirdImageSize, false), 0, 1, 2);
        addThreeImages(createRow(thirdImageSize, true), 3, 4, 5);
    }

    /**
     * 创建LinearLayout等分行
     */
    private LinearLayout createRow(int rowSize, boolean topMargin) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        // Each row spans rowWidth, is exactly rowSize tall and is appended to this view in call
        // order, which fixes the order of the rows.
        LayoutParams params = new LayoutParams(rowWidth, rowSize);
        if (topMargin) {
            params.setMargins(0, spacing, 0, 0);
        }
        rowLayout.setLayoutParams(params);
        this.addView(rowLayout);
        return rowLayout;
    }

    /**
     * 五张，2行:2-3
     */
    private void layoutFive() {
        this.setOrientation(VERTICAL);
        addTopRow();
        addBottomRow();
    }

    /**
     * 5个里面的第二行:3
     */
    private void addBottomRow() {
        LinearLayout rowLayout2 = createRow(thirdImageSize, true);
        addThreeImages(rowLayout2, 2, 3, 4);
    }

    /**
     * 四张，2行:2-2
     */
    private void layoutFour() {
        this.setOrientation(VERTICAL);
        addTopRow();

        LinearLayout rowLayout2 = createRow(halfImageSize, true);
        addTwoImages(rowLayout2, 2, 3);
    }

    /**
     * 4个里面的第一行:2
     */
    private void addTopRow() {
        LinearLayout rowLayout1 = createRow(halfImageSize, false);
        addTwoImages(rowLayout1, 0, 1);
    }

    /**
     * 三张，1+2的样式
     */
    private void layoutThree() {
        // The outer layout itself holds the big left image, and a vertical column to its right
        // holds two stacked images: 352+12+352=716, which matches the big image's height.
        this.setOrientation(HORIZONTAL);
        LinearLayout leftLayout = this;// 左边布局

        ImageView imageView1 = createImage(0);
        LayoutParams params1 = new LayoutParams(bigImageSize, bigImageSize);
        imageView1.setLayoutParams(params1);
        leftLayout.addView(imageView1);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(VERTICAL);
        LayoutParams rightParams = new LayoutParams(stackImageSize, bigImageSize);
        // The left margin makes 716+12+352=1080 across at the sample sizes.
        rightParams.setMargins(spacing, 0, 0, 0);
        rightLayout.setLayoutParams(rightParams);
        this.addView(rightLayout);

        ImageView imageView2 = createImage(1);
        LayoutParams params2 = new LayoutParams(stackImageSize, stackImageSize);
        imageView2.setLayoutParams(params2);
        rightLayout.addView(imageView2);

        ImageView imageView3 = createImage(2);
        LayoutParams params3 = new LayoutParams(stackImageSize, stackImageSize);
        params3.setMargins(0, spacing, 0, 0);
        imageView3.setLayoutParams(params3);
        rightLayout.addView(imageView3);
    }

    /**
     * 两张的样式，1X2 中间有间隔
     */
    private void layoutTwo() {
        this.setOrientation(HORIZONTAL);
        addTwoImages(this, 0, 1);
    }

    /**
     * 将两张图放入容器中
     */
    private void addTwoImages(LinearLayout rowLayout, int left, int right) {
        ImageView imageView1 = createHalfImage(left);
        rowLayout.addView(imageView1);

        ImageView imageView2 = createHalfImage(right);
        rowLayout.addView(imageView2);
    }

    /**
     * 将三张图放入容器
     */
    private void addThreeImages(LinearLayout rowLayout, int left, int center, int right) {
        rowLayout.addView(createGridImage(left));
        rowLayout.addView(createGridImage(center));
        rowLayout.addView(createGridImage(right));
    }

    /**
     * 创建二等分布局的图片，
     */
    private ImageView createHalfImage(int position) {
        ImageView iv = createImage(position);
        LayoutParams params = new LayoutParams(halfImageSize, halfImageSize);
        // Positions 0 and 2 start rows in the two-, four- and seven-image layouts, so they get no
        // left margin; every other half image sits spacing away from its neighbour.
        if (position != 0 && position != 2)
            params.setMargins(spacing, 0, 0, 0);
        iv.setLayoutParams(params);

        return iv;
    }

    /**
     * 创建三等分布局图片
     *
     * @param position
     * @return
     */
    private ImageView createGridImage(int position) {

        ImageView iv = createImage(position);
        // Each case names the indices that open a row in that count's layout: for five, 2 starts
        // the three-image row; for eight, 2 and 5; for nine or more, 0, 3 and 6. Three thirds of
        // 352 plus two gaps of 12 give 1080.
        LayoutParams params = new LayoutParams(thirdImageSize, thirdImageSize);
        //每行设置一个子控件不应用左边距，但是不同行其他控件应用左边距
        if (imageUrls.size() == 5) {
            if (position != 2)
                params.setMargins(spacing, 0, 0, 0);
        } else if (imageUrls.size() == 6) {
            if (position != 0 && position != 3)
                params.setMargins(spacing, 0, 0, 0);
        } else if (imageUrls.size() == 7) {
            if (position != 4)
                params.setMargins(spacing, 0, 0, 0);
        } else if (imageUrls.size() == 8) {
            if (position != 2 && position != 5)
                params.setMargins(spacing, 0, 0, 0);
        } else if (imageUrls.size() >= 9) {
            if (position != 0 && position != 3 && position != 6)
                params.setMargins(spacing, 0, 0, 0);
        }
        iv.setLayoutParams(params);

        return iv;
    }

    /**
     * 创建图片
     */
    private ImageView createImage(int position) {
        ImageView iv = new ColorFilterImageView(context);
        // CENTER_CROP fills the fixed square set by the layout params and crops whatever doesn't
        // fit.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setAdjustViewBounds(false);
        iv.setOnClickListener(new ItemClickListener(position));
        iv.setBackgroundColor(Color.parseColor("#abb1b6"));

        // Each entry is appended to BuildConfig.baseUrl before loading.
        String url = imageUrls.get(position);
        ImageLoader2.displayImage(BuildConfig.baseUrl + url, iv);
        return iv;
    }

    /**
     * ItemClickListener reads the listener at click time, so it may be set before or after the
     * images are built.
     */
    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        itemClickListener = listener;

    }

    /**
     * Binds a fixed index to one ImageView and forwards clicks only while a listener is
     * registered.
     */
    private class ItemClickListener implements OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
