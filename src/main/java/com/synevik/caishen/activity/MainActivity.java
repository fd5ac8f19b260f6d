/*
 * Hosts the app's three main pages in a ViewPager driven by three tab image buttons, then brings
 * the user's server session up to date once the privacy agreement is settled. onCreate binds
 * views, builds the pages, wires the tabs and starts the privacy check. The privacy check, or its
 * dialog's dismissal, calls syncUserSession. When no user info is cached, syncUserSession logs in,
 * saves the result and fetches a session key. Otherwise it sets the passport and either reuses the
 * stored key or fetches a new one. The chain ends with the activity popup or the new-user welfare
 * dialog. needRefresh records a failed login so onRestart can retry.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.synevik.caishen.R;
import com.synevik.caishen.acts.idioms.GuessIdiomActivity;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;
import com.synevik.caishen.fragment.MineFragment;
import com.synevik.caishen.fragment.PunchFragment;
import com.synevik.caishen.fragment.TaskFragment;
import com.synevik.caishen.view.dialog.PrivacyDialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseActivity;
import app.dialog.guide.ActsGuideDialog;
import app.net.response.ApiCallback;
import app.reward.Analytics;
import app.reward.ApiClient;
import app.reward.CoinRecordManager;
import app.reward.InstallTimeUtil;
import app.reward.NewUserWelfareDialog;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.UserInfo;
import app.reward.UserInfoStore;
import app.reward.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_view_pager)
    public ViewPager mainViewPager;
    @BindViews({R.id.main_tab_btn_1, R.id.main_tab_btn_2, R.id.main_tab_btn_3})
    public ImageView[] mainViewPagerButtons;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    //是否获取sessionKey
    public boolean needRefresh = false;

    /**
     * Starts at 0, so the first back press always exceeds the 2000 ms window and only shows the
     * prompt.
     */
    public long lastBackPressTime = 0L; // 记录上一次按下返回键的时间

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The view argument is passed along but selectTab ignores it; only the index matters.
     */
    private void onTabClick(int i, View v) {
        selectTab(i, v);
    }

    /**
     * Only moves the pager; the tab buttons' selected state follows through the onPageSelected
     * listener registered in setupTabs.
     */
    public void selectTab(int i, View v) {
        mainViewPager.setCurrentItem(i);
    }

    /**
     * Pages come straight from the list it is given, so page index i is list element i. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment reaches the resumed state.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Page order 0 Punch, 1 Task, 2 Mine must match the tab button order, and onPageSelected
     * tracks page 1 as the earn page. Calling this a second time would append a second set of
     * fragments.
     */
    public final void setupFragments() {
        this.fragments.add(new PunchFragment());
        this.fragments.add(new TaskFragment());
        this.fragments.add(new MineFragment());
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // while switching tabs.
        this.mainViewPager.setOffscreenPageLimit(3);
        this.mainViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this.fragments));
    }

    /**
     * Gives each button a click listener bound to its own index, registers the page listener that
     * keeps button states in sync, then starts on page 0.
     */
    public final void setupTabs() {
        int i = 0;
        while (true) {
            ImageView[] imageViewArr = this.mainViewPagerButtons;
            if (i < imageViewArr.length) {
                // Copies the loop counter into a local that never changes, because the lambda can
                // only capture an effectively final value.
                int index = i;
                imageViewArr[i].setOnClickListener(view -> onTabClick(index, view));
                i++;
            } else {
                this.mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrollStateChanged(int i) {
                    }

                    public void onPageScrolled(int i, float f, int i2) {
                    }

                    // For the selected page, marks exactly the button at that index as selected
                    // and clears the others. For example, page 2 leaves buttons 0 and 1 unselected
                    // and button 2 selected.
                    public void onPageSelected(int i) {
                        if (i == 1) {
                            Analytics.getInstance().trackSimple("earn_fragment_page");
                        }
                        int i2 = 0;
                        while (true) {
                            ImageView[] imageViewArr =MainActivity.this.mainViewPagerButtons;
                            if (i2 < imageViewArr.length) {
                                imageViewArr[i2].setSelected(i2 == i);
                                i2++;
                            } else {
                                return;
                            }
                        }
                    }
                });
                // Button 0 is marked directly here rather than relying on the page listener for
                // the first page.
                this.mainViewPagerButtons[0].setSelected(true);
                this.mainViewPager.setCurrentItem(0);
                return;
            }
        }
    }

    /**
     * ButterKnife.bind must run before setupFragments and setupTabs, which read mainViewPager and
     * mainViewPagerButtons.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_main_layout);
        ButterKnife.bind(this);
        setupFragments();
        setupTabs();
        checkPrivacyAgreement();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onRestart() {
        super.onRestart();
        if (this.needRefresh) {//重新获取sessionKey
            syncUserSession(false);
            this.needRefresh = false;
        }
    }

    /**
     * 检查隐私协议
     */
    public final void checkPrivacyAgreement() {
        // Without a stored agreement, the session sync is deferred until the privacy dialog is
        // dismissed. With one, it runs immediately and never requests the welfare dialog.
        if (!SharedPrefs.getBoolean2("sp_is_agree_privacy", false)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, R.style.dialogNoBg);
            privacyDialog.show();
            privacyDialog.setOnDismissListener(dialog -> onPrivacyDismissed(dialog));
            return;
        }
        syncUserSession(false);
    }

    /**
     * Only the first dismissal ever asks for the welfare dialog. The flag is written before any
     * network call, so that chance is used up even if login later fails.
     */
    private void onPrivacyDismissed(DialogInterface dialog) {
        boolean newWelfareHasShow = SharedPrefs.getBoolean2("new_welfare_has_show", false);
        if (!newWelfareHasShow) {
            SharedPrefs.putBoolean("new_welfare_has_show", true);
            syncUserSession(true);
        } else {
            syncUserSession(false);
        }
    }

    /**
     * showWelfare is carried through to fetchSessionKey and decides between the welfare dialog and
     * the activity popup.
     */
    public final void syncUserSession(boolean showWelfare) {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        //本地没有缓存的userInfo
        if (userInfo == null) {
            long serverInstallTime = InstallTimeUtil.getInstallTime();
            // Elapsed milliseconds are divided by one day in milliseconds and multiplied by 10000,
            // so the value is days times 10000, not days. For example, 1.5 days gives 15000. A
            // float larger than int range is clamped to Integer.MAX_VALUE by the cast.
            int daysSinceInstall = (int) ((((float) (System.currentTimeMillis() - InstallTimeUtil.getInstallTime())) / (1000f * 60 * 60 * 24)) * 10000.0F);
            int totalCoin = CoinRecordManager.getInstance().getTotalCoin();
            // activeUser is true only when coins exceed that scaled value. decayBase is the
            // smaller of the two, floored at 0. For example, 15000 and 20000 coins give activeUser
            // true and decayBase 15000.
            boolean activeUser = totalCoin > daysSinceInstall;
            int decayBase = Math.max(Math.min(daysSinceInstall, totalCoin), 0);
            UserRepository.login(this, decayBase, serverInstallTime, activeUser, new ApiCallback<UserInfo>() {
                @Override
                public void onError(int i, String s) {
                    MainActivity.this.needRefresh = true;
                }

                @Override
                public void onSuccess(UserInfo info) {
                    // A successful response with no user is handled like an error, so the next
                    // onRestart retries.
                    if (info == null) {
                        MainActivity.this.needRefresh = true;
                    } else {
                        UserInfoStore.saveUserInfo(info);
                        fetchSessionKey(showWelfare);
                    }
                }
            });
            return;
        }
        // Cached path: the passport is set from the stored user id before any session-key
        // handling.
        ApiClient.getInstance().setPassport(userInfo.id);
        // The stored key is reused only if the guide dialog has already been shown today and the
        // key is non-empty. Otherwise a fresh key is fetched, and the popup or welfare dialog
        // follows it.
        if (ActsGuideDialog.getTodayShowTimes() > 0 && !TextUtils.isEmpty(SharedPrefs.getString2("sessionkey", ""))) {
            ApiClient.getInstance().setSessionKey(SharedPrefs.getString2("sessionkey", ""));
            showActivityPopup();
        } else {
            fetchSessionKey(showWelfare);//为了获取sessionKey以及获取sessionKey后的活动弹窗
        }
    }

    /**
     * 刷新sessionKey
     */
    public final void fetchSessionKey(boolean showWelfare) {
        // Only a non-empty key is saved under "sessionkey" and followed by a dialog, either
        // welfare or activity popup, never both. An empty key or an error shows nothing and does
        // not set needRefresh.
        UserRepository.refreshUserInfo(this, false, new ApiCallback<String>() {
            @Override
            public void onSuccess(String sessionKey) {
                if (!TextUtils.isEmpty(sessionKey)) {
                    SharedPrefs.putString("sessionkey", sessionKey);
                    if (!showWelfare) {
                        showActivityPopup();//活动弹窗
                    } else {
                        new NewUserWelfareDialog(MainActivity.this).show();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Can be reached from a network callback after the activity has started finishing, so no
     * dialog is attached in that state.
     */
    public final void showActivityPopup() {
        if (isFinishing()) {
            return;
        }
        ActsGuideDialog.showIfNeeded(this, this::onPopupAction);
    }

    /**
     * Routes the popup's confirm by guide type, and the dialog is dismissed in every branch.
     * Turntable entries are tracked and launched with the label, idioms open the idiom game, and
     * any other type gets an upgrade-required toast.
     */
    public void onPopupAction(ActsGuideDialog dialog,
                               View confirmButton,
                               ActsGuideDialog.GuideType type,
                               String label) {
        if (type == ActsGuideDialog.GuideType.TURNTABLE) {
            Analytics.getInstance().trackWithValue("acts_turntable_entry",
                    "acts_turntable_group", "dialog " + label);
            TurntableActivity.launchClosestAct(this, label, "进app的大抽奖弹窗");
            dialog.dismiss();
        } else if (type == ActsGuideDialog.GuideType.IDIOMS) {
            GuessIdiomActivity.launch(this, "进app的成语弹窗");
            dialog.dismiss();
        } else {
            dialog.dismiss();
            ToastUtil.showShortToast("对不起,您的版本过旧,升级版本后才能参加此活动!");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last one shows the prompt, records the time and
        // consumes the event. A press within the window ends the process via System.exit(0). For
        // example, presses at 10000 and 11500 ms differ by 1500, so the second exits; a difference
        // of exactly 2000 also exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 超过2秒，不退出程序，显示提示信息
                Toast.makeText(this, "再按一次返回键退出.", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // 2秒内再次按下返回键，退出程序
                System.exit(0);
            }
        }
        // Keys other than back, and nothing else, reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
