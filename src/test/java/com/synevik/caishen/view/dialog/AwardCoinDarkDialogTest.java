/*
 * Robolectric tests of the coin award dialog that the task tab shows for the daily sign-in. The
 * first test taps its double button twice and waits for the second dialog and for network calls to
 * finish. It then counts the award dialogs that were shown to prove only one claim was made. The
 * second test swaps in an ad unit with an empty feed id and waits until the dialog's ad container
 * holds one view.
 */
package com.synevik.caishen.view.dialog;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.activity.MainActivity;

import app.config.AdUnitSelector;
import app.config.AdUnitTestMain;
import app.reward.HttpClientManager;
import app.reward.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AwardCoinDarkDialogTest {

    /** The sign-in reward on the task tab: a double tap on "金币翻倍" plays one video, doubles once. */
    @Test
    public void doubleButtonPlaysTheVideoAndClaimsOnce() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        // Button 1 opens the task tab, which shows the sign-in dialog.
        main.mainViewPagerButtons[1].performClick();
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        AwardCoinDarkDialog signIn = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();

        signIn.watchTv.performClick();
        signIn.watchTv.performClick();
        // The second click, made while the video is loading, only shows the "video is loading,
        // please wait" toast.
        assertEquals("视频正在加载中, 请稍等", ShadowToast.getTextOfLatestToast());
        // Waits for a newer award dialog, the doubled one.
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog
                && ShadowDialog.getLatestDialog() != signIn);
        // Then waits until OkHttp has no call in flight and idles the main looper, so that
        // callbacks posted by those calls also run before the checks.
        AppTestRunner.runUntil(() -> HttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(signIn.isShowing());
        // The status value 2 is the one that follows a doubled sign-in.
        assertEquals(2, SharedPrefs.getInt2("sp_sign_in_status", -1));
        int coinDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            coinDialogs += dialog instanceof AwardCoinDarkDialog ? 1 : 0;
        }
        // Two award dialogs, the sign-in one and one doubled one, show that the second tap made no
        // claim.
        assertEquals(2, coinDialogs);
    }

    /** The sign-in dialog with no feed unit set shows its ext (interstitial) unit's ad instead. */
    @Test
    public void withNoDialogUnitTheExtUnitsAdShows() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        // An empty feed id makes the dialog fall back to the ext unit.
        AdUnitSelector.currentMainAdUnit = new AdUnitTestMain() {
            @Override
            public String getFeedAdUnitId() {
                return "";
            }
        };
        main.mainViewPagerButtons[1].performClick();
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        AwardCoinDarkDialog signIn = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();

        // One child in the container means an ad view was added.
        AppTestRunner.runUntil(() -> signIn.adContainer.getChildCount() == 1);
    }
}
