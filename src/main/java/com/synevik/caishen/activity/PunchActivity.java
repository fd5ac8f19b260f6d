/*
 * Runs the daily punch-card screen: a list of punch cards, a progress count out of 20 and an
 * animated reward box. A card click punches through PunchUtils, refills the shared card list in
 * place and shows a reward dialog. That dialog may offer a doubled reward through doubleReward.
 * Each path ends by calling checkAllCardsDone, which submits the final reward when all 20 cards
 * count as done. selectedPeriod, set by punchCard, and coinDoubled, set by the double-claim
 * callback, carry state between these asynchronous callbacks.
 */
package com.synevik.caishen.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;
import com.synevik.caishen.view.HorizontalProgressView;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;
import com.synevik.caishen.view.dialog.BoxSixDialog;

import app.base.BaseActivity;
import app.config.AdUnitSelector;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.net.response.ResultCallback;
import app.reward.ConfigStore;
import app.reward.PunchCardAdapter;
import app.reward.PunchCardItem;
import app.reward.PunchStatus;
import app.reward.PunchUtils;
import app.reward.DailyPunchTask;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.UserRepository;
import app.util.DateUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PunchActivity extends BaseActivity {
    @BindView(R.id.box_light_iv)
    public ImageView boxLightIv;
    @BindView(R.id.box_tip_iv)
    public ImageView boxTipIv;
    @BindView(R.id.progress_num_tv)
    public TextView progressNumTv;
    @BindView(R.id.progressView)
    public HorizontalProgressView progressView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The adapter keeps the same list instance as cards, so punchCard updates the display by
     * clearing and refilling cards, not by assigning a new list.
     */
    public PunchCardAdapter adapter;
    /**
     * One entry per DailyPunchTask in declaration order. punchCard indexes it by card position, so
     * card order must match this order.
     */
    public List<DailyPunchTask> periods = new ArrayList<>();
    public List<PunchCardItem> cards;
    /**
     * Set by punchCard just before punching and read later by doubleReward to build the task key.
     */
    public DailyPunchTask selectedPeriod;
    /**
     * Reset to false each time a reward dialog opens. The double-claim callback sets it before
     * dismissing, so the dismiss listener skips the final-reward check that doubleReward runs
     * itself.
     */
    public boolean coinDoubled = false;

    /**
     * 停止摇摆和等盖子动画
     */
    public final void stopAnimations() {
        // Each view is handled only when it is bound and animating, then hidden, so calling this
        // twice or before startAnimations does nothing.
        if (boxTipIv != null && boxTipIv.getAnimation() != null) {
            boxTipIv.getAnimation().cancel();
            boxTipIv.clearAnimation();
            boxTipIv.setVisibility(View.INVISIBLE);
        }
        if (boxLightIv != null && boxLightIv.getAnimation() != null) {
            boxLightIv.getAnimation().cancel();
            boxLightIv.clearAnimation();
            boxLightIv.setVisibility(View.INVISIBLE);
        }
    }

    public final void startAnimations() {
        //摇摆动画
        TranslateAnimation jyAnimation = new TranslateAnimation(0, 0, 0, -1 * DisplayUtils.dpToPx(this, 6f));
        jyAnimation.setRepeatCount(Animation.INFINITE);
        jyAnimation.setRepeatMode(Animation.REVERSE);
        jyAnimation.setDuration(600);
        boxTipIv.startAnimation(jyAnimation);
        boxLightIv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anim));
    }

    public final void initPunchData() {
        // Appends, so this must run only once per activity, as onCreate does.
        periods.addAll(Arrays.asList(DailyPunchTask.values()));

        //每天都要把补卡次数恢复
        if (!DateUtils.formatCurrentTime(DateUtils.dateFormat).equals(SharedPrefs.getString2("sp_punch_date", ""))) {
            SharedPrefs.putString("sp_punch_date", DateUtils.formatCurrentTime(DateUtils.dateFormat));
            SharedPrefs.putInt("sp_punch_make_up_times", 0);
        }
    }


    public final void initRecyclerView() {
        cards = PunchUtils.getPunchListWithState(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end places the list's last item at the bottom of the view.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        adapter = new PunchCardAdapter(this, cards);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnPunchItemClickListener(this::onCardClick);

        recyclerView.setFocusable(false);
    }

    public final void initViews() {
        initRecyclerView();
        startAnimations();
        updateProgress();
    }

    /**
     * 更新日历有效打卡
     */
    @SuppressLint("SetTextI18n")
    public final void updateProgress() {
        // Recounts from a fresh list rather than cards; both completed and made-up cards count.
        List<PunchCardItem> cards = PunchUtils.getPunchListWithState(this);
        int i = 0;
        for (int i1 = 0; i1 < cards.size(); i1++) {
            if (cards.get(i1).status == PunchStatus.completed.getCode() || cards.get(i1).status == PunchStatus.makeUpCard.getCode()) {
                i++;
            }
        }
        progressNumTv.setText(i + "/20");
        // Float division keeps the fraction. For example, 7 done gives "7/20" and progress 35,
        // where integer 7/20 would give 0.
        progressView.setProgress((int) (((float) i / 20) * 100));
    }


    /**
     * Fires only at exactly 20 done cards; any other count does nothing.
     */
    public final void checkAllCardsDone() {
        List<PunchCardItem> cards = PunchUtils.getPunchListWithState(this);
        int i = 0;
        for (int i1 = 0; i1 < cards.size(); i1++) {
            if (cards.get(i1).status == PunchStatus.makeUpCard.getCode() || cards.get(i1).status == PunchStatus.completed.getCode()) {
                i++;
            }
        }
        if (i == 20) {
            showFinalRewardDialog();
        }
    }

    public final void showFinalRewardDialog() {
        // Submits the final reward with the configured coin amount. On success it shows the box
        // dialog and stops the box animations; on error it toasts the message and code.
        UserRepository.submitPunch(this, "punch_all_card_task", ConfigStore.currentPunchReachCoins(), 0, "打卡最终奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s + "  " + i);
            }

            @Override
            public void onSuccess(CoinChangeResult coinChangeResult) {
                BoxSixDialog boxSixDialog = new BoxSixDialog(PunchActivity.this);
                boxSixDialog.setCoinAmount(ConfigStore.currentPunchReachCoins());
                boxSixDialog.setRewardAdId(AdUnitSelector.AdSettings.getExtAdId());
                boxSixDialog.show();
                stopAnimations();
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_punch_layout);
        ButterKnife.bind(this);
        initPunchData();
        initViews();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.back_iv)
    public void viewClick(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * canPunch and canMakeUpCard both go through punchCard, Pending only toasts, and any other
     * status is ignored.
     */
    public void onCardClick(int position) {
        PunchCardItem punchCardItem = cards.get(position);
        if (punchCardItem.status == PunchStatus.canPunch.getCode() || punchCardItem.status == PunchStatus.canMakeUpCard.getCode()) {
            punchCard(position);
        } else if (punchCardItem.status == PunchStatus.Pending.getCode()) {
            ToastUtil.showShortToast("打卡时间还未到哦~");
        }
    }

    public final void showRewardDialog(CoinChangeResult result) {
        coinDoubled = false;
        if (ConfigStore.isPunchDoubleEnabled()) {
            // The doubling branch adds an ad-backed "金币翻倍" option with an x2 badge. The plain
            // branch below only shows the amount, and its dismissal always runs the final check.
            AwardCoinDarkDialog dialog1 = new AwardCoinDarkDialog(this, result.data.coinDelta);
            //金币数量
            dialog1.setTitleText("恭喜获得 %d 金币", result.data.coinDelta);
            //激励视频广告位
            dialog1.setAdSlotId(AdUnitSelector.AdSettings.getRewardAdSlotId());
            dialog1.setWatchAwardText(AdUnitSelector.AdSettings.getWatchAwardValue(), "金币翻倍");
            //设置x2桌标
            dialog1.setBadge("x2", true);
            //设置监听
            dialog1.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
                @Override
                public void onCoinClaimed(AwardCoinDarkDialog dialog, int coins) {
                    super.onCoinClaimed(dialog, coins);
                    // Must be set before dismiss, because dismissal runs the listener that tests
                    // this flag.
                    coinDoubled = true;
                    //领取金币
                    dialog.dismiss();
                    doubleReward(result.data.record.userId, result.data.coinDelta);
                }
            });
            dialog1.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());

            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //激励视频弹窗如果没有点击的话弹出最终奖励弹窗
                    if (!coinDoubled) {
                        // Runs only when the doubled reward was not claimed; the claimed path
                        // reaches the same check from doubleReward's callback.
                        checkAllCardsDone();
                    }
                }
            });
            //显示弹窗
            dialog1.showFor(this);
        } else {
            AwardCoinDarkDialog dialog1 = new AwardCoinDarkDialog(this, result.data.coinDelta);
            //金币数量
            dialog1.setTitleText("恭喜获得 %d 金币", result.data.coinDelta);
            //激励视频广告位
            dialog1.setAdSlotId(AdUnitSelector.AdSettings.getRewardAdSlotId());
            dialog1.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
            dialog1.showFor(this);
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkAllCardsDone();
                }
            });
        }
    }

    /**
     * The card position selects the period. On success the card list is replaced in place and
     * redrawn, then the reward dialog is shown and the progress recounted. On failure only the
     * message is toasted.
     */
    public final void punchCard(int clickIndex) {
        selectedPeriod = periods.get(clickIndex);
        PunchUtils.punch(this, selectedPeriod, new ResultCallback<List<PunchCardItem>>() {
            @Override
            public void onResult(int code, String msg, List<PunchCardItem> punchCards, CoinChangeResult coinChangeResult) {
                if (code == ResultCallback.defaultCode) {
                    cards.clear();
                    cards.addAll(punchCards);
                    adapter.notifyDataSetChanged();
                    showRewardDialog(coinChangeResult);
                    updateProgress();
                } else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Requests the doubled reward with multiplier 2 for the record just created. On error it
     * toasts and still runs the final check. On success it shows the returned amount and checks on
     * dismissal.
     */
    public final void doubleReward(String recordId, int base) {
        UserRepository.claimDoubleReward(this, DailyPunchTask.taskKey(selectedPeriod.getIndex()), recordId, base, 2, "打卡金币翻倍", new ApiCallback<CoinChangeResponse.CoinChangeData>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast("翻倍失败：" + msg);
                checkAllCardsDone();
            }

            @Override
            public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                // coinChanged must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException otherwise.
                AwardCoinDarkDialog dialog1 = new AwardCoinDarkDialog(PunchActivity.this, Integer.parseInt(data.coinChanged));
                //金币数量
                dialog1.setTitleText("恭喜获得 %s 金币", data.coinChanged);
                //激励视频广告位
                dialog1.setAdSlotId(AdUnitSelector.AdSettings.getRewardAdSlotId());
                dialog1.showFor(PunchActivity.this);
                dialog1.setOnDismissListener(di -> onDoubleDialogDismissed(di));
            }

            private void onDoubleDialogDismissed(DialogInterface dialog) {
                checkAllCardsDone();
            }
        });
    }

}
