/*
 * Drives the reward-video manager and the third-party ad layer under AppTestRunner. Helpers build
 * callbacks that count rewards, proxy listeners that log each callback name, and own-ad answers
 * that list which SDKs to request. Tests then feed SDK listeners their answers by hand, often
 * after clearing queued handler messages so the test sets the order of the answers. Assertions
 * check how often rewards fire and which callbacks each listener records.
 */
package app.reward;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenBanner;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenSplash;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenImageListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenSplashListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.synevik.caishen.AppTestRunner;

import app.config.AdUnitSelector;
import app.config.ServerUrls;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RewardVideoManagerTest {

    /**
     * Each call increments rewards[i], so the array shows which caller was rewarded and how many
     * times.
     */
    static RewardVideoManager.ShowCallback counting(int[] rewards, int i) {
        return new RewardVideoManager.ShowCallback() {
            @Override
            public void onShowAdComplete() {
                rewards[i]++;
            }
        };
    }

    /** A listener of the ad layer that writes down the name of each callback it gets. */
    static <T> T recording(Class<T> type, List<String> calls) {
        // The handler records the method name and returns null, so it suits only listener
        // interfaces whose methods return void or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    /**
     * Builds one entry of an own-ad answer: the SDK's name and its slot id with that SDK.
     */
    static HyAdXOpenThirdSdk sdk(String name, String slotId) {
        HyAdXOpenThirdSdk sdk = new HyAdXOpenThirdSdk();
        sdk.sdk = name;
        sdk.sdkAdslotId = slotId;
        return sdk;
    }

    /** The own ad's answer that asks for these third-party SDKs, in this order. */
    static void askFor(HyAdXOpenAd ad, HyAdXOpenThirdSdk... sdks) {
        // Calls the callback directly instead of waiting for a request; the SDKs go into a fresh
        // ArrayList, so the callee may modify the list.
        ad.multiThirdSdkCallback.needRequestMultiSdk(0, "search", new ArrayList<>(Arrays.asList(sdks)), "");
    }

    @Test
    public void watchedVideoRewardsItsCallerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String unitId = AdUnitSelector.AdSettings.rewardVideoAdId();
        int[] rewards = new int[2];
        RewardVideoManager.loadIfNecessary(unitId, activity);
        // Waits until the unit's video listener reports a loaded ad before any display is
        // attempted.
        AppTestRunner.runUntil(() -> AdManager.getVideoListener(unitId).isLoaded());

        assertTrue(RewardVideoManager.displayIfReady(unitId, activity, counting(rewards, 0)));
        // The shown ad is used up: a second display finds nothing to show.
        assertFalse(RewardVideoManager.displayIfReady(unitId, activity, counting(rewards, 1)));
        // The reward arrives after displayIfReady returns, so the test waits for it.
        AppTestRunner.runUntil(() -> rewards[0] > 0);
        // The next ad rewards only the caller that shows it.
        RewardVideoManager.loadIfNecessary(unitId, activity);
        AppTestRunner.runUntil(() -> AdManager.getVideoListener(unitId).isLoaded());
        assertTrue(RewardVideoManager.displayIfReady(unitId, activity, counting(rewards, 1)));
        AppTestRunner.runUntil(() -> rewards[1] > 0);
        // Each caller was rewarded exactly once; the failed second display passed no reward to its
        // callback.
        assertArrayEquals(new int[] {1, 1}, rewards);
    }

    @Test
    public void secondShowClosedBeforeTheEndRewardsNothing() {
        int[] rewards = new int[1];
        // The listener is driven directly with no activity, and only its reward callback is
        // counted.
        AdManager.RewardVideoListener listener = new AdManager.RewardVideoListener("unit", null, new AdManager.EmptyAdCallback() {
            @Override
            public void onRewarded() {
                rewards[0]++;
            }
        });
        // The first show plays to the end before closing, which pays one reward; the second show
        // closes without a play-end call, which must pay nothing.
        listener.onVideoPlayEnd(200, "watched");
        listener.onAdClose(200, "watched");
        listener.onAdShow(200, "closed early");
        listener.onAdClose(200, "closed early");
        assertEquals(1, rewards[0]);
    }

    @Test
    public void adLoadedOverAClosedScreenIsNotHandedToTheNext() {
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        String unitId = AdUnitSelector.AdSettings.rewardVideoAdId();
        RewardVideoManager.loadIfNecessary(unitId, closed.get());
        AppTestRunner.runUntil(() -> AdManager.getVideoListener(unitId).isLoaded());
        // The screen the ad was loaded for is destroyed before the next screen asks for the same
        // unit.
        closed.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoManager.loadIfNecessary(unitId, next);
        // loadIfNecessary must bind the cached ad entry to the new activity instead of leaving it
        // on the destroyed one.
        assertSame(next, AdManager.videoAds.get(unitId).activity);
    }

    @Test
    public void emptyUnitReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = new boolean[1];
        // An empty unit id has to reach onLoadFailed for the wait below to end.
        AdManager.getInstance().createImageAd(activity, "", 2, 300, 250, 300, 200,
                new AdManager.ImageAdListener("", new AdManager.LoadCallback() {
                    @Override
                    public void onLoadFailed() {
                        failed[0] = true;
                    }

                    @Override
                    public void onLoaded(View view) {
                    }
                }, null, false)).load();
        AppTestRunner.runUntil(() -> failed[0]);
        // The video path with an empty unit likewise loads nothing, so display reports false.
        RewardVideoManager.loadIfNecessary("", activity);
        assertFalse(RewardVideoManager.displayIfReady("", activity));
    }

    @Test
    public void thirdPartyVideoDecidesOnceEverySdkAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<String>> calls = new ArrayList<>();
        List<HyAdAssembleXOpenMotivateVideo> ads = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            calls.add(new ArrayList<>());
            ads.add(new HyAdAssembleXOpenMotivateVideo(activity, "unit", 1080, 1920,
                    recording(HyAdAssembleXOpenMotivateVideoListener.class, calls.get(i))));
        }
        // All four load at once. Kuaishou answers the first with an empty list after Pangle filled.
        askFor(ads.get(0).hyAdXOpenMotivateVideoAd, sdk("SDK_CSJ", "slot"), sdk("SDK_KS", "1"));
        // Dropping the pending messages holds back the first ad's Kuaishou answer, so the test can
        // deliver it late through the listener saved below.
        f.h.a.a.a().handler.removeCallbacksAndMessages(null);
        f.h.a.j.a.a.b kuaishou = f.h.a.a.a().videoListener;
        // Kuaishou fills, then Pangle fails.
        askFor(ads.get(1).hyAdXOpenMotivateVideoAd, sdk("SDK_KS", "1"), sdk("SDK_CSJ", ""));
        // One answer also names an SDK this layer does not load.
        askFor(ads.get(2).hyAdXOpenMotivateVideoAd, sdk("SDK_CSJ", "slot"), sdk("SDK_GDT", "slot"));
        askFor(ads.get(3).hyAdXOpenMotivateVideoAd, sdk("SDK_CSJ", "slot"));
        // Runs the messages queued by the later requests before the late, empty Kuaishou answer
        // arrives.
        AppTestRunner.idleFor(0);
        kuaishou.onRewardVideoAdLoad(new ArrayList<>());
        for (List<String> call : calls) {
            // Each ad, whatever its mix of fills, failures and unknown SDKs, reports a fill
            // exactly once and nothing else.
            assertEquals(Collections.singletonList("onAdFill"), call);
        }
    }

    @Test
    public void thirdPartyImageDecidesOnceEverySdkAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<String>> calls = new ArrayList<>();
        List<HyAdAssembleXOpenImage> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            calls.add(new ArrayList<>());
            ads.add(new HyAdAssembleXOpenImage(activity, "unit", 2, 300, 250, 300, 200,
                    recording(HyAdAssembleXOpenImageListener.class, calls.get(i))));
        }
        // Kuaishou answers with an empty list after Pangle filled.
        askFor(ads.get(0).hyAdXOpenImageAd, sdk("SDK_CSJ", "slot"), sdk("SDK_KS", "1"));
        // As in the video test, pending messages are cleared so the first ad's Kuaishou answer can
        // be delivered last.
        f.h.a.a.a().handler.removeCallbacksAndMessages(null);
        f.h.a.j.a.a.a_2 kuaishou = f.h.a.a.a().feedListener;
        // An answer without a list of SDKs is passed over; Pangle's empty list comes before
        // Kuaishou fills.
        ads.get(1).hyAdXOpenImageAd.multiThirdSdkCallback.needRequestMultiSdk(0, "search", null, "");
        // The null-list answer comes before this one, so the ad must still accept a real answer
        // after it.
        askFor(ads.get(1).hyAdXOpenImageAd, sdk("SDK_CSJ", "slot"), sdk("SDK_KS", "1"));
        // Clearing Pangle's handler lets the test hand Pangle an empty list itself, before
        // Kuaishou fills.
        ads.get(1).mTTAdNative.handler.removeCallbacksAndMessages(null);
        ((TTAdNative.NativeExpressAdListener) ads.get(1).mTTAdNative.listener).onNativeExpressAdLoad(new ArrayList<>());
        // Kuaishou fills, then Pangle's view fails to render; an SDK this layer does not load is
        // named too.
        askFor(ads.get(2).hyAdXOpenImageAd, sdk("SDK_KS", "1"), sdk("SDK_GDT", "slot"), sdk("SDK_CSJ", "slot"));
        // Pangle's listener is kept so its answer comes after Kuaishou's, with an ad whose render
        // fails at once.
        ads.get(2).mTTAdNative.handler.removeCallbacksAndMessages(null);
        TTAdNative.NativeExpressAdListener pangle = (TTAdNative.NativeExpressAdListener) ads.get(2).mTTAdNative.listener;
        AppTestRunner.idleFor(0);
        kuaishou.onFeedAdLoad(new ArrayList<>());
        // This ad's render calls onRenderFail immediately, so Pangle's answer turns into a render
        // failure.
        pangle.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(activity) {
            @Override
            public void render() {
                listener.onRenderFail(expressView, "render failed", 1);
            }
        }));
        // Each shown view reports its show.
        assertEquals(Arrays.asList("onAdShow", "onAdFill"), calls.get(0));
        assertEquals(Arrays.asList("onAdFill", "onAdShow"), calls.get(1));
        assertEquals(Arrays.asList("onAdShow", "onAdFill"), calls.get(2));
    }

    @Test
    public void loadingAgainShowsTheOwnAdOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listeners are null because this test checks only what show() returns.
        HyAdAssembleXOpenMotivateVideo video = new HyAdAssembleXOpenMotivateVideo(activity, "unit", 1080, 1920, null);
        HyAdAssembleXOpenImage image = new HyAdAssembleXOpenImage(activity, "unit", 2, 300, 250, 300, 200, null);
        HyAdAssembleXOpenSplash splash = new HyAdAssembleXOpenSplash(activity, "unit", 1080, 1920, null);
        HyAdAssembleXOpenBanner banner = new HyAdAssembleXOpenBanner(activity, "unit", 600, 100, null);
        // Pangle's video is shown while Kuaishou, listed first, has not answered.
        askFor(video.hyAdXOpenMotivateVideoAd, sdk("SDK_KS", "1"), sdk("SDK_CSJ", "slot"));
        // Kuaishou's answer is held back, so any fill for the video has to come from Pangle, which
        // is listed second.
        f.h.a.a.a().handler.removeCallbacksAndMessages(null);
        askFor(image.hyAdXOpenImageAd, sdk("SDK_CSJ", "slot"));
        askFor(splash.hyAdXOpenSplashAd, sdk("SDK_CSJ", "slot"));
        askFor(banner.hyAdXOpenBannerAd, sdk("SDK_CSJ", "slot"));
        AppTestRunner.idleFor(0);
        assertTrue(video.show());

        // The next loads fill the own ads.
        video.load();
        image.load();
        splash.load();
        banner.load();
        AppTestRunner.idleFor(0);
        assertTrue(video.show());
        assertFalse(video.show());
        assertTrue(image.show());
        assertFalse(image.show());
        assertTrue(splash.show());
        assertFalse(splash.show());
        assertTrue(banner.show());
        assertFalse(banner.show());
    }

    @Test
    public void splashLoadPastTheTimeoutFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        HyAdAssembleXOpenSplash splash = new HyAdAssembleXOpenSplash(activity, "unit", 1080, 1920,
                recording(HyAdAssembleXOpenSplashListener.class, calls));
        askFor(splash.hyAdXOpenSplashAd, sdk("SDK_CSJ", "slot"));
        // Pangle gives no answer before its timeout passes.
        splash.mTTAdNative.handler.removeCallbacksAndMessages(null);
        ((TTAdNative.SplashAdListener) splash.mTTAdNative.listener).onTimeout();
        // A Pangle timeout on the only SDK requested yields a single onAdFailed and no fill.
        assertEquals(Collections.singletonList("onAdFailed"), calls);
    }

    @Test
    public void expressBannerReportsItsFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The report is seen once the ad layer's HTTP client has finished its calls.
        AtomicBoolean reported = new AtomicBoolean();
        // The idle callback fires once the dispatcher has no calls left, which the test takes to
        // mean the fill report has completed.
        HyAdAssembleUtil.client.dispatcher().setIdleCallback(() -> reported.set(true));
        HyAdXOpenThirdSdk pangle = sdk("SDK_CSJ", "slot");
        // The fill URL points at the server named by the ServerUrls.SERVER property, so the report
        // is sent there.
        pangle.fillUrls = new ArrayList<>(Collections.singletonList(System.getProperty(ServerUrls.SERVER) + "/fill"));
        HyAdAssembleXOpenBanner banner = new HyAdAssembleXOpenBanner(activity, "unit", 600, 100, null);
        askFor(banner.hyAdXOpenBannerAd, pangle);
        AppTestRunner.runUntil(reported::get);
    }
}
