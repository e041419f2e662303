/*
 * Drives the shop screens end to end on a simulated phone against the in-process test server,
 * checking screen text, toasts and the cart, order and user rows the server keeps. The shop helper
 * creates a fresh user, can post an address for them, starts the app as that user and opens the
 * shop tab. The user field it sets is what lastOrder and lines filter on, so those helpers only
 * work after shop runs or after a test sets user itself. PayTask's answer is switched with
 * setPaidForTest, and the @After method sets it back to unpaid so a paid test cannot change the
 * next one.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;

import com.alipay.sdk.app.PayTask;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop jobs: shop home, goods of a category, product detail and spec, cart, confirm the order and pay. */
public class ShopTest extends JobTest {

    /**
     * The current test's user; lastOrder and lines select server rows by its uid.
     */
    private JsonObject user;

    @After
    public void unpaid() {
        // Puts the payment answer back to unpaid after each test, because paidOrderWithRice...
        // sets it to paid.
        PayTask.setPaidForTest(false);
    }

    /** A new user on the shop tab; with an address, it is theirs on the back end (and so the default). */
    private Phone shop(boolean withAddress) throws Exception {
        user = user();
        if (withAddress) {
            // The address is posted before startAs, so it already exists on the back end when the
            // app starts.
            as(user, "api/addShopAddress?phone=13800138000&username=%E6%9D%8E%E5%9B%9B&area=%E5%8C%97%E4%BA%AC&address=1&post_id=100000");
        }
        return startAs(user).step("tap rb_main_shopping");
    }

    private JsonObject lastOrder() {
        // The last row for the user is taken as the newest order; with no orders the get below
        // throws, so call this only after a submit.
        List<JsonObject> orders = server.store.where("orders", "uid", uid(user));
        return orders.get(orders.size() - 1);
    }

    private List<JsonObject> lines() {
        // One row per cart line of the user, as stored on the server.
        return server.store.where("carts", "uid", uid(user));
    }

    /** Taps the view of the given id in the cart row that holds the text, scrolled into view; returns that view. */
    private View tapInRow(String text, String id) {
        ListView list = (ListView) phone.find("expandable_listView");
        // A ListView only builds views for rows on screen, so it is scrolled one position at a
        // time until a row with the text is laid out or every position has been selected; each 50
        // ms wait lets layout run before the next check.
        for (int shown = 0; rowWith(list, text) == null && shown < list.getCount(); shown++) {
            list.setSelection(shown);
            phone.step("wait 50");
        }
        // The view is clicked directly, and the 100 ms wait gives the row time to update before
        // the caller reads totals or counts.
        View v = inRow(text, id);
        v.performClick();
        phone.step("wait 100");
        return v;
    }

    /** Submits the order with Alipay and waits for the payment's answer (a toast), which comes from its own thread. */
    private void pay() throws InterruptedException {
        // Counting toasts before the submit lets the wait below react only to the toast this
        // payment causes.
        int toasts = ShadowToast.shownToastCount();
        phone.steps("tap ll_select_zhifubao", "tap tv_commit_order");
        // The payment answers on another thread, so a plain step could return before it; the zero
        // wait afterwards lets the phone run what the answer queued.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        phone.step("wait 0");
    }

    private static void touch(View v, int action, float x) {
        // One pointer at (x, 10) with the same down time and event time; y is fixed because only
        // horizontal position matters here. The event is recycled once the synchronous dispatch
        // returns.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void shopHomeShowsHotGoodsAndCategoriesWhoseBannerGoodsAndDragOpenTheirScreens() throws Exception {
        shop(false);
        LinearLayout hot = (LinearLayout) phone.find("ll_container");
        // Three hot goods are expected in the container.
        assertEquals(3, hot.getChildCount());
        assertEquals("代餐", text("tv_category"));
        phone.step("tap 蛋白棒");
        assertTrue(phone.top() instanceof CommodityDetailActivity);
        assertEquals("¥29.90", text("tv_commodity_detail_price"));
        phone.step("back");
        View banner = phone.find("banner");
        // A down and an up at the same x make a tap, which opens the banner's good.
        touch(banner, MotionEvent.ACTION_DOWN, 10);
        touch(banner, MotionEvent.ACTION_UP, 10);
        phone.step("wait 100");
        assertEquals("瑜伽垫", text("tv_commodity_name"));
        phone.step("back");
        ViewGroup drag = (ViewGroup) phone.find("drag_recycler_view");
        // The first child is scrolled far to the right (10000 px is past its content), and then
        // the drag from x 300 to 20 pulls further left; the test expects this to open the
        // category's goods screen.
        drag.getChildAt(0).scrollTo(10000, 0);
        touch(drag, MotionEvent.ACTION_DOWN, 300);
        touch(drag, MotionEvent.ACTION_MOVE, 200);
        touch(drag, MotionEvent.ACTION_MOVE, 20);
        touch(drag, MotionEvent.ACTION_UP, 20);
        phone.step("wait 100");
        assertTrue(phone.top() instanceof TypeCommodityActivity);
    }

    @Test
    public void moreOfACategoryListsItsGoodsTenAtATime() throws Exception {
        // the snacks, the second category, first on screen at the end of the page
        shop(false).steps("end recycler_view", "tap tv_more");
        assertTrue(phone.top() instanceof TypeCommodityActivity);
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        RecyclerView.Adapter goods = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The first page holds ten goods; scrolling to the end must load the rest until the count
        // equals every stored good with type_id 2.
        assertEquals(10, goods.getItemCount());
        phone.step("end recycler_view");
        assertEquals(server.store.where("shopGoods", "type_id", 2).size(), goods.getItemCount());
    }

    @Test
    public void detailAddsTheChosenSpecAndAmountToTheCartAndTheBadgeCountsTheLines() throws Exception {
        shop(false).step("tap 瑜伽垫");
        // The badge has no id, so it is found as the second child of the cart icon's parent.
        View badge = ((ViewGroup) phone.find("iv_bottom_to_shopping_cart").getParent()).getChildAt(1);
        assertFalse(badge.isShown());
        phone.steps("tap tv_add_to_shopping_cart", "tap 紫色", "tap bt_confirm");
        // Purple is not accepted as a chosen spec, so confirming is refused with the spec toast.
        assertEquals("请选择商品规格", phone.toast);
        phone.steps("tap 蓝色", "tap btn_add", "tap btn_subtract");
        // Add then subtract returns the amount to 1, where subtract is disabled, so an amount
        // never drops below one.
        assertEquals("1", text("tv_count"));
        assertFalse(phone.find("btn_subtract").isEnabled());
        phone.steps("tap btn_add", "tap bt_confirm");
        assertEquals("添加成功", phone.toast);
        assertTrue(phone.top() instanceof CommodityDetailActivity);
        // Two of one good is a single line, and the badge counts lines, so it shows 1.
        assertEquals("1", ((TextView) badge).getText().toString());
        assertTrue(badge.isShown());
        JsonObject line = lines().get(0);
        assertEquals(2, line.get("attribute_id").getAsInt());
        assertEquals(2, line.get("num").getAsInt());
        phone.step("tap ll_bottom_to_shopping_cart");
        assertEquals("购物车(1)", text("tv_top_title"));
    }

    @Test
    public void cartTwoAt25AndOneAt10SettleTo60PlusFreightAfterDeletingAndChangingAmounts() throws Exception {
        user = user();
        // Three cart lines are seeded through the API before the app starts, so the cart screen
        // loads them from the server.
        for (String good : new String[]{"num=2&shop_id=4", "num=1&shop_id=6", "num=1&shop_id=1"}) {
            as(user, "api/addShopCart?" + good);
        }
        startAs(user).steps("tap rb_main_shopping", "tap 燕麦代餐粉", "tap ll_bottom_to_shopping_cart", "tap btn_settle");
        assertEquals("亲，先选择商品！", phone.toast);
        phone.step("tap iv_select_all");
        assertEquals("合计：￥99.9", text("tv_count_money"));
        // The category header's edit button puts its rows into edit mode, which shows their delete
        // buttons.
        tapInRow("代餐", "tvEdit");
        tapInRow("燕麦代餐粉", "tvDel");
        phone.step("tap 确定");
        assertEquals("删除成功", phone.toast);
        assertEquals("购物车(2)", text("tv_top_title"));
        tapInRow("运动器材", "tvEdit");
        // Reduce takes the rope from 2 to 1 and is then disabled. The total becomes 25 + 10 = 35,
        // and adding one back gives 2 × 25 + 10 = 60.
        assertFalse(tapInRow("跳绳", "ivReduce").isEnabled());
        assertEquals("合计：￥35.0", text("tv_count_money"));
        tapInRow("跳绳", "ivAdd");
        assertEquals("合计：￥60.0", text("tv_count_money"));
        assertEquals(2, lines().size());
        assertEquals(2, lines().get(0).get("num").getAsInt());
        phone.step("tap btn_settle");
        assertTrue(phone.top() instanceof ConfirmIndentActivity);
        // Settling adds 10 freight: 60 + 10 = 70.
        assertEquals("快递 运费¥10.00", text("tv_express"));
        assertEquals("总价格：¥ 70.0", text("tv_total_price"));
    }

    @Test
    public void buyNowWithTheUnpaidAnswerLeavesTheOrderUnpaidOnTheConfirmScreen() throws Exception {
        shop(true).steps("tap 燕麦代餐粉", "tap tv_buy", "tap bt_confirm");
        assertEquals("总价格：¥ 49.9", text("tv_total_price"));
        assertEquals("李四", text("tv_recipient"));
        // The typed message is stored as the order's user_word.
        phone.step("type et_message 周末送");
        pay();
        assertEquals("支付失败", phone.toast);
        assertTrue(phone.top() instanceof ConfirmIndentActivity);
        // A failed payment still leaves an order row, with status unpaid.
        assertEquals("unpaid", lastOrder().get("status").getAsString());
        assertEquals("周末送", lastOrder().get("user_word").getAsString());
        assertEquals(49.9, lastOrder().get("pay_price").getAsDouble(), 0);
    }

    @Test
    public void paidOrderWithRiceShowsItsSummaryAndDialsTheServiceNumber() throws Exception {
        shop(true);
        // Rice is written straight into the store after the app has started, and the confirm
        // screen reads it when it opens.
        server.store.find("users", uid(user)).addProperty("rice", 5000);
        phone.steps("tap 烤海苔", "tap tv_buy", "tap bt_confirm", "tap sb_freight");
        // With the sb_freight switch on, the total is 11.4. Paying then leaves 3860 of the 5000
        // rice, a difference of 1140.
        assertEquals("总价格：¥ 11.4", text("tv_total_price"));
        PayTask.setPaidForTest(true);
        pay();
        assertTrue(phone.top() instanceof PaySuccessActivity);
        assertEquals("¥11.4", text("tv_real_price"));
        assertEquals(lastOrder().get("order_num").getAsString(), text("tv_order_number"));
        assertEquals(11.4, lastOrder().get("pay_price").getAsDouble(), 0);
        assertEquals(3860, server.store.find("users", uid(user)).get("rice").getAsInt());
        phone.find("ll_contact_us").performClick();
        // getNextStartedActivity captures the dial intent without launching any dialer.
        Intent dial = shadowOf(phone.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02512345678", dial.getDataString());
    }

    @Test
    public void submittingWithoutAnAddressAsksForOne() throws Exception {
        shop(false).steps("tap 燕麦代餐粉", "tap tv_buy", "tap bt_confirm", "tap ll_select_zhifubao", "tap tv_commit_order");
        assertEquals("请填写收货地址", phone.toast);
        // The refusal comes before anything is sent, so no order row exists.
        assertTrue(server.store.where("orders", "uid", uid(user)).isEmpty());
    }
}
