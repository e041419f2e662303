/*
 * A ListView that grows to the height of all its items instead of scrolling internally, so it can
 * sit inside another scrolling container; the width measurement is passed through unchanged.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }



    /**
     * 解决方法: 根据测量模式重新设置高度，那么View高度就根据子View的高度决定了,也即wrap_content
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The large AT_MOST bound fits within the MeasureSpec size field and makes ListView
        // measure every child and add their heights into its own.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
