package app.reward;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.synevik.caishen.AppTestRunner;

import app.config.AdUnitSelector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RewardVideoManagerTest {

    static RewardVideoManager.ShowCallback counting(int[] rewards, int i) {
        return new RewardVideoManager.ShowCallback() {
            @Override
            public void onShowAdComplete() {
                rewards[i]++;
            }
        };
    }

    @Test
    public void watchedVideoRewardsItsCallerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String unitId = AdUnitSelector.AdSettings.rewardVideoAdId();
        int[] rewards = new int[2];
        RewardVideoManager.loadIfNecessary(unitId, activity);
        AppTestRunner.runUntil(() -> AdManager.getVideoListener(unitId).isLoaded());

        assertTrue(RewardVideoManager.displayIfReady(unitId, activity, counting(rewards, 0)));
        // The shown ad is used up: a second display finds nothing to show.
        assertFalse(RewardVideoManager.displayIfReady(unitId, activity, counting(rewards, 1)));
        AppTestRunner.runUntil(() -> rewards[0] > 0);
        // The next ad rewards only the caller that shows it.
        RewardVideoManager.loadIfNecessary(unitId, activity);
        AppTestRunner.runUntil(() -> AdManager.getVideoListener(unitId).isLoaded());
        assertTrue(RewardVideoManager.displayIfReady(unitId, activity, counting(rewards, 1)));
        AppTestRunner.runUntil(() -> rewards[1] > 0);
        assertArrayEquals(new int[] {1, 1}, rewards);
    }

    @Test
    public void secondShowClosedBeforeTheEndRewardsNothing() {
        int[] rewards = new int[1];
        AdManager.RewardVideoListener listener = new AdManager.RewardVideoListener("unit", null, new AdManager.EmptyAdCallback() {
            @Override
            public void onRewarded() {
                rewards[0]++;
            }
        });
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
        closed.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoManager.loadIfNecessary(unitId, next);
        assertSame(next, AdManager.videoAds.get(unitId).activity);
    }

    @Test
    public void emptyUnitReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = new boolean[1];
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
        RewardVideoManager.loadIfNecessary("", activity);
        assertFalse(RewardVideoManager.displayIfReady("", activity));
    }
}
