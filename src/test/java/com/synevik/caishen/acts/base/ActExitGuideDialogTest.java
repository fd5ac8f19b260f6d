/*
 * Checks the guide shown when a game screen is left. Calling finish() on the idiom game or the
 * scratch-card list keeps the screen open and shows a dialog instead. The dialog's play button
 * starts the scratch-card list tagged with ActExitGuideDialog.LAUNCH_FROM_NAME and then finishes
 * the screen, while its exit button only finishes it.
 */
package com.synevik.caishen.acts.base;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.ScratchCardListActivity;
import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ActExitGuideDialogTest {

    @Test
    public void leavingAGameOpensAnotherOrLetsTheScreenFinish() {
        GuessIdiomActivity idioms = Robolectric.buildActivity(GuessIdiomActivity.class).setup().get();
        idioms.finish();
        // The guide intercepts finish(), so the screen stays alive until one of the dialog's
        // buttons is pressed.
        assertFalse(idioms.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_guide_play_tv).performClick();
        Intent next = shadowOf(idioms).getNextStartedActivity();
        assertEquals(ScratchCardListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ActExitGuideDialog.LAUNCH_FROM_NAME, next.getStringExtra("LAUNCH_FROM_NAME"));
        assertTrue(idioms.isFinishing());

        // A game opened from the guide offers none when left.
        ScratchCardListActivity fromGuide = Robolectric.buildActivity(ScratchCardListActivity.class, next).setup().get();
        // This screen was built from the guide's intent, so it carries the LAUNCH_FROM_NAME extra
        // that lets finish() go through at once.
        fromGuide.finish();
        assertTrue(fromGuide.isFinishing());

        ScratchCardListActivity scratch = Robolectric.buildActivity(ScratchCardListActivity.class).setup().get();
        scratch.finish();
        assertFalse(scratch.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_guide_exit_tv).performClick();
        assertTrue(scratch.isFinishing());
        // The exit choice starts no other screen, unlike the play choice above.
        assertNull(shadowOf(scratch).getNextStartedActivity());
    }
}
