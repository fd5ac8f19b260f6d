package app.reward;

import com.synevik.caishen.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class NetworkTimeTest {

    /** The stand-in's Date header (whole seconds, its clock is this one) gives the network time. */
    @Test
    public void syncTakesTheTimeFromTheServersDateHeader() {
        // Clearing the flag makes the wait below see only this sync's result.
        NetworkTime.offsetValid = false;
        NetworkTime.syncNetworkTime();
        AppTestRunner.runUntil(() -> NetworkTime.offsetValid);
        long behind = System.currentTimeMillis() - NetworkTime.getNetworkTime().getTime();
        // The header drops the milliseconds, so the network time is never ahead and lags by under
        // a second. 2000 ms leaves slack.
        assertTrue(behind + " ms", behind >= 0 && behind < 2000);
    }
}
