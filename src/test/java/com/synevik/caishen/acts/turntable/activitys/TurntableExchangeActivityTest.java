/*
 * Checks the form that exchanges ten chips of award 8 for that award. The lottery list offers
 * exchange only on the row for that award. The exchange screen refuses an award short of chips and
 * an incomplete form. A complete submit stores the receiver as JSON under the act's exchange key,
 * relabels the button and saves the award id. The second test recreates the screen after the form
 * opens and checks that the restored form still submits.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;

import app.reward.CacheKeys;
import app.reward.ReceiverInfo;
import app.reward.SharedPrefs;
import app.turntable.ui.ExchangeSubmitFragment;
import app.util.GsonUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TurntableExchangeActivityTest {

    /**
     * Reads the text of a TextView found by id inside view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the last ExchangeSubmitFragment among the screen's fragments, or null
     * when none is attached.
     */
    static View form(TurntableExchangeActivity exchange) {
        View form = null;
        for (Fragment fragment : exchange.getSupportFragmentManager().getFragments()) {
            form = fragment instanceof ExchangeSubmitFragment ? fragment.getView() : form;
        }
        return form;
    }

    @Test
    public void exchangeFormSaved() {
        // Ten chips of award 8 in act 1001 make that award exchangeable.
        SharedPrefs.putInt(CacheKeys.chipsCountKey("8", "1001"), 10);
        TurntableActivity act = TurntableActivityTest.open(Robolectric.buildActivity(Activity.class).setup().get());
        View row = null;
        for (int i = 0; i < act.recyclerView.getChildCount(); i++) {
            View child = act.recyclerView.getChildAt(i);
            // Each row's exchange button shows only on the 10元话费 row; the row's name is the
            // failure message.
            assertEquals(text(child, R.id.tv_awards_name), text(child, R.id.tv_awards_name).equals("10元话费"),
                    child.findViewById(R.id.tv_exchange).isShown());
            // Keeps the last matching row; if no row matches, row stays null and the click below
            // throws.
            row = text(child, R.id.tv_awards_name).equals("10元话费") ? child : row;
        }
        row.findViewById(R.id.tv_exchange).performClick();
        // The exchange screen is built from the intent that the row's tap started.
        TurntableExchangeActivity exchange = Robolectric.buildActivity(TurntableExchangeActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();

        // An award short of its chips can't be exchanged.
        exchange.awardContainer.getChildAt(1).findViewById(R.id.ex_award_btn).performClick();
        assertEquals("集齐10个碎片才能兑换哦~", ShadowToast.getTextOfLatestToast());

        // The award the screen was opened for is listed first.
        assertEquals("10元话费", text(exchange.awardContainer.getChildAt(0), R.id.ex_award_name_tv));
        exchange.awardContainer.getChildAt(0).findViewById(R.id.ex_award_btn).performClick();
        // The form fragment is added by the tap; 100 ms of idle lets that transaction run before
        // the form is looked up.
        AppTestRunner.idleFor(100);
        View form = form(exchange);
        ((EditText) form.findViewById(R.id.et_receive_person)).setText("张三");
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市海淀区");
        // Name and address without a phone are refused, and nothing is cached.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPrefs.getString2(CacheKeys.exchangeCacheKey("1001"), null));

        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        form.findViewById(R.id.tv_submit).performClick();
        AppTestRunner.idleFor(100);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The cached JSON is read back as ReceiverInfo, whose awards field holds the award's name.
        ReceiverInfo saved = GsonUtils.fromJson(SharedPrefs.getString2(CacheKeys.exchangeCacheKey("1001"), null), ReceiverInfo.class);
        assertEquals("张三", saved.receiverName);
        assertEquals("13800000000", saved.phone);
        assertEquals("10元话费", saved.awards);
        assertEquals("修改信息", text(exchange.awardContainer.getChildAt(0), R.id.ex_award_btn));
        // The award id is saved under this key; it is read here with an empty-string default.
        assertEquals("8", SharedPrefs.getString2("com_act_user_win_a_prize", ""));
    }

    /** The form the system recreates after a rotation still submits its award and marks it on the new screen. */
    @Test
    public void exchangeFormSubmitsAfterRotation() {
        SharedPrefs.putInt(CacheKeys.chipsCountKey("8", "1001"), 10);
        // Opens the exchange screen directly, with the award and act ids as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurntableExchangeActivity.class)
                .putExtra("AWARD_ID", "8").putExtra("ACT_ID", "1001");
        ActivityController<TurntableExchangeActivity> controller = Robolectric.buildActivity(TurntableExchangeActivity.class, intent).setup();
        controller.get().awardContainer.getChildAt(0).findViewById(R.id.ex_award_btn).performClick();
        AppTestRunner.idleFor(100);

        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // form must come back from the saved fragment state.
        TurntableExchangeActivity exchange = controller.recreate().get();
        View form = form(exchange);
        ((EditText) form.findViewById(R.id.et_receive_person)).setText("张三");
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市海淀区");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        form.findViewById(R.id.tv_submit).performClick();
        AppTestRunner.idleFor(100);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10元话费", GsonUtils.fromJson(SharedPrefs.getString2(CacheKeys.exchangeCacheKey("1001"), null), ReceiverInfo.class).awards);
        // The rebuilt screen instance shows the submitted state on the award's button.
        assertEquals("修改信息", text(exchange.awardContainer.getChildAt(0), R.id.ex_award_btn));
    }
}
