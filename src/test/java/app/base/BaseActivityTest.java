package app.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.activity.MainActivity;

import app.reward.SharedPrefs;
import app.reward.UserInfoStore;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class BaseActivityTest {

    /** MainActivity signs up through UserRepository.login with itself as the loading indicator. */
    @Test
    public void dropsTheServerResultAfterFinishAndDeliversItBefore() {
        // Privacy already agreed to, so MainActivity goes on to sign up when it is created.
        SharedPrefs.putBoolean("sp_is_agree_privacy", true);
        // Only created, so the reply can't reach the main looper before finish().
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).create().get();
        gone.finish();
        // The passport is stored as the reply arrives, just before the result reaches the indicator.
        AppTestRunner.runUntil(() -> !SharedPrefs.getString2("passport", "").isEmpty());
        // The result reached only the finished screen and was dropped, so no user info was stored.
        assertNull(UserInfoStore.getUserInfo());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // The second screen shows its indicator while its sign-up is still running.
        assertTrue(main.loadingDialog.isShowing());
        AppTestRunner.runUntil(() -> UserInfoStore.getUserInfo() != null);
        // Delivering the result dismisses the indicator and clears the field.
        assertNull(main.loadingDialog);
    }
}
