/*
 * Robolectric tests of the task list under the task tab: the new-user welfare, WeChat binding and
 * calendar reminder tasks, and the daily video task with its cooldown. Each test opens the list
 * with openTaskList, which first closes the sign-in dialog. The test then taps a task and compares
 * the coin balance with the ConfigStore amount. Calendars is a small content provider that records
 * calendar inserts by table, so the reminder test can count what the app wrote.
 */
package com.synevik.caishen.fragment;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reward.ConfigStore;
import app.reward.UserInfoStore;

import static com.synevik.caishen.AppTestRunner.idleFor;
import static com.synevik.caishen.AppTestRunner.tap;
import static com.synevik.caishen.fragment.PunchTaskRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TaskListFragmentTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void newUserWelfareIsClaimedAndLeavesTheList() {
        // The level is read after the sign-in reward has been paid, so each check below counts
        // only the task's own coins.
        TaskListFragment list = openTaskList();
        int level = UserInfoStore.getCoin();
        tap(list.newUserWelfareTv);
        next(AwardCoinDarkDialog.class);
        assertEquals(level + ConfigStore.newUserWelfareCoins(), UserInfoStore.getCoin());
        // Once claimed, the welfare entry is hidden.
        assertEquals(View.GONE, list.newUserWelfareLayout.getVisibility());
    }

    @Test
    public void wechatTaskIsClaimableOnceBoundAndItsDoubleShowsWhatItPays() {
        TaskListFragment list = openTaskList();
        // Before binding, the button reads "去完成" (go do it); after binding it should read "去领取"
        // (claim).
        assertEquals("去完成", list.newUserWechatTv.getText().toString());
        // WeChat handed a sign-in code back; the app's chain binds the account
        MineFragmentTest.bindWechat(main.get());
        // The resume makes the list read the new binding.
        main.pause().resume();
        assertEquals("去领取", list.newUserWechatTv.getText().toString());

        int level = UserInfoStore.getCoin();
        tap(list.newUserWechatTv);
        // The claim dialog's video is watched at once; the next dialog is the doubled one.
        watch(next(AwardCoinDarkDialog.class));
        AwardCoinDarkDialog doubled = next(AwardCoinDarkDialog.class);
        // The double adds a fixed 299 on top of the task coins, the same figure the doubled
        // dialog's title shows.
        assertEquals(level + ConfigStore.newUserWechatCoins() + 299, UserInfoStore.getCoin());
        assertEquals("恭喜获得 299 金币", doubled.titleTv.getText().toString());
    }

    @Test
    public void signInReminderIsWrittenToTheCalendarThenClaimed() {
        // Registering under the calendar authority sends the app's calendar queries and inserts to
        // this provider.
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
        // Granted up front so writing the reminder needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        TaskListFragment list = openTaskList();
        // The first tap writes the reminders; the second tap, below, claims the reward.
        tap(list.newUserSignUpTv);
        // Both events go to the one local calendar made for them.
        assertEquals(1, calendars.rows("calendars").size());
        assertEquals(2, calendars.rows("events").size());
        // Each of the two events gets one reminder row.
        assertEquals(2, calendars.rows("reminders").size());

        int level = UserInfoStore.getCoin();
        tap(list.newUserSignUpTv);
        next(AwardCoinDarkDialog.class);
        assertEquals(level + ConfigStore.newUserSignUpCoins(), UserInfoStore.getCoin());
    }

    @Test
    public void watchedVideoPaysAndStartsTheCooldown() {
        TaskListFragment list = openTaskList();
        int level = UserInfoStore.getCoin();
        // The reward video must be loaded before the watch button is tapped.
        videoLoaded();
        tap(list.dailyWatchTvTv);
        AwardCoinDarkDialog award = next(AwardCoinDarkDialog.class);
        assertEquals(level + award.coins, UserInfoStore.getCoin());
        // The daily counter shows one watch.
        assertEquals("1", list.dailyWatchCountTv.getText().toString());
        // The button stays hidden for the cooldown and shows again once it has passed, checked
        // with 1 s of margin.
        assertEquals(View.GONE, list.dailyWatchTvTv.getVisibility());

        idleFor(ConfigStore.watchVideoCooldownMillis() + 1000);
        assertEquals(View.VISIBLE, list.dailyWatchTvTv.getVisibility());
    }

    /** Stands in for the phone's calendar provider: rows kept per table. */
    public static class Calendars extends ContentProvider {
        /**
         * Table name to inserted rows; rows() creates each list on first use.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        List<ContentValues> rows(String table) {
            // computeIfAbsent makes an unseen table read as empty rather than null.
            return tables.computeIfAbsent(table, t -> new ArrayList<>());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The table is the URI's last segment; for example, an insert into …/events is stored
            // under "events".
            rows(uri.getLastPathSegment()).add(values);
            // The returned id is the row count after the insert, so ids start at 1; the third row
            // gets id 3.
            return ContentUris.withAppendedId(uri, rows(uri.getLastPathSegment()).size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only _id and title are returned. Projection, selection and order are ignored, and
            // every row of the table comes back with ids 1..n, matching the ids insert returned.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
            List<ContentValues> rows = rows(uri.getLastPathSegment());
            for (int i = 0; i < rows.size(); i++) {
                cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString("title")});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }
    }
}
