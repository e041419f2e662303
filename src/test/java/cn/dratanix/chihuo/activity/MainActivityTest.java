/*
 * Drives the main screen through the test phone. Each shortcut-menu entry is opened in turn, and
 * the test checks the screen it lands on, the title and record type it hands over, and that the
 * menu popup has closed again. A second test checks that tapping a tab leaves only that tab's
 * fragment visible.
 */
package cn.dratanix.chihuo.activity;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.config.AppConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends JobTest {

    @Test
    public void eachShortcutMenuEntryOpensItsScreenAndClosesTheMenu() throws Exception {
        startLoggedIn();
        String[] entries = {"ll_shortcut_breakfast", "ll_shortcut_lunch", "ll_shortcut_supper", "ll_shortcut_add_food",
                "ll_person_walk", "ll_shortcut_body_weight", "ll_shortcut_write_new_moment"};
        Class<?>[] screens = {AddFoodActivity.class, AddFoodActivity.class, AddFoodActivity.class, AddFoodActivity.class,
                AddSportActivity.class, BodyWeightDetailActivity.class, WriteNewMomentActivity.class};
        // The last three entries pass no topTitle extra, so getStringExtra gives null and the null
        // expected value matches.
        String[] titles = {"添加食物（早）", "添加食物（午）", "添加食物（晚）", "加餐", null, null, null};
        String[] types = {"早餐", "午餐", "晚餐", "加餐", "运动"};
        for (int k = 0; k < entries.length; k++) {
            phone.steps("tap ib_shortcut_menu", "tap " + entries[k]);
            assertEquals(titles[k], phone.top().getIntent().getStringExtra("topTitle"));
            // types is shorter than entries, so the record type is checked only for the first five
            // entries: the four meal entries and the walk entry.
            if (k < types.length) {
                assertEquals(types[k], AppConfig.AddFoodConfig.recordType);
            }
            shows(screens[k], MainActivity.class);
            // The cast only succeeds once the back step inside shows has brought MainActivity back
            // to the top.
            assertFalse(((MainActivity) phone.top()).getShortCutMenuPopup().isShowing());
        }
    }

    @Test
    public void theTabsShowOneFragmentAtATime() throws Exception {
        startLoggedIn();
        phone.step("tap rb_main_shopping");
        MainActivity main = (MainActivity) phone.top();
        // Fragment index 2 is taken as the shopping tab and index 0 as the first tab, so these
        // checks depend on the order in which the fragments were added.
        assertTrue(main.getSupportFragmentManager().getFragments().get(2).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }
}
