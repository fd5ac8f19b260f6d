package com.synevik.caishen.fragment;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.reward.DaoManager;
import app.reward.PunchManager;
import app.reward.PunchStatus;
import app.reward.UserInfoStore;

import static com.synevik.caishen.AppTestRunner.tap;
import static com.synevik.caishen.fragment.PunchTaskRun.*;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class PunchFragmentTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void punchPaysTheSlotStoresItAndDoublesAfterTheVideo() {
        at(12, 10);
        PunchFragment tab = (PunchFragment) openMain().fragments.get(0);
        tap(tab.getView().findViewById(R.id.punch_bt_iv));
        AwardCoinDarkDialog award = next(AwardCoinDarkDialog.class);
        assertEquals(award.coins, UserInfoStore.getLevel());
        assertEquals(1, DaoManager.getInstance().getDaoSession().getPunchEntityDao().count());
        assertEquals(PunchStatus.completed.getCode(), PunchManager.getInstance().getPunchStatus(7));

        watch(award);
        next(AwardCoinDarkDialog.class);
        assertEquals(2 * award.coins, UserInfoStore.getLevel());
    }

    @Test
    public void withTheFirstSlotPunchedTheTabNamesTheNext() {
        at(6, 45);
        PunchFragment tab = (PunchFragment) openMain().fragments.get(0);
        tap(tab.getView().findViewById(R.id.punch_bt_iv));
        next(AwardCoinDarkDialog.class);
        main.pause().resume();
        assertEquals("洗漱打卡", tab.currPunchTv.getText().toString());
        assertEquals("07:00", tab.nextPunchTimeTv.getText().toString());
    }
}
