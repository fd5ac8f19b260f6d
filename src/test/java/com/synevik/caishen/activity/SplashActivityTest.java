/*
 * Tests the launcher path. With its permissions granted, the splash shows an ad, finishes and
 * starts MainActivity, whose three tabs and back key are then checked. A second case empties the
 * HY splash unit so the ad falls back to the other source, and a third denies one permission.
 * StartApp shares launchSplash and builds MainActivity from the Intent it returns.
 */
package com.synevik.caishen.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.fragment.MineFragment;
import com.synevik.caishen.fragment.PunchFragment;
import com.synevik.caishen.fragment.TaskFragment;

import app.config.AdUnitSelector;
import app.config.AdUnitTestMain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /** Launches the splash as a phone does and returns the screen it hands on to. */
    public static Intent launchSplash() {
        // Granting every required permission first means the splash does not need to start the
        // system permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.requiredPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The lambda keeps the Intent it reads, because getNextStartedActivity removes it from the
        // queue and a second read would return null.
        AppTestRunner.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Exactly one child in the ad container shows that an ad was placed, whichever source
        // filled it, and the splash must be finishing.
        assertEquals(1, splash.splashAdContainer.getChildCount());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void startReachesMainWithThreeTabs() {
        // The tabs are fixed in the order punch, task, mine. Only the selected button is marked,
        // and clicking the third moves the pager to index 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launchSplash()).setup().get();
        assertTrue(main.fragments.get(0) instanceof PunchFragment);
        assertTrue(main.fragments.get(1) instanceof TaskFragment);
        assertTrue(main.fragments.get(2) instanceof MineFragment);
        assertTrue(main.mainViewPagerButtons[0].isSelected());
        main.mainViewPagerButtons[2].performClick();
        assertEquals(2, main.mainViewPager.getCurrentItem());
        assertTrue(main.mainViewPagerButtons[2].isSelected());
        assertFalse(main.mainViewPagerButtons[0].isSelected());

        // The first back press only warns, and the screen stays.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown returned true, so the first press is consumed. The toast asks for a second
        // press, and the activity is not finishing.
        assertEquals("再按一次返回键退出.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedHySplashFallsBackToPangleThenMain() {
        // A unit set without an HY splash unit: the HY ad fails and the Pangle splash fills the
        // container instead (App sets the current set anew for each test).
        AdUnitSelector.currentMainAdUnit = new AdUnitTestMain() {
            @Override
            public String getSplashAdUnitId() {
                // An empty unit id makes the HY splash request fail in this test.
                return "";
            }
        };
        // launchSplash's own checks serve as the assertions: one ad view in the container, the
        // splash finishing and MainActivity started, even though the first source failed.
        launchSplash();
    }

    @Test
    public void refusedPermissionClosesTheApp() {
        // No permissions are granted, so setup makes the splash ask for them, and Robolectric
        // records that request as an ACTION_REQUEST_PERMISSIONS Intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the last permission
        // is denied; for example, three asked give {0, 0, -1}.
        int[] results = new int[asked.length];
        results[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        // A single refusal among the answers is enough to finish the splash without starting
        // MainActivity.
        splash.onRequestPermissionsResult(SplashActivity.permissionRequestCode, asked, results);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
