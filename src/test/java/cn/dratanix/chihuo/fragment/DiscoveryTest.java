/*
 * Walks the discovery tab: its three pages, the notices and writing buttons, the picks page's
 * banner, articles, hot topics and entries, and the topic list. The showsArticle helper checks
 * both the article screen and the URL its web view loaded. The community helpers from the base
 * class open the tab as a user, post moments and pick topics.
 */
package cn.dratanix.chihuo.fragment;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.activity.ArticleDetailActivity;
import cn.dratanix.chihuo.activity.NearbyActivity;
import cn.dratanix.chihuo.activity.NewMessageActivity;
import cn.dratanix.chihuo.activity.SubjectActivity;
import cn.dratanix.chihuo.activity.TopicActivity;
import cn.dratanix.chihuo.activity.TopicMomentActivity;
import cn.dratanix.chihuo.activity.WriteNewMomentActivity;
import cn.dratanix.chihuo.phone.Phone;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoveryTest extends CommunityTest {

    /** The article screen shows the given page. */
    private void showsArticle(Phone phone, int id) {
        assertTrue(phone.top() instanceof ArticleDetailActivity);
        // The expected URL is the build's base URL plus api/subject_detail/ and the id.
        assertEquals(BuildConfig.baseUrl + "api/subject_detail/" + id, shadowOf((WebView) phone.find("webView_article_detail")).getLastLoadedUrl());
    }

    @Test
    public void theDiscoveryTabShowsItsThreePagesAndOpensNoticesAndWriting() throws Exception {
        Phone phone = discovery(user());
        ViewPager pages = (ViewPager) phone.find("vp_discovery_content");
        assertEquals(3, pages.getAdapter().getCount());
        // Joining the three titles checks them all, in order, with one assert.
        assertEquals("吃货圈精选交友", "" + pages.getAdapter().getPageTitle(0) + pages.getAdapter().getPageTitle(1) + pages.getAdapter().getPageTitle(2));
        assertEquals(0, pages.getCurrentItem());
        phone.step("tap ib_chat");
        assertTrue(phone.top() instanceof NewMessageActivity);
        // The default is true, so false means the extra was passed as false.
        assertFalse(phone.top().getIntent().getBooleanExtra("isGetNewMessage", true));
        phone.steps("back", "tap ib_write_moment");
        assertTrue(phone.top() instanceof WriteNewMomentActivity);
    }

    @Test
    public void thePicksPageOpensItsBannerArticlesHotTopicsAndEntries() throws Exception {
        Phone phone = discovery(user());
        phone.step("swipe vp_discovery_content");
        // The banner's inner pager is its first child, and clicking its first page opens article
        // 1.
        ViewPager banner = (ViewPager) ((ViewGroup) phone.find("banner")).getChildAt(0);
        banner.getChildAt(0).performClick();
        phone.step("wait 10");
        showsArticle(phone, 1);
        // The first back closes the page's waiting dialog (no page-finished event under the host).
        phone.steps("back", "back", "item nslv_article 1");
        showsArticle(phone, 2);
        phone.steps("back", "back", "item nslv_hot_topic 0");
        assertTrue(phone.top() instanceof TopicMomentActivity);
        phone.steps("back", "tap ll_subject");
        assertTrue(phone.top() instanceof SubjectActivity);
        phone.steps("item recycler_view 3");
        showsArticle(phone, 3);
        // Three backs close the article's dialog, the article and the subject list.
        phone.steps("back", "back", "back", "tap ll_nearby");
        assertTrue(phone.top() instanceof NearbyActivity);
    }

    @Test
    public void theTopicListOpensTheMomentsOfATopic() throws Exception {
        JsonObject b = user();
        // Another user posts a moment tagged with the topic; it should be the first moment in that
        // topic.
        int sid = post(b, "#减脂餐#鸡胸肉沙拉");
        Phone phone = discovery(user());
        phone.steps("swipe vp_discovery_content", "tap ll_topic");
        assertTrue(phone.top() instanceof TopicActivity);
        topic("减脂餐");
        assertTrue(phone.top() instanceof TopicMomentActivity);
        assertEquals(sid, moments(phone, "recycler_view").get(0).sid);
    }
}
