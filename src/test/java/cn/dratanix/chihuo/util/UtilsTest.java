/*
 * Unit checks for three helpers: reading fields from a JSON reply body, decimal money arithmetic
 * on strings, and relative time labels.
 */
package cn.dratanix.chihuo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void jsonReadsEnvelopeKeys() {
        String body = "{\"code\":0,\"status_code\":\"07000\",\"msg\":12}";
        assertEquals("07000", JsonUtil.getString(body, "status_code"));
        assertEquals(12, JsonUtil.getInt(body, "msg"));
        // A missing key reads as 0 through getInt and as null through getValue.
        assertEquals(0, JsonUtil.getInt(body, "days"));
        assertNull(JsonUtil.getValue(body, "token"));
    }

    @Test
    public void cartMoneyIsExact() {
        // 0.1 + 0.2 must come out as exactly 0.3, which plain double addition does not give.
        assertEquals("0.3", ArithUtil.add("0.1", "0.2"));
        // 19.9 × 3 = 59.7, and adding 0.1 gives 59.8.
        assertEquals("59.8", ArithUtil.add(ArithUtil.mul("19.9", "3"), "0.1"));
    }

    @Test
    public void relativeTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // The extra second keeps the age just past the whole minute or hour, so a little drift
        // between now and the call cannot push it below.
        assertEquals("5分钟前", TimeUtils.getRelativeTime(format.format(new Date(now - 5 * 60000 - 1000))));
        assertEquals("3小时前", TimeUtils.getRelativeTime(format.format(new Date(now - 3 * 3600000L - 1000))));
        // A date older than these ranges is shown as the bare date.
        assertEquals("2016-05-04", TimeUtils.getRelativeTime("2016-05-04 10:00:00"));
    }
}
