/*
 * Drives the withdraw screen under Robolectric to check what a submit needs. With nobody signed
 * in, the screen finishes during setup. After sign-in and MineFragmentTest.bindWechat, it shows a
 * zero balance and its agreement link opens the bundled agreement page. Submitting is refused
 * until the read box is ticked, and then refused again for lack of coins.
 */
package com.synevik.caishen.activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.fragment.MineFragmentTest;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Taps the view with the given id through AppTestRunner.tap and returns the latest toast text.
     * If this tap shows no toast, that text can be one left from an earlier tap; callers that
     * ignore the result use it just to tap.
     */
    static String click(WithdrawActivity screen, int id) {
        AppTestRunner.tap(screen.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitNeedsABoundUserTheAgreementAndTheBalance() {
        // With no signed-in session the screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(WithdrawActivity.class).setup().get().isFinishing());

        MainActivity main = AppTestRunner.startSignedIn().get();
        MineFragmentTest.bindWechat(main);
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("¥0.00", screen.withdrawTotalMoney.getText().toString());

        Spanned agreement = (Spanned) screen.withdrawAgreeUrl.getText();
        // Fires the first clickable span in the agreement text directly; the intent it starts must
        // carry the bundled agreement page in its param_url extra.
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(screen.withdrawAgreeUrl);
        assertEquals("file:///android_asset/html/withdraw_agreement.html", shadowOf(screen).getNextStartedActivity().getStringExtra("param_url"));

        assertEquals("请先同意用户服务协议,隐私政策以及结算协议", click(screen, R.id.with_draw_draw));
        // Ticking the read box clears the agreement refusal. The 50 option then puts 200 in the
        // money view, so the next submit fails on the balance instead.
        click(screen, R.id.read);
        click(screen, R.id.withDraw_50);
        assertEquals("200", screen.withDrawMoneyTextView.getText().toString());
        assertEquals("金币余额不足，无法提现", click(screen, R.id.with_draw_draw));
    }
}
