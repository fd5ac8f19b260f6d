/*
 * Checks that signed coin entries recorded through CoinRecordManager change its total by their
 * sum.
 */
package app.reward;

import com.synevik.caishen.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class CoinRecordManagerTest {

    /** Gains and spends land in COIN_ENTITY and getTotalCoin sums them. */
    @Test
    public void coinRowsAreSummed() {
        CoinRecordManager coins = CoinRecordManager.getInstance();
        // The total is compared against its starting value, so rows already stored do not matter;
        // 300 minus 120 gives the expected 180.
        int before = coins.getTotalCoin();
        coins.addCoin(300, "get_up_early_punch_task", "早起打卡");
        coins.addCoin(-120, "turntable", "抽奖");
        assertEquals(before + 180, coins.getTotalCoin());
    }
}
