/*
 * Checks edge cases of small helpers. These cover JSON parsing of empty, cut or non-JSON input,
 * sleeping only for the time left, the regex filters, the random-int range, hour parsing, and
 * whether the gateway lookup returns.
 */
package com.obnerel.commonsurport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnerel.commonsurport.json.JSONUtils;
import com.obnerel.reader.bean.RNewResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The rules of the foundation helpers that can really fail. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    @Test
    public void jsonUtilsGivesNullOnEmptyOrBrokenInput() {
        assertNull(JSONUtils.fromJson(null, RNewResult.class));
        assertNull(JSONUtils.fromJson("", RNewResult.class));
        assertNull(JSONUtils.fromJson("{\"resultStatus\":tr", RNewResult.class));
        assertNull(JSONUtils.fromJson("<html>404</html>", RNewResult.class));
        assertTrue(JSONUtils.fromJson("{\"resultStatus\":true}", RNewResult.class).resultStatus);
    }

    @Test
    public void sleepNsecondSleepsOnlyTheRemainingTime() {
        long now = System.currentTimeMillis();
        // A start 800 ms ago with a 1000 ms target leaves 200 ms to sleep; the accepted window of
        // 190 to 700 ms allows for timer slack.
        SystemUitl.sleepNsecond(1000, now - 800, now);
        long slept = System.currentTimeMillis() - now;
        assertTrue("slept " + slept, slept >= 190 && slept < 700);

        now = System.currentTimeMillis();
        // A start 5000 ms ago is already past the 1000 ms target, so the call should return almost
        // at once.
        SystemUitl.sleepNsecond(1000, now - 5000, now);
        assertTrue(System.currentTimeMillis() - now < 500);
    }

    @Test
    public void regExUtilFilters() {
        assertEquals("小明", RegExUtil.filterManager(RegExUtil.filterSpaceText(" 管理员 小\u3000明\n")));
        assertEquals("Bob", RegExUtil.filterManager("AdminBob"));
        // The slash, colon, star, question mark and dot are removed, while the underscore and
        // hyphen stay.
        assertEquals("第1章_a-b", RegExUtil.filterSpecialStr("第1章/_a:-b*?."));
        assertTrue(RegExUtil.isPhoneNumber("13812345678"));
        // The 12 prefix is rejected, and so is the ten-digit number on the next line.
        assertFalse(RegExUtil.isPhoneNumber("12812345678"));
        assertFalse(RegExUtil.isPhoneNumber("1381234567"));
    }

    @Test
    public void mathUtilStaysInRange() {
        // Zero and negative bounds both give 0 instead of throwing.
        assertEquals(0, MathUtil.getRandomInt(0));
        assertEquals(0, MathUtil.getRandomInt(-5));
        boolean[] seen = new boolean[3];
        // Over 300 draws, the chance that one of three values never appears is about 3·(2/3)^300,
        // so seeing all three is practically certain.
        for (int i = 0; i < 300; i++) {
            int n = MathUtil.getRandomInt(3);
            assertTrue(n >= 0 && n < 3);
            seen[n] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void getDateReadsTheHourIn24HourForm() {
        Calendar c = Calendar.getInstance();
        c.setTime(StringUtil.getDate("2010-03-08 12:30:00"));
        // HOUR_OF_DAY counts 0 to 23, so 12 shows that "12:30" is read as noon.
        assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
    }

    /** Where an elevated shell starts (su here, as root), it ends once its input is closed. */
    @Test
    public void defaultGatewayIpReturns() throws Exception {
        // A daemon thread with a ten-second join lets a hung shell fail the assertion without
        // keeping the JVM alive.
        Thread t = new Thread(PhoneParams::getDefaultGatewayIp);
        t.setDaemon(true);
        t.start();
        t.join(10000);
        assertFalse(t.isAlive());
    }
}
