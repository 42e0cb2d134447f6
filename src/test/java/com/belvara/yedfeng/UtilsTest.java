/*
 * Unit tests of Utils: the time string round trip and second difference, formatTime, the ad-free
 * window check per banner slot, and the fast double-click guard.
 */
package com.belvara.yedfeng;

import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.Utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static com.belvara.yedfeng.AppTestBase.adFree;
import static com.belvara.yedfeng.AppTestBase.idle;
import static com.belvara.yedfeng.AppTestBase.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends AppTestBase {
    @Test
    public void timeStringRoundTripAndSecondDifference() {
        Calendar now = Calendar.getInstance();
        // Zeroing milliseconds keeps the round trip exact, since the string holds whole seconds: 1
        // h 2 min 5 s = 3600 + 120 + 5 = 3725 s.
        now.set(Calendar.MILLISECOND, 0);
        String target = Utils.curTimeAdd(now, (1 * 3600 + 2 * 60 + 5) * 1000);
        assertEquals(3725, Utils.getTimeDiffSecond(now.getTime(), Utils.strToDate(target)));
        // Adding 999 ms to a time at .000 gives the same string, which shows milliseconds are
        // dropped.
        assertEquals(Utils.curTimeAdd(now, 0), Utils.curTimeAdd(now, 999));
        assertNull(Utils.strToDate(""));
    }

    @Test
    public void formatTimeWithAndWithoutHours() {
        // 3725 s gives 1 h, 2 min and 5 s; without hours the minutes run past 59, so 3725 / 60 =
        // 62 rem 5 gives 62:05.
        assertEquals("01:02:05", Utils.formatTime(3725, true));
        assertEquals("00:00:09", Utils.formatTime(9, true));
        assertEquals("62:05", Utils.formatTime(3725, false));
    }

    @Test
    public void adFreePeriodInsideOutsideAndUnset() {
        SPUtil sp = prefs();
        assertFalse(Utils.isDuringSpecificTime(sp, "main_bottom_banner"));

        Calendar now = Calendar.getInstance();
        // The window runs from an hour ago to an hour ahead, so it covers now; it is kept per
        // slot, so another slot stays false.
        adFree("night_light", "main_bottom_banner", Utils.curTimeAdd(now, -3600_000), Utils.curTimeAdd(now, 3600_000));
        assertTrue(Utils.isDuringSpecificTime(sp, "main_bottom_banner"));
        assertFalse(Utils.isDuringSpecificTime(sp, "pic_bottom_banner"));

        // A window that starts in a minute does not count yet, and one that ended a minute ago no
        // longer counts.
        adFree("night_light", "main_bottom_banner", Utils.curTimeAdd(now, 60_000), Utils.curTimeAdd(now, 3600_000));
        assertFalse(Utils.isDuringSpecificTime(sp, "main_bottom_banner"));
        adFree("night_light", "main_bottom_banner", Utils.curTimeAdd(now, -3600_000), Utils.curTimeAdd(now, -60_000));
        assertFalse(Utils.isDuringSpecificTime(sp, "main_bottom_banner"));
    }

    @Test
    public void secondTapWithinHalfASecondIsIgnored() {
        // Waiting first puts any earlier click out of range, so the first call passes, an
        // immediate second one is caught, and after another wait the guard passes again.
        idle(1);
        assertFalse(Utils.isFastDoubleClick());
        assertTrue(Utils.isFastDoubleClick());
        idle(1);
        assertFalse(Utils.isFastDoubleClick());
    }
}
