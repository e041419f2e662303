package cn.dratanix.chihuo.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Steps the diet and sport jobs share: finger drags, swipe-menu buttons, list rows, diary entries made on the back end. */
public abstract class DietJobTest extends JobTest {

    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** A slow finger drag across the view (no fling), then the view settles. */
    protected void drag(String id, float dx, float dy) {
        View v = phone.find(id);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 200, MotionEvent.ACTION_MOVE, x + dx * k / 10, y + dy * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3010, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        phone.step("wait 500");
    }

    /** A finger tap dx px left of the view's right edge, halfway down. */
    protected void tapFromRight(String id, float dx) {
        View v = phone.find(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() - dx, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() - dx, v.getHeight() / 2f, 0));
        phone.step("wait 100");
    }

    /** The texts of a shown list row, joined by " | ". */
    protected String row(String listId, int n) {
        ListView list = (ListView) phone.find(listId);
        phone.step("screen");
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        return texts(list instanceof SwipeMenuListView ? ((ViewGroup) row).getChildAt(0) : row, new StringBuilder()).toString();
    }

    protected int rows(String listId) {
        return ((ListView) phone.find(listId)).getAdapter().getCount();
    }

    /** Taps a button of a row's swipe menu, as after swiping the row open. */
    protected void menu(String listId, int n, String title) {
        row(listId, n);
        ListView list = (ListView) phone.find(listId);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getChildAt(n - list.getFirstVisiblePosition())).getChildAt(1);
        for (int k = 0; k < buttons.getChildCount(); k++) {
            if (title.equals(((TextView) buttons.getChildAt(k)).getText().toString())) {
                buttons.getChildAt(k).performClick();
            }
        }
        phone.step("screen");
    }

    protected static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    protected static StringBuilder texts(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                texts(((ViewGroup) v).getChildAt(k), sb);
            }
        }
        return sb;
    }

    /** Logs grams of a food of the table to a meal (etype "1早餐".."4加餐") of the day, as the amount screen does. */
    protected JsonObject eat(JsonObject user, int foodId, String etype, int grams, String date) throws Exception {
        return call("api/dayEatIn", "{\"token\":\"" + user.get("token").getAsString() + "\",\"foodId\":" + foodId
                + ",\"fromTable\":\"2\",\"foodName\":\"" + server.store.find("foods", foodId).get("foodName").getAsString()
                + "\",\"etype\":\"" + etype + "\",\"weight\":" + grams + ",\"eatDate\":\"" + date + "\"}");
    }
}
