package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.phone.Phone;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shipping address jobs, reached from the order confirmation: add with the region picker, pick, edit, default, delete. */
public class ShippingAddressTest extends JobTest {

    /**
     * Set by confirm and read by addresses(), so confirm must run first.
     */
    private JsonObject user;

    /** A new user with addresses of these names (the first is the default) on the order confirmation of a good. */
    private Phone confirm(String... names) throws Exception {
        user = user();
        for (String name : names) {
            // Adds each address through the API in the order given, with the same phone, area,
            // address and post code.
            as(user, "api/addShopAddress?phone=13800138000&username=" + URLEncoder.encode(name, "UTF-8") + "&area=A&address=1&post_id=100000");
        }
        // Buys the named good from the shopping tab and confirms it, ending on the order
        // confirmation screen.
        return startAs(user).steps("tap rb_main_shopping", "tap 燕麦代餐粉", "tap tv_buy", "tap bt_confirm");
    }

    private List<JsonObject> addresses() {
        // The user's address rows as the server stores them; the tests index them in the order of
        // creation.
        return server.store.where("addresses", "uid", uid(user));
    }

    private void tap(View v) {
        // Clicks the view itself, since rows are reached by inRow rather than by a step, then
        // waits for the reply.
        v.performClick();
        phone.step("wait 100");
    }

    @Test
    public void addWithTheRegionPickerAndPickItForTheOrder() throws Exception {
        confirm().step("tap ll_empty_address");
        // With no addresses the list screen shows its empty view.
        assertTrue(phone.find("ll_no_address").isShown());
        phone.steps("tap btn_add_address", "tap rl_receiver_area", "item lv_address_choose1 0", "item lv_address_choose2 0",
                "item lv_address_choose3 1");
        assertEquals("广东省 广州市 海珠区", text("tv_receiver_area2"));
        phone.steps("type et_receiver_name 张三", "type et_receiver_phone 12345", "type et_receiver_address 中山路1号",
                "tap btn_add_address");
        // 12345 is not accepted as a phone number, so nothing is added.
        assertEquals("请填写正确的手机号码", phone.toast);
        // Typing replaces the wrong number, and the same add button is pressed again.
        phone.steps("type et_receiver_phone 13800138000", "tap btn_add_address");
        assertEquals("添加成功", phone.toast);
        // The only address becomes the default.
        assertTrue(((CheckBox) phone.find("cb_default")).isChecked());
        // Item 1 picks the sole address, so positions here are one past the address's place among
        // the addresses.
        phone.step("item recycler_view 1");
        assertTrue(phone.top() instanceof ConfirmIndentActivity);
        assertEquals("广东省 广州市 海珠区中山路1号", text("tv_shipping_address"));
        // The wait lets the order request finish before the stored orders are read.
        phone.steps("tap ll_select_zhifubao", "tap tv_commit_order", "wait 300");
        List<JsonObject> orders = server.store.where("orders", "uid", uid(user));
        // The order keeps a copy of the address, read here by its username field.
        assertEquals("张三", orders.get(0).getAsJsonObject("address").get("username").getAsString());
    }

    @Test
    public void deletingTheDefaultMakesAnotherDefaultAndClearsItFromTheOrder() throws Exception {
        confirm("李四", "王五", "赵六").step("tap ll_select_shipping_address");
        assertTrue(((CheckBox) inRow("李四", "cb_default")).isChecked());
        tap(inRow("李四", "tv_delete"));
        phone.step("tap 确定");
        assertEquals("删除成功", phone.toast);
        assertEquals("王五", addresses().get(0).get("username").getAsString());
        // Deleting the default makes the next remaining address, 王五, the default on the server.
        assertEquals(1, addresses().get(0).get("is_defult").getAsInt());
        phone.step("back");
        assertTrue(phone.find("ll_empty_address").isShown());
        // The deleted address was the one on the order, so its recipient is cleared and the empty
        // view shows.
        assertEquals("", ((TextView) phone.top().findViewById(R.id.tv_recipient)).getText().toString());
        phone.step("tap ll_empty_address");
        assertTrue(((CheckBox) inRow("王五", "cb_default")).isChecked());
        tap(inRow("赵六", "cb_default"));
        assertEquals("设置成功", phone.toast);
        assertFalse(((CheckBox) inRow("王五", "cb_default")).isChecked());
        // After 赵六 is made default, the second stored row is the default and the first is not;
        // only one default is kept.
        assertEquals(1, addresses().get(1).get("is_defult").getAsInt());
        assertEquals(0, addresses().get(0).get("is_defult").getAsInt());
        // Item 2 is 赵六, the second of the two remaining addresses.
        phone.step("item recycler_view 2");
        assertEquals("赵六", text("tv_recipient"));
    }

    @Test
    public void aDefaultThatTheServerRefusesClosesTheWaitingDialog() throws Exception {
        confirm("李四", "王五").step("tap ll_select_shipping_address");
        // Removes 王五's row from the server's store, so setting it as the default fails on the
        // server.
        server.store.table("addresses").remove(addresses().get(1));
        tap(inRow("王五", "cb_default"));
        // Even after the server refuses, the waiting dialog must not stay on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editingAnAddressShowsTheChangeInTheList() throws Exception {
        confirm("李四").step("tap ll_select_shipping_address");
        tap(inRow("李四", "tv_edit"));
        assertEquals("李四", text("et_receiver_name"));
        phone.steps("type et_receiver_name 李四四", "tap btn_add_address");
        assertEquals("修改成功", phone.toast);
        assertTrue(phone.top() instanceof ShippingAddressActivity);
        // The edited row is found by its new name.
        assertEquals("李四四", ((TextView) inRow("李四四", "tv_recipient")).getText().toString());
        assertEquals("李四四", addresses().get(0).get("username").getAsString());
        // Fields that were not edited keep their values: the post code is still the 100000 it was
        // created with.
        assertEquals(100000, addresses().get(0).get("post_id").getAsInt());
    }
}
