/*
 * Checks two custom layouts built in code: a SwipeToLoadLayout wrapping a two-row list and driven
 * by vertical drags, and a TagFlowLayout with three tags tapped at a child's centre. Both tests
 * send touches through dispatchTouchEvent so that the layouts' interception applies. They then
 * idle the main looper so posted work finishes.
 */
package cn.dratanix.chihuo.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.dratanix.chihuo.view.flowlayout.FlowLayout;
import cn.dratanix.chihuo.view.flowlayout.TagAdapter;
import cn.dratanix.chihuo.view.flowlayout.TagFlowLayout;
import cn.dratanix.chihuo.view.flowlayout.TagView;
import cn.dratanix.chihuo.view.swipetoloadlayout.OnLoadMoreListener2;
import cn.dratanix.chihuo.view.swipetoloadlayout.OnRefreshListener2;
import cn.dratanix.chihuo.view.swipetoloadlayout.SwipeToLoadLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A fixed exact size of 480×800 gives the drags below known room.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * The first y is the down, the last is the up and any between are moves, all at x and 20 ms
     * apart. Two y values therefore make a tap with no movement.
     */
    private static void touch(View view, float x, float... ys) {
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, i * 20, action, x, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Each event is recycled after dispatch because MotionEvent.obtain draws from a pool.
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeToLoadLayoutRefreshesOnPullDownAndLoadsMoreOnPullUpOnce() {
        SwipeToLoadLayout swipeLayout = new SwipeToLoadLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        swipeLayout.addView(list);
        final int[] calls = new int[2];
        swipeLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        layout(swipeLayout);

        // Down at 100, drag through 300 to 500 and lift at 500: a 400 px pull down starts one
        // refresh.
        touch(swipeLayout, 100, 100, 300, 500, 500);
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        // While the first refresh is still running, a second pull does not call the listener
        // again.
        touch(swipeLayout, 100, 100, 300, 500, 500);
        assertEquals(1, calls[0]);

        // Ending the refresh and laying out again returns the layout to rest, so a pull up can
        // start.
        swipeLayout.setRefreshing(false);
        layout(swipeLayout);
        // The reverse drag pulls up from the bottom of the short list and loads more once, leaving
        // the refresh count alone.
        touch(swipeLayout, 100, 500, 300, 100, 100);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        // The load is never ended, so a repeated pull adds no call.
        touch(swipeLayout, 100, 500, 300, 100, 100);
        assertEquals(1, calls[1]);
    }

    @Test
    public void tagFlowLayoutReportsTappedPositionAndChecksThatTag() {
        TagFlowLayout tagLayout = new TagFlowLayout(context);
        tagLayout.setAdapter(new TagAdapter<String>(Arrays.asList("早餐", "午餐", "晚餐")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = new TextView(context);
                view.setText(s);
                return view;
            }
        });
        final int[] clicked = {-1};
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                clicked[0] = position;
                return true;
            }
        });
        // The layout is set as an activity's content so that it is measured and its tag views get
        // positions for the tap.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(tagLayout);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tag starts checked, so the tap has to move the check.
        tagLayout.setFirstSelected();

        View second = tagLayout.getChildAt(1);
        // Down and up at the centre of the second tag, with no move in between.
        touch(tagLayout, (second.getLeft() + second.getRight()) / 2f, (second.getTop() + second.getBottom()) / 2f,
                (second.getTop() + second.getBottom()) / 2f);
        assertEquals(1, clicked[0]);
        assertTrue(((TagView) second).isChecked());
        // Checking the second tag unchecks the first, so only one tag is checked at a time.
        assertEquals(false, ((TagView) tagLayout.getChildAt(0)).isChecked());
    }
}
