package com.synevik.caishen;

import android.os.Looper;
import android.view.View;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.activity.SplashActivity;

import app.config.ServerUrls;
import app.net.response.ApiCallback;
import app.reward.ApiClient;
import app.reward.HttpClientManager;
import app.reward.SharedPrefs;
import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the app's host: before any Application starts, the stand-in game server runs on
 * 127.0.0.1 and the app's server setting points at it. Each test starts as a new process would.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Static, so every test class this runner builds in the JVM shares one server.
     */
    static GameServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Started once and before any test's Application, because the app takes its server
            // from ServerUrls.SERVER.
            if (server == null) {
                // Port 0 asks for any free port. baseUrl carries the one chosen.
                server = GameServer.start(0);
                System.setProperty(ServerUrls.SERVER, server.baseUrl);
            }
        } catch (Exception e) {
            // A failed start fails the class at construction, instead of each test timing out.
            throw new InitializationError(e);
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshProcess.class;
    }

    /** Drops the singletons a process keeps (event bus, databases, session, config and ad caches). */
    public static class FreshProcess extends DefaultTestLifecycle {
        /**
         * Each entry is owner class and static field, split at the last dot. Map fields are
         * emptied and the others set to null.
         */
        static final String[] SINGLETONS = {"org.greenrobot.eventbus.EventBus.defaultInstance",
                "app.reward.DaoManager.instance", "app.reward.PunchManager.instance", "app.reward.ApiClient.instance",
                "app.cloudconfig.CloudConfig.instance", "app.config.CoinRewardConfigHelper.INSTANCE",
                "app.reward.ConfigStore.cachedConfig", "app.reward.ConfigStore.defaultConfig",
                "app.reward.AdManager.videoAds", "app.reward.AdManager.videoListeners"};

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            // null restores the zone the JVM started with, undoing any zone a test set.
            TimeZone.setDefault(null);
            // a click's re-enable task dies with the test's looper
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                    "butterknife.internal.DebouncingOnClickListener"), "enabled", true);
            for (String name : SINGLETONS) {
                int dot = name.lastIndexOf('.');
                Class<?> owner = ReflectionHelpers.loadClass(getClass().getClassLoader(), name.substring(0, dot));
                Object value = ReflectionHelpers.getStaticField(owner, name.substring(dot + 1));
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else {
                    ReflectionHelpers.setStaticField(owner, name.substring(dot + 1), null);
                }
            }
        }
    }

    /**
     * MainActivity for a user who agreed to the privacy terms, once the guest sign-up, the session
     * and the balance read that follows it are done (a later reply would set back a new balance).
     */
    public static ActivityController<MainActivity> startSignedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.requiredPermissions);
        SharedPrefs.putBoolean("sp_is_agree_privacy", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Also waits until OkHttp has no calls running. Otherwise the balance read that follows
        // sign-up could land after the test and overwrite a new balance.
        runUntil(() -> !SharedPrefs.getString2("sessionkey", "").isEmpty()
                && HttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // One more pass delivers the callbacks those last replies posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The coins the stand-in server holds for the session, read as the app reads them. */
    public static int serverCoins() {
        String[] coin = new String[1];
        ApiClient.getInstance().fetchCoin(RuntimeEnvironment.getApplication(), new ApiCallback<String>() {
            public void onSuccess(String data) { coin[0] = data; }
            // An error stores its message, so parseInt throws and the test fails on it. A null
            // message times out instead.
            public void onError(int code, String msg) { coin[0] = msg; }
        });
        runUntil(() -> coin[0] != null);
        return Integer.parseInt(coin[0]);
    }

    /** A tap, then the frame that lets the next tap through ButterKnife's debounce. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (clock included) until the condition holds, as network replies arrive. */
    public static void runUntil(BooleanSupplier condition) {
        // A 15 second wall-clock limit. Looper time runs ahead 50 ms per pass, so delayed tasks
        // fire much sooner than in real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep gives the network threads real time to answer between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
