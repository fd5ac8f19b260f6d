/*
 * Exercises ConfigStore's static readers, first against its default rule and then against
 * hand-built rules placed in cachedConfig and defaultConfig. Times are anchored to today, so the
 * refresh and timed-box checks line up with whichever day the test runs.
 */
package app.reward;

import com.synevik.caishen.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

import app.util.GsonUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ConfigStoreTest {

    /**
     * Returns today at hour:00:00.000 in the device's default zone; the checks add 86400000 ms,
     * one day, to reach tomorrow.
     */
    static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Before sign-up the default rule answers: first plays pay more, daily caps, refresh times. */
    @Test
    public void readersFollowTheRule() {
        // Counts 2 and 3 fall on opposite sides of the rule's first-play limit, which is why their
        // ranges differ.
        int first = ConfigStore.getIdiomCoins(2), later = ConfigStore.getIdiomCoins(3);
        assertTrue(first >= 100 && first < 200);
        assertTrue(later >= 20 && later < 60);
        assertEquals(100, ConfigStore.getFloatCoins(1));
        assertEquals(30, ConfigStore.getFloatCoins(2));
        assertEquals(0, ConfigStore.watchVideoCoins(9));
        assertEquals(800, ConfigStore.currentSignInWeeklyCoins()[6]);
        // timed box at 10:00 and 20:00
        assertEquals(today(20), ConfigStore.getNextTimedBoxTime(new java.util.Date(today(15))).getTime());
        // At 21:00 both of today's boxes have passed, so the next box is at 10:00 tomorrow.
        assertEquals(today(10) + 86400000, ConfigStore.getNextTimedBoxTime(new java.util.Date(today(21))).getTime());
        // idioms refresh at midnight
        assertTrue(ConfigStore.isIdiomExpired(today(12) - 86400000));
        assertFalse(ConfigStore.isIdiomExpired(System.currentTimeMillis()));
    }

    /** A section missing from the user's rule comes from the default rule; missing from both, a fixed value. */
    @Test
    public void readersFallBack() {
        ConfigStore.cachedConfig = GsonUtils.fromJson("{\"punch\":{\"coin\":[7,8]}}", ActivityConfig.class);
        assertEquals(7, ConfigStore.currentPunchCoins());
        // This rule has no welfare section, so the default rule's 2000 is used.
        assertEquals(2000, ConfigStore.newUserWelfareCoins());

        // Now that the default rule is the same sparse rule, sections missing from both fall to
        // fixed values: 0 coins, one hour, one day and seven zeros.
        ConfigStore.defaultConfig = ConfigStore.cachedConfig;
        assertEquals(0, ConfigStore.newUserWelfareCoins());
        assertEquals(3_600_000, ConfigStore.floatCoinIntervalMillis());
        assertEquals(today(9) + 86400000, ConfigStore.getNextIdiomTime(today(9)).getTime());
        assertArrayEquals(new int[7], ConfigStore.currentSignInWeeklyCoins());
    }

    /** A refresh on the day before counts though today's first refresh is still to come. */
    @Test
    public void yesterdaysRefreshExpiresTheLastPlay() {
        // With a single refresh at 23:59:59, a play from a day ago has yesterday's refresh after
        // it, and that refresh must count.
        ConfigStore.cachedConfig = GsonUtils.fromJson("{\"wheel\":{\"refresh_time\":[\"23:59:59\"]},"
                + "\"idiom\":{\"refresh_time\":[\"23:59:59\"]}}", ActivityConfig.class);
        long yesterday = System.currentTimeMillis() - 86400000;
        assertTrue(ConfigStore.isWheelExpired(yesterday));
        assertTrue(ConfigStore.isIdiomExpired(yesterday));
    }
}
