package com.synevik.caishen.fragment;

import android.app.Dialog;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.config.AdUnitSelector;
import app.reward.AdManager;
import app.util.DateUtils;


/** Drives the punch and task screens as a user does, at a chosen time of day. */
public class PunchTaskRun {
    /**
     * One shared controller, so tests and close() act on the same screen. Only one screen at a
     * time.
     */
    public static ActivityController<MainActivity> main;
    /**
     * The dialog next() last returned. The following search covers only dialogs shown after it.
     */
    static Dialog last;

    /** Makes the local time h:m by moving the default time zone; the clock stays real. */
    public static void at(int h, int m) {
        DateUtils.currentMillis(); // DateUtils' formats keep the zone they were made in
        TimeZone.setDefault(zoneAt(h, m));
    }

    /** The time zone in which it is now h:m. */
    public static TimeZone zoneAt(int h, int m) {
        long day = 86400000L;
        // Offset = target time minus the current UTC time of day, wrapped into [-12 h, 12 h).
        // Adding a day keeps the % operand positive. Example: now 10:00 UTC (36,000,000 ms),
        // target 12:10 (43,800,000 ms). Difference 7,800,000, plus 86,400,000 plus 43,200,000 =
        // 137,400,000; % 86,400,000 = 51,000,000; minus 43,200,000 = 7,800,000, i.e. +2:10.
        long offset = ((h * 60 + m) * 60000L - System.currentTimeMillis() % day + day + day / 2) % day - day / 2;
        return new SimpleTimeZone((int) offset, "test");
    }

    /** MainActivity for a user who agreed to the privacy terms, once signed in; no punch stored. */
    public static MainActivity openMain() {
        main = AppTestRunner.startSignedIn();
        // A new screen starts the search from the oldest shown dialog.
        last = null;
        return main.get();
    }

    /** The task tab after the day's sign-in dialog was closed. */
    public static TaskListFragment openTaskList() {
        openMain().mainViewPager.setCurrentItem(1);
        // Closing the sign-in dialog here stops later next() calls from returning it.
        next(AwardCoinDarkDialog.class).getCloseBtn().performClick();
        return (TaskListFragment) ((TaskFragment) main.get().fragments.get(1)).childFragment;
    }

    /** Leaves the screen, so it no longer listens on EventBus or counts down. */
    public static void close() {
        if (main != null) {
            // Same lifecycle order the system uses. Clearing main makes a second close() do
            // nothing.
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** Waits for a dialog of the type shown after the last one waited for. */
    public static <T extends Dialog> T next(Class<T> type) {
        Dialog[] found = new Dialog[1];
        AppTestRunner.runUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from newest back to last. Each match overwrites the one before, so found ends
            // on the oldest new match and dialogs are taken in the order shown.
            for (int i = shown.size() - 1; i >= 0 && shown.get(i) != last; i--) {
                // Dialogs already dismissed are skipped.
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        last = found[0];
        return type.cast(last);
    }

    /**
     * Waits until the reward video for the configured unit has loaded. A tap made earlier meets
     * the video-loading toast instead.
     */
    public static void videoLoaded() {
        AppTestRunner.runUntil(() -> {
            AdManager.RewardVideoListener video = AdManager.getVideoListener(AdUnitSelector.AdSettings.getRewardVideoAdId());
            return video != null && video.isLoaded();
        });
    }

    /** Plays the dialog's reward video through. */
    public static void watch(AwardCoinDarkDialog dialog) {
        videoLoaded();
        dialog.watchTv.performClick();
    }
}
