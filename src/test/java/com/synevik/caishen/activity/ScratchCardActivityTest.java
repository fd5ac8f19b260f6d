/*
 * Plays one scratch card end to end against the local game server. The path runs from the task
 * tab's banner to the card list, then to the first card, and each Activity is built from the
 * Intent the previous one started. Both scratch layers are wiped with simulated swipes. The award
 * must match the card's shown win, the server must hold that win once even after a further
 * scratch, and watching the video must double it.
 */
package com.synevik.caishen.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.view.ScratchView;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.reward.SharedPrefs;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ScratchCardActivityTest {

    /** A finger drawn over the whole view, row by row. */
    static void scratch(ScratchView view) {
        // All events share one timestamp. The view gets a down at the top left, then a move to the
        // left and right edge of a row every 40 pixels, then an up. A height of 200 gives six
        // rows, at 0, 40, 80, 120, 160 and 200.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= view.getHeight(); y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aCardScratchedOffPaysOnceAndTheDoubleAfterTheVideo() {
        // fragments index 1 is the task tab, and its scratch banner opens the card list.
        MainActivity main = AppTestRunner.startSignedIn().get();
        main.fragments.get(1).getView().findViewById(R.id.scratch_banner_iv).performClick();
        ScratchCardListActivity list = Robolectric.buildActivity(ScratchCardListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list.scratchRecycler.getChildAt(0).findViewById(R.id.card_cover_iv).performClick();
        ScratchCardActivity card = Robolectric.buildActivity(ScratchCardActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // The win is read from the card before scratching, so it can later be checked against both
        // the award and the server balance.
        int win = Integer.parseInt(card.bottomWinTv.getText().toString());

        scratch(card.mScratchTopView);
        scratch(card.mScratchBottomView);
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        AwardCoinDarkDialog won = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals(win, won.coins);
        // A third scratch after the award must not pay again: the server still holds one win and
        // the scratch count stays at 1.
        scratch(card.mScratchBottomView);
        assertEquals(win, AppTestRunner.serverCoins());
        assertEquals(1, SharedPrefs.getInt2("sp_scratch_card_times", 0));

        // Moves the main looper clock ahead by a second before watch is pressed, so any delayed
        // task posted with the award has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        won.watchTv.performClick();
        // The award dialog being replaced marks the video reward as handled. The balance must then
        // be two wins: the first win plus the same amount again.
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() != won);
        assertEquals(2 * win, AppTestRunner.serverCoins());
    }
}
