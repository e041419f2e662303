// Stand-in for NavigationTabStrip (com.gigamole.navigationtabstrip): tab titles in a row with the selected one
// underlined; linked to a ViewPager both ways (titles default to the pager's page titles).
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NavigationTabStrip extends View {

    private String[] titles = new String[0];
    private int tabIndex;
    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    /**
     * Titles, colors and text size here are fixed or taken from the pager, and no XML attributes
     * are read, whereas the library reads titles, colors and sizes from its own attributes.
     */
    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * This is private and does not animate here, while the library offers setting the tab index
     * publicly and animates the indicator.
     */
    private void setTabIndex(int index) {
        tabIndex = index;
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (titles.length == 0 && viewPager.getAdapter() != null) {
            titles = new String[viewPager.getAdapter().getCount()];
            for (int i = 0; i < titles.length; i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                titles[i] = title == null ? "" : title.toString();
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabIndex(position);
            }
        });
        setTabIndex(viewPager.getCurrentItem());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && titles.length > 0) {
            setTabIndex(Math.min(titles.length - 1, (int) (event.getX() * titles.length / getWidth())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / Math.max(1, titles.length);
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(i == tabIndex ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(titles[i], width * i + width / 2, y, paint);
        }
        paint.setColor(Color.DKGRAY);
        float line = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(width * tabIndex + width / 4, getHeight() - line, width * tabIndex + width * 3 / 4, getHeight(), paint);
    }
}
