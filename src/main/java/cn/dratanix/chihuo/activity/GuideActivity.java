/*
 * Shows a three-page intro pager with a row of dots beneath it. initView builds one ImageView per
 * guide image and one grey dot per page. It measures the dot spacing after the first layout pass,
 * then moves a separate red dot by that spacing as pages scroll. The start button appears only on
 * the last page. Tapping it opens LoginActivity, closes the guide and records that the guide was
 * shown.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.util.DensityUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.view_pager)          ViewPager viewPager;
    @Bind(R.id.ll_point_group)      LinearLayout pointGroup;
    @Bind(R.id.view_red_point)      View redPoint;
    @Bind(R.id.btn_start)           Button startButton;
    private final String logTag = "GuideActivity";
    /**
     * One ImageView per page, created in initView and reused as the pager's page views.
     */
    private ArrayList<ImageView> guideImages;
    @Override public View createContentView() {
        View view = View.inflate(this, R.layout.activity_guide, null);
        ButterKnife.bind(this, view);
        return view;
    }
    private int pointDistance;      // 圆点之间的间距

    @Override public void initView() {
        int[] imageIds = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
        guideImages = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageIds[i]);
            guideImages.add(imageView);
            // Each dot is 10dp square, and every dot after the first gets a 10dp left margin.
            // Neighbouring dots therefore sit 20dp apart from left edge to left edge.
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_guide_point_default);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px
                    (10), DensityUtil.dip2px(10));
            if (i != 0) {
                params.leftMargin = DensityUtil.dip2px(10);
            }
            pointView.setLayoutParams(params);
            pointGroup.addView(pointView);
        }
        viewPager.setAdapter(new GuidePagerAdapter());

        // 获取第二个点和第一个点的距离
        redPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Dot positions are known only after layout, so the spacing is read here once, and the
            // listener removes itself so later layouts don't recompute it. This needs at least two
            // dots, which the three images supply.
            @Override public void onGlobalLayout() {
                redPoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                pointDistance = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
                LogUtil.e(logTag, "间距: " + pointDistance);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 红点随滑动进度按圆点间距移动
                int length = (int) ((position + positionOffset) * pointDistance);
                // The cast requires redPoint's parent to be a RelativeLayout. Example: halfway
                // from page 1 to page 2 with pointDistance 60, (1 + 0.5) * 60 = 90 px left margin.
                // Until onGlobalLayout has run, pointDistance is 0 and the dot does not move.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
                params.leftMargin = length;
                // 重新设置layoutparam
                redPoint.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {
                // With three images, only position 2 shows the button, and swiping back hides it
                // again.
                if (position == guideImages.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    @OnClick(R.id.btn_start)
    public void onStartClicked() {
        // 跳转到登录页面
        Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
        // The guide flag is written after finish(), which only schedules the close, so it is still
        // saved.
        startActivity(intent);
        finish();
        // 记录引导页已显示
        SpUtils.putBoolean("isGuideShowed", true);
    }

    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows the list, so adding an image id in initView adds a page.
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so this identity check
            // matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView objects are added and removed each time, so a page must leave its
            // container before being added again; destroyItem removes it.
            container.addView(guideImages.get(position));

            return guideImages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            container.removeView((ImageView) object);
        }
    }
}
