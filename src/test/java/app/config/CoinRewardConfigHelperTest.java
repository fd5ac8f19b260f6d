package app.config;

import org.junit.Test;

import app.util.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CoinRewardConfigHelperTest {

    /** The rule for a coin count: ranges are [from, to), the first match wins, short ranges are skipped. */
    @Test
    public void ruleIsPickedByCoinCount() {
        // The first rule has only one bound and is skipped, so 0 falls to [0,100) and not to coin
        // 9.
        CoinRuleSet set = GsonUtils.fromJson("{\"rules\":[{\"in\":[0],\"rule\":{\"share\":{\"coin\":9}}},"
                + "{\"in\":[0,100],\"rule\":{\"share\":{\"coin\":1}}},{\"in\":[100,1000],\"rule\":{\"share\":{\"coin\":2}}},"
                + "{\"in\":[50,5000],\"rule\":{\"share\":{\"coin\":3}}}]}", CoinRuleSet.class);
        assertEquals(1, CoinRewardConfigHelper.findRuleInRange(set, 0).share.coins);
        assertEquals(1, CoinRewardConfigHelper.findRuleInRange(set, 99).share.coins);
        // 100 is past the end of [0,100), so it lands in the next range.
        assertEquals(2, CoinRewardConfigHelper.findRuleInRange(set, 100).share.coins);
        // 1000 is outside [100,1000) but inside [50,5000). 5000 lies past every range, so no rule
        // is found.
        assertEquals(3, CoinRewardConfigHelper.findRuleInRange(set, 1000).share.coins);
        assertNull(CoinRewardConfigHelper.findRuleInRange(set, 5000));
        // A null set gives no rule instead of throwing.
        assertNull(CoinRewardConfigHelper.findRuleInRange(null, 0));
    }

    /** Random coins are paid only while their policy is enabled: the first view always, later ones by chance. */
    @Test
    public void randomCoinsOnlyWhileEnabled() {
        RandomCoinPolicy policy = GsonUtils.fromJson("{\"enabled\":\"no\",\"base\":5,\"chance\":100,\"range\":[10,11]}", RandomCoinPolicy.class);
        // Overrides the getter so the helper reads this local policy, which the test then changes
        // in place.
        CoinRewardConfigHelper helper = new CoinRewardConfigHelper() {
            @Override
            public RandomCoinPolicy getRandomCoinPolicy() {
                return policy;
            }
        };
        assertEquals(0, helper.getRandomCoinForCount(0));
        assertEquals(0, helper.getRandomCoinForCount(1));
        // Only enabled changes, so the 0s above are caused by "no" alone.
        policy.enabled = "yes";
        assertEquals(10, helper.getRandomCoinForCount(1));
    }
}
