package cn.dratanix.chihuo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

/** Steps the diet and sport jobs share: swipe-menu buttons, list rows, diary entries made on the back end. */
public abstract class DietJobTest extends JobTest {

    /** The texts of a shown list row, joined by " | ". */
    protected String row(String listId, int n) {
        ListView list = (ListView) phone.find(listId);
        phone.step("screen");
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        return texts(list instanceof SwipeMenuListView ? ((ViewGroup) row).getChildAt(0) : row);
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

    /** Logs grams of a food of the table to a meal (etype "1早餐".."4加餐") of the day, as the amount screen does. */
    protected JsonObject eat(JsonObject user, int foodId, String etype, int grams, String date) throws Exception {
        return call("api/dayEatIn", "{\"token\":\"" + token(user) + "\",\"foodId\":" + foodId
                + ",\"fromTable\":\"2\",\"foodName\":\"" + server.store.find("foods", foodId).get("foodName").getAsString()
                + "\",\"etype\":\"" + etype + "\",\"weight\":" + grams + ",\"eatDate\":\"" + date + "\"}");
    }
}
