package com.synevik.caishen.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.synevik.caishen.AppTestRunner;

import app.config.AdUnitSelector;
import app.config.AdUnitTestMain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /** Launches the splash as a phone does and returns the screen it hands on to. */
    static Intent launchSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.requiredPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        AppTestRunner.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(1, splash.splashAdContainer.getChildCount());
        return next[0];
    }

    @Test
    public void splashAdHandsOnToMain() {
        assertEquals(MainActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void failedHySplashFallsBackToPangleThenMain() {
        // A unit set without an HY splash unit: the HY ad fails and the Pangle splash fills the
        // container instead (App sets the current set anew for each test).
        AdUnitSelector.currentMainAdUnit = new AdUnitTestMain() {
            @Override
            public String getSplashAdUnitId() {
                return "";
            }
        };
        assertEquals(MainActivity.class.getName(), launchSplash().getComponent().getClassName());
    }
}
