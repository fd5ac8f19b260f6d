/*
 * Runs UserRepository calls from a started MainActivity against the server named by
 * ServerUrls.SERVER, waiting for each asynchronous reply through the Result callback. The tests
 * cover coin changes and their local rows, the parsing of the stored install time, and recovery
 * when the first sign-up cannot reach the server.
 */
package app.reward;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.config.ServerUrls;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.util.IsoDateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Sign-up, session and coins through the client as MainActivity and the task screens call it. */
@RunWith(AppTestRunner.class)
public class UserRepositoryTest {

    /** MainActivity with the privacy terms agreed signs up a guest and gets a session, as the app does. */
    static ActivityController<MainActivity> startMain() {
        SharedPrefs.putBoolean("sp_is_agree_privacy", true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static String session() {
        // An empty string means no session key has been stored yet.
        return SharedPrefs.getString2("sessionkey", "");
    }

    /**
     * Stores either the success data or the error text; await runs the runner until one of them is
     * set, then returns the data, which is null on error.
     */
    static class Result<T> extends ApiCallback<T> {
        T data;
        String error;

        public void onSuccess(T data) {
            this.data = data;
        }

        public void onError(int code, String msg) {
            error = code + " " + msg;
        }

        T await() {
            AppTestRunner.runUntil(() -> data != null || error != null);
            return data;
        }
    }

    @Test
    public void savecoinChangesTheBalanceAndRefusesAnOverspend() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        Result<CoinChangeResult> earned = new Result<>();
        UserRepository.submitPunch(main, "punch", 300, 0, "打卡", earned);
        // await returns the response wrapper, whose data holds the balance and cash after the
        // award.
        assertEquals(300, earned.await().data.currentCoin);
        assertEquals(0.03f, earned.data.data.currentCash, 0f);

        Result<CoinChangeResult> overspent = new Result<>();
        // Spending 1000 with 300 on hand is refused with error code -5, and the server balance
        // stays at 300.
        UserRepository.submitPunch(main, "punch", 0, 1000, "兑换", overspent);
        assertNull(overspent.await());
        assertEquals("-5 金币不足", overspent.error);
        assertEquals(300, AppTestRunner.serverCoins());

        // the double's coin row holds its task and reason as the first award's row does
        Result<CoinChangeResponse.CoinChangeData> doubled = new Result<>();
        UserRepository.claimDoubleReward(main, "punch", earned.data.data.record.userId, 300, 2, "打卡翻倍", doubled);
        doubled.await();
        // The test takes the last row returned by loadAll as the one the double wrote.
        List<RewardRecord> rows = CoinRecordManager.getInstance().coinDao.loadAll();
        assertEquals("punch", rows.get(rows.size() - 1).fromTask);
        assertEquals("打卡翻倍", rows.get(rows.size() - 1).desc);
    }

    /** An install time the server gives with microseconds is read to the millisecond. */
    @Test
    public void installTimeWithMicrosecondsIsReadToTheMillisecond() {
        UserInfo info = new UserInfo();
        info.installedAt = "2026-12-01T08:00:00.123456+08:00";
        UserInfoStore.saveUserInfo(info);
        assertEquals(IsoDateUtils.parseIso("2026-12-01T08:00:00.123+08:00"), UserInfoStore.getInstallDate());
    }

    @Test
    public void aFailedSignUpReachesMainActivityAndIsRetriedOnRestart() {
        String server = System.getProperty(ServerUrls.SERVER);
        // Port 1 on the loopback address has no server to answer, so the sign-up request fails.
        System.setProperty(ServerUrls.SERVER, "http://127.0.0.1:1");
        ActivityController<MainActivity> main = startMain();
        try {
            AppTestRunner.runUntil(() -> main.get().needRefresh);
        } finally {
            System.setProperty(ServerUrls.SERVER, server);
        }
        assertNull(UserInfoStore.getUserInfo());
        // Restarting the activity once the server is back must retry sign-up and store both a
        // session and a user id.
        main.pause().stop().restart().start().resume();
        AppTestRunner.runUntil(() -> !session().isEmpty());
        assertNotNull(UserInfoStore.getUserInfo().id);
    }
}
