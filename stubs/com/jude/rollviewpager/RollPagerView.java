// Stand-in for RollViewPager (com.jude.rollviewpager) RollPagerView: a ViewPager whose taps report the page.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * There is no automatic paging and no dot hint here, unlike RollViewPager, which rolls the pages
 * on a timer and shows a page indicator.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private OnItemClickListener listener;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PagerAdapter adapter = pager.getAdapter();
                if (listener != null && adapter != null && adapter.getCount() > 0) {
                    int position = pager.getCurrentItem();
                    listener.onItemClick(adapter instanceof LoopPagerAdapter
                            ? position % ((LoopPagerAdapter) adapter).getRealCount() : position);
                }
                return false;
            }
        });
    }

    /** A looping adapter starts in the middle so the pages can be swiped either way. */
    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && adapter.getCount() > 1) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            pager.setCurrentItem(real * 1000, false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
