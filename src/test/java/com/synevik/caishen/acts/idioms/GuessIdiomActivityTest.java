/*
 * Plays the idiom game to check payouts and play counting. A right answer pays coins that reach
 * the server, and the reward video pays them again. A wrong answer pays nothing but uses a play,
 * and retrying the same puzzle pays without using one. Other tests check that plays refill after a
 * day, that zero plays stops any payout, and that every answer in the bundled data yields two
 * distinct idioms and eight distinct options. Coins are read through AppTestRunner.serverCoins and
 * plays from the two digit views on screen.
 */
package com.synevik.caishen.acts.idioms;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.reward.ConfigStore;
import app.reward.GuessIdiomHelper;
import app.reward.QuizPayload;
import app.reward.SharedPrefs;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class GuessIdiomActivityTest {

    /** Signs up as the app does (privacy agreed, MainActivity gets a session), then opens the game from the punch tab. */
    static GuessIdiomActivity openFromPunchTab() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        // The first fragment of the main screen holds the idioms entry; tapping it starts the game
        // intent that the builder then uses.
        main.fragments.get(0).getView().findViewById(R.id.iv_idioms).performClick();
        return Robolectric.buildActivity(GuessIdiomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the right or a wrong answer, after a user's pause, and returns the dialog the chain ends in. */
    static AwardCoinDarkDialog answer(GuessIdiomActivity game, boolean right) {
        GuessIdiomView view = game.guessIdiomView;
        // Picks the first of the eight answer buttons whose text equals correctAnswer when right
        // is true, or differs from it when right is false.
        for (TextView button : new TextView[]{view.answer1Tv, view.answer2Tv, view.answer3Tv, view.answer4Tv,
                view.answer5Tv, view.answer6Tv, view.answer7Tv, view.answer8Tv}) {
            if (button.getText().toString().equals(view.correctAnswer) == right) {
                // Setting the static lastClickTime to -1 stands for the user's pause, so the tap
                // is not dropped as too soon after the previous one.
                GuessIdiomActivity.lastClickTime = -1;
                button.performClick();
                // The wait checks only for a shown AwardCoinDarkDialog and does not compare it
                // with an earlier one. Callers therefore close the previous reward dialogs before
                // answering again.
                AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog && ShadowDialog.getLatestDialog().isShowing());
                return (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
            }
        }
        // Reached when no button fits the request.
        throw new AssertionError("no such answer");
    }

    /**
     * Joins the two digit views into one number, for example "1" and "0" give 10; a non-digit in
     * either view makes parseInt throw NumberFormatException.
     */
    static int plays(GuessIdiomActivity game) {
        return Integer.parseInt("" + game.tvLeave1.getText() + game.tvLeave2.getText());
    }

    @Test
    public void rightAnswerPaysOnTheServerTwiceAfterTheVideoAndAWrongOneNothing() {
        GuessIdiomActivity game = openFromPunchTab();
        assertEquals(ConfigStore.currentIdiomCount(), plays(game));

        AwardCoinDarkDialog won = answer(game, true);
        assertTrue(won.coins > 0);
        // The server total starts from zero here, so after one right answer it equals the dialog's
        // coins.
        assertEquals(won.coins, AppTestRunner.serverCoins());
        assertEquals(ConfigStore.currentIdiomCount() - 1, plays(game));
        // The double: after the reward video the same coins again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        won.watchTv.performClick();
        // The doubled reward arrives as a new dialog, so the wait ends once the latest dialog is
        // no longer won.
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() != won);
        assertEquals(2 * won.coins, AppTestRunner.serverCoins());
        ((AwardCoinDarkDialog) ShadowDialog.getLatestDialog()).getCloseBtn().performClick();
        // Both the doubled dialog and the original are closed, so the next answer waits for a
        // fresh dialog.
        won.getCloseBtn().performClick();

        AwardCoinDarkDialog lost = answer(game, false);
        assertEquals(0, lost.coins);
        assertEquals("回答错误, 继续努力!", lost.titleTv.getText().toString());
        assertEquals(2 * won.coins, AppTestRunner.serverCoins());
        // The wrong answer still used a play: the count is now two below the configured one.
        assertEquals(ConfigStore.currentIdiomCount() - 2, plays(game));
        lost.getCloseBtn().performClick();

        // The puzzle stays for a retry: its coins reach the server too, and it uses no play.
        AwardCoinDarkDialog retry = answer(game, true);
        assertTrue(retry.coins > 0);
        assertEquals(2 * won.coins + retry.coins, AppTestRunner.serverCoins());
        assertEquals(ConfigStore.currentIdiomCount() - 2, plays(game));
    }

    @Test
    public void playsComeBackAfterTheRefreshTimeAndNoneLeftEndsTheAnswer() {
        // Zero plays together with a refresh stamp one day old, stored as a millisecond string,
        // makes the screen refill to the configured count when it opens.
        SharedPrefs.putInt("sp_game_leave_times", 0);
        SharedPrefs.putString("guess_idiom_dateand_time", "" + (System.currentTimeMillis() - 86400000L));
        GuessIdiomActivity game = Robolectric.buildActivity(GuessIdiomActivity.class).setup().get();
        assertEquals(ConfigStore.currentIdiomCount(), plays(game));
        assertEquals("明日 00:00 另赠" + ConfigStore.currentIdiomCount() + " 次", game.tvRefreshTime.getText().toString());

        // The count is zeroed again and no old stamp is set this time, so the new screen opens
        // with no plays.
        SharedPrefs.putInt("sp_game_leave_times", 0);
        game = Robolectric.buildActivity(GuessIdiomActivity.class).setup().get();
        assertEquals(0, plays(game));
        // Even a right answer then ends in the no-plays dialog, which pays 0.
        AwardCoinDarkDialog none = answer(game, true);
        assertEquals("很抱歉,您今天的游戏机会已全部用完,\n请明天再来~", none.titleTv.getText().toString());
        assertEquals(0, none.coins);
    }

    @Test
    public void everyAnswerInTheDataFileMakesAPuzzle() {
        // The activity supplies the Context for the helper and also shows the puzzle checked at
        // the end.
        Activity context = Robolectric.buildActivity(GuessIdiomActivity.class).setup().get();
        GuessIdiomHelper helper = GuessIdiomHelper.getInstance();
        QuizPayload data = helper.getIdioms(context);
        // For each answer key, the helper must return two distinct idioms from the file that both
        // contain the key, and eight distinct options that include it. The key is each assertion's
        // failure message.
        for (String key : data.answers) {
            List<String> idioms = helper.getRandomTwoIdioms(context, key);
            assertEquals(key, 2, new HashSet<>(idioms).size());
            assertTrue(key, data.idioms.containsAll(idioms) && idioms.get(0).contains(key) && idioms.get(1).contains(key));
            List<String> options = helper.getRandomEightAnswerKeys(key, context);
            assertEquals(key, 8, new HashSet<>(options).size());
            assertTrue(key, options.contains(key));
        }
        // The screen shows a puzzle from the file, not its fixed stand-by one.
        assertTrue(data.answers.contains(((GuessIdiomActivity) context).guessIdiomView.correctAnswer));
    }
}
