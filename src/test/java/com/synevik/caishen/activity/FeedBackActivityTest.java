/*
 * Checks the order of the feedback form's validation. A submit with no message gets one toast, a
 * message without a contact gets a second, and with both filled in the thanks toast shows and the
 * screen finishes.
 */
package com.synevik.caishen.activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Taps submit and returns the text of the most recent toast. Because tap idles the main
     * looper, each of the three submits gets through ButterKnife's debounce.
     */
    static String submit(FeedBackActivity screen) {
        AppTestRunner.tap(screen.findViewById(R.id.submit));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitAsksForTheMessageThenTheContact() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("请填写反馈内容，谢谢！", submit(screen));
        screen.feedBackEditText.setText("打卡后金币没到账");
        assertEquals("请留下您的联系方式，谢谢！", submit(screen));
        screen.contractEditText.setText("13800000000");
        assertEquals("感谢您的反馈，谢谢！", submit(screen));
        assertTrue(screen.isFinishing());
    }
}
