/*
 * Covers MainActivity's start paths and two pieces they rely on. A first run walks the privacy
 * dialog, the guest sign-up and the new-user welfare against the local game server, then reads the
 * balance on the mine tab. A later run from startSignedIn sees the acts guide, and a second start
 * the same day sees no popup. Plain Activities drive ActivityTracker to show when the app counts
 * as visible, and a small TtskFragment subclass records the visible resume and pause it is handed.
 */
package com.synevik.caishen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;
import com.synevik.caishen.fragment.MineFragment;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.dialog.guide.ActsGuideDialog;
import app.reward.ActivityTracker;
import app.reward.ApiClient;
import app.reward.ConfigStore;
import app.reward.NewUserWelfareDialog;
import app.reward.SharedPrefs;
import app.reward.UserInfoStore;
import app.reward.XunFeiManager;
import app.turntable.ui.TtskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunAgreesSignsUpAndPaysTheWelfare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView content = privacy.findViewById(R.id.content_tv);
        Spanned text = (Spanned) content.getText();
        // The privacy text must carry exactly two ClickableSpans, in text order. The first opens
        // the user service page and the second the privacy page, each through an Intent whose
        // param_url names an asset HTML file.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals("file:///android_asset/html/user_service.html", shadowOf(main).getNextStartedActivity().getStringExtra("param_url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/html/user_privacy.html", shadowOf(main).getNextStartedActivity().getStringExtra("param_url"));

        // Agreeing stores the flag at once. The sign-up and session calls then run over the
        // network, so the test waits for the welfare dialog rather than checking the user right
        // away.
        privacy.findViewById(R.id.agree_tv).performClick();
        assertTrue(SharedPrefs.getBoolean2("sp_is_agree_privacy", false));
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof NewUserWelfareDialog);
        // By the time the welfare dialog shows, the user has a non-empty id, and the session key
        // held in ApiClient matches the one saved in SharedPrefs.
        assertFalse(UserInfoStore.getUserInfo().id.isEmpty());
        assertEquals(ApiClient.getInstance().sessionKey, SharedPrefs.getString2("sessionkey", ""));
        // The passport and session went by without their requests and replies in the log.
        assertTrue(ShadowLog.getLogsForTag("WALK-HTTP").isEmpty());

        // The award dialog's coins must equal ConfigStore.newUserWelfareCoins, and after the claim
        // SP_task_user_welfare must read 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.get_reward).performClick();
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        int coins = ConfigStore.newUserWelfareCoins();
        assertEquals(coins, ((AwardCoinDarkDialog) ShadowDialog.getLatestDialog()).coins);
        assertEquals(2, SharedPrefs.getInt2("SP_task_user_welfare", 0));

        // The mine tab shows the balance the server answered with.
        main.mainViewPagerButtons[2].performClick();
        // fragments index 2 is the mine tab. Its cash line is coins divided by 10000 to two
        // places, so 5000 coins show as 0.50. The name is the guest prefix plus the first six
        // characters of the user id.
        MineFragment mine = (MineFragment) main.fragments.get(2);
        assertEquals(String.valueOf(coins), mine.mineCurrentCoinTv.getText().toString());
        assertEquals(String.format("%.2f", coins / 10000f), mine.mineCurrentCashTv.getText().toString());
        assertEquals("游客" + UserInfoStore.getUserInfo().id.substring(0, 6), mine.mineUserNameTv.getText().toString());
    }

    /** The old screen stops after the next one is up: the app stays in the foreground until both stop. */
    @Test
    public void switchingScreensKeepsTheAppInTheForeground() {
        // The tracker is registered on the application, so it hears these plain Activities. The
        // first is paused before the second starts and stopped after it, as Android orders a
        // screen change, so the two are never stopped at the same time.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        // While the second screen is still started, the app stays visible and orderAutoplay stays
        // off. Once the second also stops, visibility drops and orderAutoplay turns on.
        assertTrue(ActivityTracker.appVisible);
        assertFalse(XunFeiManager.getInstance().getXunfei().orderAutoplay);
        second.pause().stop();
        assertFalse(ActivityTracker.appVisible);
        assertTrue(XunFeiManager.getInstance().getXunfei().orderAutoplay);
    }

    @Test
    public void laterStartShowsTheActsGuideOnceADay() {
        // startSignedIn has already agreed to the privacy terms and signed in, so this start is a
        // later one. The guide is awaited with runUntil because it can come only after the looper
        // has run.
        MainActivity main = AppTestRunner.startSignedIn().get();
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ActsGuideDialog);
        Dialog guide = ShadowDialog.getLatestDialog();
        // Confirming the guide must both start TurntableActivity and dismiss the dialog.
        guide.findViewById(R.id.acts_guide_confirm_tv).performClick();
        Intent act = shadowOf(main).getNextStartedActivity();
        assertEquals(TurntableActivity.class.getName(), act.getComponent().getClassName());
        assertFalse(guide.isShowing());

        // Shown today already: the stored session is reused and no popup follows.
        int shown = ShadowDialog.getShownDialogs().size();
        // Clearing ApiClient's in-memory key makes the next MainActivity take the key from
        // SharedPrefs. Comparing the count of shown dialogs before and after proves that no guide
        // or other popup opens on this second start the same day.
        ApiClient.getInstance().setSessionKey(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(SharedPrefs.getString2("sessionkey", ""), ApiClient.getInstance().sessionKey);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** The tabs' base fragment hands both its resume and its pause on. */
    @Test
    public void tabFragmentHearsItsResumeAndPause() {
        // A bare FragmentActivity hosts the fragment, so nothing of MainActivity takes part.
        // commitNow attaches it synchronously, so the fragment has resumed before the host pauses.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Tab tab = new Tab();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.pause();
        // The list must hold exactly these two events in this order, so a missing or repeated
        // hand-on fails the test.
        assertEquals(Arrays.asList("resumed", "paused"), tab.events);
    }

    /**
     * Minimal TtskFragment with a plain View as content. It records the two visible callbacks in
     * the order they arrive.
     */
    public static class Tab extends TtskFragment {
        final List<String> events = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getContext());
        }

        @Override
        public void onResumedVisible() {
            events.add("resumed");
        }

        @Override
        public void onPausedVisible() {
            events.add("paused");
        }
    }
}
