/*
 * Checks that BaseListAdapter creates a holder only when it gets no view to recycle, binds each
 * position's item through refreshHolderView, and gives the holder the parent's activity. The
 * anonymous adapter records every holder it creates, so the test can count createHolder calls and
 * check the activity each holder received.
 */
package cn.dratanix.chihuo.base;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    @Test
    public void getViewBindsItemAndReusesHolder() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<BaseViewHolder<String>> holders = new ArrayList<>();
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(Arrays.asList("a", "b")) {
            @Override
            public BaseViewHolder<String> createHolder() {
                BaseViewHolder<String> holder = new BaseViewHolder<String>() {
                    @Override
                    public View initHolderView() {
                        return new TextView(activity);
                    }

                    @Override
                    public void refreshHolderView(String data) {
                        ((TextView) holderView).setText(data);
                    }
                };
                // Recording each holder lets the test prove that createHolder ran only once.
                holders.add(holder);
                return holder;
            }
        };
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        assertEquals("a", ((TextView) first).getText().toString());
        // Passing the first view back as the recycled view must reuse it and its holder and bind
        // "b" into it.
        View second = adapter.getView(1, first, parent);
        assertSame(first, second);
        assertEquals("b", ((TextView) second).getText().toString());
        assertEquals(1, holders.size());
        // The holder's activity comes from the parent's context.
        assertSame(activity, holders.get(0).activity);
    }
}
