/*
 * Checks, under AppTestRunner, that the bundled raw config is the default value CloudConfig
 * serves. It also checks that, after a signed-in start, the readers built on that config return
 * the bundled values.
 */
package app.cloudconfig;

import android.widget.TextView;

import com.synevik.caishen.App;
import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;
import app.dialog.guide.ActsGuideDialog;
import app.reward.ConfigStore;
import app.reward.TurntableHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class CloudConfigTest {

    /**
     * App.onCreate copies the bundled raw config into the config DB; once the user has signed up,
     * ConfigStore takes its rule from there, and the bundled act is running and shown at start.
     */
    @Test
    public void bundledConfigReachesReadersAsAppStarts() {
        assertEquals(CloudConfig.readRawResource(R.raw.coin_rule_set_policy, App.getInstance()),
                CloudConfig.getInstance().getDefaultValue("coin_rule_set_policy", ""));
        AppTestRunner.startSignedIn();
        // Polls until the latest dialog is the acts guide, rather than asserting right after
        // start-up.
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ActsGuideDialog);
        assertEquals("幸运大转盘", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.acts_guide_title_tv)).getText());

        // Clearing the cache makes currentPunchCoins load the rule again, and the next check
        // confirms that it stored what it loaded.
        ConfigStore.cachedConfig = null;
        int punch = ConfigStore.currentPunchCoins();
        // The punch reward may be any value from 50 up to but not including 150, so only the range
        // is checked.
        assertTrue(punch >= 50 && punch < 150);
        assertNotNull(ConfigStore.cachedConfig);
        assertEquals(2000, ConfigStore.newUserWelfareCoins());
        assertEquals(8, ActConfigHelper.getInstance().getConfigAs("1001", TurntableCloudConfig.class).cloudAwards.size());
        assertTrue(TurntableHelper.getCurLotteryDayIndex("1001") > 0);
    }
}
