/*
 * Robolectric tests of the mine tab, the third page of MainActivity, for a signed-in user who has
 * not bound WeChat. openMine selects the tab through its pager button and returns the matching
 * fragment. clickOpens taps a view and reports which activity, if any, the tap started. bindWechat
 * runs WeChatLogin.fetchAccessToken with a made-up code and blocks until its listener reports
 * success, so other tests can bind an account without WeChat installed.
 */
package com.synevik.caishen.fragment;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.CoinRaidersActivity;
import com.synevik.caishen.activity.FeedBackActivity;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.activity.QaActivity;
import com.synevik.caishen.activity.SettingActivity;

import java.util.UUID;

import app.wechat.WeChatLogin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    /** Opens the mine tab. */
    static MineFragment openMine(MainActivity main) {
        // The pager buttons and the fragments list share index 2 for this tab.
        main.mainViewPagerButtons[2].performClick();
        return (MineFragment) main.fragments.get(2);
    }

    /** Runs the WeChat chain from the code WeChat hands back (WeChat itself is not on the device). */
    public static void bindWechat(MainActivity main) {
        // A one-element array lets the anonymous listener set the flag, since a captured local
        // must stay effectively final.
        boolean[] done = {false};
        // A random UUID gives each run a fresh code.
        new WeChatLogin(main, "test").fetchAccessToken(main, UUID.randomUUID().toString(), new WeChatLogin.LoginListener() {
            public void onStart() {
            }

            public void onSuccess() {
                done[0] = true;
            }

            public void onError(String errorMsg) {
                // Failing here ends the test with the error text instead of leaving runUntil
                // waiting for a success that will not come.
                fail(errorMsg);
            }
        });
        // Keeps the loopers running until onSuccess sets the flag.
        AppTestRunner.runUntil(() -> done[0]);
    }

    static String clickOpens(MainActivity main, MineFragment mine, int id) {
        AppTestRunner.tap(mine.getView().findViewById(id));
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity consumes the intent; null means the tap started no activity, as
        // when it only shows a toast.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guestEntries() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        MineFragment mine = openMine(main);
        assertEquals(View.VISIBLE, mine.mineBindWechatTv.getVisibility());
        // With no WeChat bound, withdraw starts nothing and only shows the "bind WeChat first"
        // toast.
        assertNull(clickOpens(main, mine, R.id.mine_withdraw_tv));
        assertEquals("您还未绑定微信, 请先去绑定微信", ShadowToast.getTextOfLatestToast());
        // The bind button starts nothing either, because no WeChat package is installed; it shows
        // the "WeChat not found" toast.
        assertNull(clickOpens(main, mine, R.id.mine_bind_wechat_tv));
        assertEquals("未检测到微信, 请下载并安装最新版微信", ShadowToast.getTextOfLatestToast());
        // Each of the four list entries opens its own activity.
        assertEquals(CoinRaidersActivity.class.getName(), clickOpens(main, mine, R.id.mine_coin_raiders_layout));
        assertEquals(QaActivity.class.getName(), clickOpens(main, mine, R.id.mine_question_layout));
        assertEquals(FeedBackActivity.class.getName(), clickOpens(main, mine, R.id.mine_feedback_layout));
        assertEquals(SettingActivity.class.getName(), clickOpens(main, mine, R.id.mine_setting_layout));
    }
}
