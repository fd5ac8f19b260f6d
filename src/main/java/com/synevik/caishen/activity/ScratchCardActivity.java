/*
 * Runs one scratch card: it reads the card from the intent and builds a six-cell board holding one
 * or two copies of a randomly chosen prize icon plus distinct number icons. Two ScratchView layers
 * cover the board. When both layers report erase completion, in either order, claimReward submits
 * the coin amount shown in bottomWinTv, and on success showWinDialog opens. If card doubling is
 * enabled, claiming in that dialog runs doubleReward, and a second dialog closes the screen.
 * topErased and bottomErased gate back navigation and steer the touch handlers that keep the
 * scroll view from taking scratch drags.
 */
package com.synevik.caishen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;
import com.synevik.caishen.view.ScratchView;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.base.BaseActivity;
import app.config.AdUnitSelector;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.reward.Analytics;
import app.reward.CoinGridAdapter;
import app.reward.ConfigStore;
import app.reward.LightGridAdapter;
import app.reward.RewardVideoManager;
import app.reward.ScratchCardData;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.UserInfoStore;
import app.reward.UserRepository;
import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ScratchCardActivity extends BaseActivity {
    /**
     * Filler icons for the board. generateBoard picks them with nextInt(12), so the array must
     * keep at least 12 entries, and at least four distinct ones or the fill loop never ends.
     */
    public int[] numberIconIds = {R.drawable.small_1, R.drawable.small_2, R.drawable.small_3, R.drawable.small_4, R.drawable.small_5, R.drawable.small_6, R.drawable.small_7, R.drawable.small_8, R.drawable.small_9, R.drawable.small_10, R.drawable.small_11, R.drawable.small_12};

    /**
     * Candidate prize icons, indexed by nextInt(7) in generateBoard, so the array needs at least
     * seven entries.
     */
    public int[] prizeIconIds = {R.drawable.world_cup_small, R.drawable.rolls_royce_small, R.drawable.gift_small, R.drawable.make_fortune_small, R.drawable.god_wealth_small, R.drawable.shop_car_small, R.drawable.money_tree_small};
    @BindView(R.id.scratch_card_award_tv)
    public TextView awardInfoTv;
    @BindView(R.id.gridView)
    public GridView mGridView;
    @BindView(R.id.light_gridView)
    public GridView lightGridView;
    @BindView(R.id.bottom_win_tv)
    public TextView bottomWinTv;
    @BindView(R.id.top_scratch_view)
    public ScratchView mScratchTopView;
    @BindView(R.id.bottom_scratch_view)
    public ScratchView mScratchBottomView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.total_gold_icon_tv)
    public TextView currCoinTv;
    @BindView(R.id.gold_tv)
    public TextView goldTv;
    @BindView(R.id.win_sign_iv)
    public ImageView winSignIv;
    /**
     * Card passed in by start(). It stays null when there is no intent, and updateCoinLabels then
     * leaves the award label untouched.
     */
    public ScratchCardData.CardInfo currentCard;
    /**
     * Drawable ids of the six board cells. The same list is handed to CoinGridAdapter and is then
     * shuffled in place, after which recordWinPositions scans it.
     */
    public List<Integer> cellIds = new ArrayList();
    /**
     * Created in generateBoard; completing the top layer highlights winPositions through it.
     */
    public LightGridAdapter lightAdapter;
    /**
     * 上刮开标志
     */
    public boolean topErased = false;
    /**
     * 下刮开标志
     */
    public boolean bottomErased = false;
    @BindView(R.id.hand_icon)
    public ImageView handIconIv;
    /**
     * 金币翻倍标志
     */
    public boolean rewardDoubled = false;

    /**
     * Serialises the card to JSON under "card_obj", which readCardFromIntent parses back in the
     * new activity.
     */
    public static void start(Activity activity, ScratchCardData.CardInfo cardInfo) {
        Intent intent = new Intent(activity, ScratchCardActivity.class);
        intent.putExtra("card_obj", GsonUtils.toJsonPlain(cardInfo));
        activity.startActivity(intent);
    }

    /**
     * The coin amount is parsed from bottomWinTv, so that text must stay a plain integer as set by
     * generateBoard. recordId is forwarded to doubleReward; claimReward passes
     * result.data.record.userId here.
     */
    public final void showWinDialog(final String recordId) {
        if (ConfigStore.isCardDoubleEnabled()) {
            final int coins = Integer.parseInt(bottomWinTv.getText().toString());
            AwardCoinDarkDialog awardCoinDarkDialog = new AwardCoinDarkDialog(this, coins);
            awardCoinDarkDialog.setAdSlotId(AdUnitSelector.instance.getAdSlotId());
            awardCoinDarkDialog.setTitleText("恭喜获得+%d金币", coins);
            awardCoinDarkDialog.setWatchAwardText(AdUnitSelector.instance.getVideoSlotId(), "金币翻倍");
            awardCoinDarkDialog.setBadge("x2", true);
            awardCoinDarkDialog.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
                @Override
                public void onCoinClaimed(AwardCoinDarkDialog awardCoinDarkDialog2, int i) {
                    super.onCoinClaimed(awardCoinDarkDialog2, i);
                    // Set before dismiss() so the dismiss listener below sees true and does not
                    // finish; the screen then stays open until the doubled-reward dialog is
                    // dismissed.
                    rewardDoubled = true;
                    awardCoinDarkDialog2.dismiss();
                    doubleReward(recordId, i);
                }
            });
            awardCoinDarkDialog.showFor(this);
            // Attached after showFor; closing the dialog without claiming the double finishes the
            // activity.
            awardCoinDarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!rewardDoubled) {
                        finishOnDismiss(dialogInterface);
                    }
                }
            });
            return;
        }
        // Without doubling, the screen finishes whenever this dialog is dismissed.
        AwardCoinDarkDialog awardCoinDarkDialog2 = new AwardCoinDarkDialog(this, Integer.parseInt(bottomWinTv.getText().toString()));
        awardCoinDarkDialog2.setAdSlotId(AdUnitSelector.instance.getAdSlotId());
        awardCoinDarkDialog2.setTitleText("恭喜获得+%d金币", Integer.parseInt(bottomWinTv.getText().toString()));
        awardCoinDarkDialog2.showFor(this);
        awardCoinDarkDialog2.setOnDismissListener(this::finishOnDismiss);
    }

    /**
     * 金币翻倍
     */
    public final void doubleReward(String recordId, int coin) {
        // Sends the record id, the coin amount and multiplier 2 under the "scratch_card_task" key.
        // On success a dialog shows data.coinChanged, which must parse as an int, and finishes the
        // activity on dismiss. On error only a toast appears and the activity stays open.
        UserRepository.claimDoubleReward(this, "scratch_card_task",
                recordId, coin, 2, "刮卡翻倍", new ApiCallback<CoinChangeResponse.CoinChangeData>() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShortToast("翻倍失败：" + msg);
                    }

                    @Override
                    public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                        AwardCoinDarkDialog awardCoinDarkDialog2 = new AwardCoinDarkDialog(ScratchCardActivity.this, Integer.parseInt(data.coinChanged));
                        awardCoinDarkDialog2.setAdSlotId(AdUnitSelector.instance.getAdSlotId());
                        awardCoinDarkDialog2.setTitleText("恭喜获取 %s 金币", data.coinChanged);
                        awardCoinDarkDialog2.showFor(ScratchCardActivity.this);
                        awardCoinDarkDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * 上报
     */
    public final void claimReward() {
        // The static flag on the list screen is set before the request is sent, whatever its
        // outcome.
        ScratchCardListActivity.limitReached = true;
        UserRepository.submitPunch(this, "scratch_card_task", Integer.parseInt(bottomWinTv.getText().toString()),
                0, "刮卡奖励", new ApiCallback<CoinChangeResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShortToast("金币兑换失败" + " " + msg);
                    }

                    @Override
                    public void onSuccess(CoinChangeResult result) {
                        // Increments the stored scratch counter only after a successful submit.
                        // onCreate reads it for the every-fourth-card video, and the list screen
                        // reads it for the 20/40 limit.
                        showWinDialog(result.data.record.userId);
                        SharedPrefs.putInt("sp_scratch_card_times", SharedPrefs.getInt2("sp_scratch_card_times", 0) + 1);
                    }
                });
        // Tracked right after the request is sent, without waiting for the reply.
        Analytics.getInstance().trackSimple("scratch_card_report");
    }

    /**
     * The balance comes from UserInfoStore. The award label uses the card's count with "元" for
     * cash cards and "金币" otherwise; for example, count 5 non-cash gives "5金币".
     */
    public final void updateCoinLabels() {
        currCoinTv.setText(String.valueOf(UserInfoStore.getCoin()));
        if (currentCard == null) {
            return;
        }
        if (currentCard.isCash) {
            awardInfoTv.setText(currentCard.count + "元");
        } else {
            awardInfoTv.setText(currentCard.count + "金币");
        }
    }

    public final void setupBoard() {
        generateBoard();
    }

    /**
     * The two layers get the same eraser size and max percent but their own watermarks. The first
     * erase progress on either layer hides the hand hint, and whichever layer completes second
     * calls claimReward.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupScratchViews() {
        mScratchTopView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onEraseProgress(int i) {
                if (handIconIv.getVisibility() == View.VISIBLE) {
                    handIconIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEraseComplete(View view) {
                // Relies on winPositions already being filled by generateBoard, which runs in
                // onCreate before any touch is possible.
                lightAdapter.setHighlightedPositions(winPositions);
                topErased = true;
                if (bottomErased) {
                    claimReward();
                }
            }
        });
        mScratchTopView.setWatermark(R.drawable.scratch_top_bg);
        mScratchTopView.setEraserSize(200f);
        mScratchTopView.setMaxPercent(65);

        mScratchBottomView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onEraseProgress(int i) {
                if (handIconIv.getVisibility() == View.VISIBLE) {
                    handIconIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEraseComplete(View view) {
                bottomErased = true;
                if (topErased) {
                    claimReward();
                }
            }
        });
        mScratchBottomView.setWatermark(R.drawable.scratch_bottom_bg);
        mScratchBottomView.setEraserSize(200f);
        mScratchBottomView.setMaxPercent(65);
    }

    /**
     * Needs currentCard to be read first, so onCreate calls readCardFromIntent before this.
     */
    public final void initViews() {
        updateCoinLabels();
        bindTouchListeners();
        setupScratchViews();
        applyGoldGradient();
    }

    public final void readCardFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            currentCard = GsonUtils.fromJson(intent.getStringExtra("card_obj"), ScratchCardData.CardInfo.class);
        }
    }

    /**
     * Example: prizeIndex 3 and prizeCount 2 add two copies of prizeIconIds[3]. Random number
     * icons are then drawn, skipping repeats, until six cells exist. The list is shuffled and the
     * indices holding the prize icon are recorded. Cells and lights are appended without clearing,
     * so this runs once per activity.
     */
    public final void generateBoard() {
        int prizeIndex = new Random().nextInt(7);
        int prizeCount = new Random().nextInt(2) + 1;
        winSignIv.setImageResource(prizeIconIds[prizeIndex]);
        if (prizeCount == 1) {
            cellIds.add(prizeIconIds[prizeIndex]);
        } else {
            cellIds.add(prizeIconIds[prizeIndex]);
            cellIds.add(prizeIconIds[prizeIndex]);
        }

        // The contains check keeps number icons distinct, so four more are needed when prizeCount
        // is 2 and five when it is 1.
        while (cellIds.size() < 6) {
            int numberIconId = numberIconIds[new Random().nextInt(12)];
            if (!cellIds.contains(numberIconId)) {
                cellIds.add(numberIconId);
            }
        }

        CoinGridAdapter coinGridAdapter = new CoinGridAdapter(this, cellIds);
        mGridView.setAdapter(coinGridAdapter);

        // One light icon per board cell; the count must match the six cells so highlighted
        // positions line up.
        for (int i4 = 0; i4 < 6; i4++) {
            lightIds.add(R.drawable.light_small);
        }

        lightAdapter = new LightGridAdapter(this, lightIds);
        lightGridView.setAdapter(lightAdapter);

        // Happens after the adapter has been given cellIds, and winPositions is computed from this
        // shuffled order.
        Collections.shuffle(cellIds);

        recordWinPositions(prizeIconIds[prizeIndex]);
        bottomWinTv.setText(String.valueOf(ConfigStore.currentCardCoins()));
    }

    /**
     * A vertical gradient from y=0 to goldTv's text size, with CLAMP holding the end colours
     * beyond that height. The same shader is shared by bottomWinTv, so its gradient spans goldTv's
     * text size, not its own.
     */
    public final void applyGoldGradient() {
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, goldTv.getPaint().getTextSize(), Color.parseColor("#FFE901"), Color.parseColor("#FBB701"), Shader.TileMode.CLAMP);
        goldTv.getPaint().setShader(linearGradient);
        bottomWinTv.getPaint().setShader(linearGradient);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListeners() {
        mScratchTopView.setOnTouchListener(this::handleTopTouch);
        mScratchBottomView.setOnTouchListener(this::handleBottomTouch);
    }

    /**
     * Reports the need first. If displayIfReady succeeds, readiness is reported; otherwise a
     * loading toast is shown. A load is requested in both cases so a later call can find a video
     * ready.
     */
    public final void showRewardAd() {
        RewardVideoManager.reportVideoNeeded("刮卡看激励视频");
        if (RewardVideoManager.displayIfReady(AdUnitSelector.instance.getVideoSlotId(), this)) {
            RewardVideoManager.reportVideoReadyWhenUse("刮卡看激励视频");
        } else {
            ToastUtil.showShortToast("视频正在加载中, 请稍等");
        }
        RewardVideoManager.loadIfNecessary(AdUnitSelector.instance.getVideoSlotId(), this);
    }

    @Override
    public void onBackPressed() {
        // Back is refused until both layers are fully erased.
        if (!topErased || !bottomErased) {
            ToastUtil.showShortToast("刮完这张卡～现金奖励等着你哟!");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.scratch_card_layout);
        ButterKnife.bind(this);
        // Order matters: the card is needed by initViews, and the board and winPositions must
        // exist before the first erase completes.
        readCardFromIntent();
        initViews();
        setupBoard();
        // 这里应该是4的倍数才显示激励视频
        int i = SharedPrefs.getInt2("sp_scratch_card_times", 0);
        // The counter is read before this card's claim increments it. For example, after four
        // successful claims it reads 4 and shows a video, while 0 is excluded so no video shows
        // before the first claim.
        if (i % 4 == 0 && i != 0) {
            showRewardAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back_iv)
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            if (!topErased || !bottomErased) {
                ToastUtil.showShortToast("刮完这张卡～现金奖励等着你哟!");
            } else {
                finish();
            }
        }
    }

    /**
     * 中奖位置
     */
    public List<Integer> winPositions = new ArrayList();
    /**
     * 灯图标ID
     */
    public List<Integer> lightIds = new ArrayList();
    /**
     * 计算中奖位置
     */
    public final void recordWinPositions(int currIcon) {
        // cellIds.get(i) is unboxed for ==, so the ids compare numerically. For example, a
        // shuffled board [n, P, n, n, P, n] yields winPositions [1, 4].
        for (int i = 0; i < cellIds.size(); i++) {
            if (cellIds.get(i) == currIcon) {
                winPositions.add(i);
            }
        }
    }

    /**
     * Shaped as a dismiss listener so it can be passed by method reference.
     */
    public void finishOnDismiss(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * While the top layer is unerased, any event other than ACTION_UP stops the scroll view
     * intercepting, so drags erase instead of scrolling. ACTION_UP or a finished layer releases
     * it. Returning false lets ScratchView still handle the event.
     */
    public boolean handleTopTouch(View view, MotionEvent motionEvent) {
        if (scrollView == null) {
            return false;
        }
        if (topErased || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
            return false;
        }
        scrollView.requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Same as handleTopTouch for the bottom layer, but without the null check on scrollView.
     */
    public boolean handleBottomTouch(View view, MotionEvent motionEvent) {
        if (bottomErased || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
            return false;
        }
        scrollView.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
