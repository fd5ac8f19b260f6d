/*
 * Tests the settings screen: the page or action behind each row, and the account row that appears
 * once an account is bound. click taps a view and returns the Activity Intent that tap started, or
 * null. The bound case signs in with startSignedIn and binds through MineFragmentTest.bindWechat.
 * It then follows settings to account info and opens and closes the logout dialog.
 */
package com.synevik.caishen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.fragment.MineFragmentTest;

import app.reward.UserInfoStore;
import app.ui.dialog.LogoutAccountDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    /** Butter Knife takes one click per main-looper pass. */
    static Intent click(android.app.Activity screen, int id) {
        // tap idles the main looper after the click, so the next click is not swallowed by the
        // debounce. getNextStartedActivity consumes the Intent, so each call sees only what its
        // own tap started.
        AppTestRunner.tap(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Without a bound account the safe row is GONE, and the version label reads v1.0.
        assertEquals("v1.0", settings.settingCurrentVersion.getText().toString());
        assertEquals(View.GONE, settings.settingSafeLayout.getVisibility());
        // About opens AboutActivity by class. The privacy and user terms rows start an Intent
        // whose param_url names an asset HTML file.
        assertEquals(AboutActivity.class.getName(), click(settings, R.id.setting_about_layout).getComponent().getClassName());
        assertEquals("file:///android_asset/html/user_privacy.html", click(settings, R.id.setting_proxy_layout).getStringExtra("param_url"));
        assertEquals("file:///android_asset/html/user_service.html", click(settings, R.id.setting_user_layout).getStringExtra("param_url"));
        // Checking for updates starts no Activity and shows a toast saying the app is already
        // current.
        assertNull(click(settings, R.id.setting_check_layout));
        assertEquals("已经是最新版了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boundAccountOpensAccountInfoAndTheLogoutDialog() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        // Binding happens before SettingActivity is built, so the new screen shows the safe row,
        // which leads to UserInfoActivity.
        MineFragmentTest.bindWechat(main);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.settingSafeLayout.getVisibility());
        Intent next = click(settings, R.id.setting_safe_layout);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        // The account screen shows the stored user's name. Its logout button opens a
        // LogoutAccountDialog, and the close view dismisses it.
        assertEquals(UserInfoStore.getUserInfo().name, account.infoUserNameTv.getText().toString());
        click(account, R.id.login_out_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutAccountDialog && dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
