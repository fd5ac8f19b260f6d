/*
 * Lists the day's scratch cards, kept as JSON in SharedPrefs along with a date, a scratch counter
 * and a refresh flag. On a new day onCreate resets all of these. On the same day it reloads the
 * default card list once after 18:00. Tapping a card marks it scratched, saves the list and opens
 * ScratchCardActivity. onResume refreshes the list, shows a tip at 20 or 40 scratches and restarts
 * a countdown to 18:00. finish may first show an exit guide.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.base.ActExitGuideDialog;
import com.synevik.caishen.view.TimerTextView;

import app.base.BaseActivity;
import app.config.AdUnitSelector;
import app.reward.Analytics;
import app.reward.RewardVideoManager;
import app.reward.ScratchCardAdapter;
import app.reward.ScratchCardData;
import app.reward.SharedPrefs;
import app.util.DateUtils;
import app.util.GsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 刮刮卡列表
 */
public class ScratchCardListActivity extends BaseActivity {

    @BindView(R.id.final_refresh_time_tv)
    public TextView finalRefreshTime;
    @BindView(R.id.rl_card_refresh_time)
    public RelativeLayout refreshTimeRl;
    @BindView(R.id.latest_refresh_time_tv)
    public TimerTextView refreshTimeTv;
    @BindView(R.id.scratch_recycler)
    public RecyclerView scratchRecycler;
    @BindView(R.id.empty_card_tv)
    public TextView tipTv;

    public boolean refreshEnabled = false;

    public List<ScratchCardData.CardInfo> cards;
    public ScratchCardAdapter cardAdapter;
    /**
     * Static so ScratchCardActivity.claimReward can set it. onCreate also sets it from
     * canScratchMore.
     */
    public static boolean limitReached;

    /**
     * 已刮20张或40张时不能再刮
     */
    public static boolean canScratchMore() {
        int i = SharedPrefs.getInt2("sp_scratch_card_times", 0);
        if (i == 20 || i == 40) {
            return false;
        }
        return true;
    }

    /**
     * Compares the stored date with today in DateUtils.dateFormat. On a new day it stores the
     * default card JSON from R.string.card_json, resets the counter to 0 and clears the refresh
     * flag.
     */
    public final void restoreCardData() {
        String savedDate = SharedPrefs.getString2("sp_scratch_card_date", "");
        String today = DateUtils.formatCurrentTime(DateUtils.dateFormat);
        if (!savedDate.equals(today)) {
            SharedPrefs.putString("sp_scratch_card_info", getString(R.string.card_json));
            SharedPrefs.putString("sp_scratch_card_date", DateUtils.formatCurrentTime(DateUtils.dateFormat));
            SharedPrefs.putInt("sp_scratch_card_times", 0);
            SharedPrefs.putBoolean("sp_scratch_is_refresh", false);
        } else {
            String time = DateUtils.formatCurrentTime(DateUtils.hourMinuteDotFormat);
            // The time is "hour.minute" read as a float; for example, "18.05" gives 18.05 >= 18,
            // while "17.59" stays below. The flag limits this reload to once a day.
            float floatPoint = Float.parseFloat(time);
            if (floatPoint >= 18 && !SharedPrefs.getBoolean2("sp_scratch_is_refresh", false)) {
                SharedPrefs.putString("sp_scratch_card_info", getString(R.string.card_json));
                SharedPrefs.putBoolean("sp_scratch_is_refresh", true);
            }
        }
    }

    public final void loadCards() {
        // Falls back to the default card JSON when nothing is stored. The parsed cardInfos list is
        // shared with the adapter and mutated by onCardClick.
        String cardJson = SharedPrefs.getString2("sp_scratch_card_info", getString(R.string.card_json));
        ScratchCardData scratchInfo = new Gson().fromJson(cardJson, ScratchCardData.class);
        cards = scratchInfo.cardInfos;
        cardAdapter = new ScratchCardAdapter(this, cards);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        // Stack from end keeps the list anchored to the bottom.
        linearManager.setStackFromEnd(true);
        linearManager.setOrientation(RecyclerView.VERTICAL);
        scratchRecycler.setLayoutManager(linearManager);
        scratchRecycler.setAdapter(cardAdapter);
        cardAdapter.setOnCardClickListener(this::onCardClick);
    }

    public void hideRefreshTime() {
        refreshTimeRl.setVisibility(View.GONE);
    }

    public final void preloadRewardVideo() {
        RewardVideoManager.loadIfNecessary(AdUnitSelector.instance.getVideoSlotId(), this);
    }

    /**
     * Example: at 14.20, minuteEnd becomes 40 and hourEnd 3, so 40*60000 + 3*3600000 = 13,200,000
     * ms, or 3h40m until 18:00. The largest value, just past midnight, is about 64.8 million and
     * fits in an int. Any parse error simply hides the row.
     */
    public final void updateRefreshTimer() {
        try {
            String timeStr = DateUtils.formatCurrentTime(DateUtils.hourMinuteDotFormat);
            String[] timeSplit = timeStr.split("\\.");
            int hourEnd = Integer.parseInt(timeSplit[0]);
            int minuteEnd = Integer.parseInt(timeSplit[1]);
            if (hourEnd >= 18) {
                refreshTimeRl.setVisibility(View.GONE);
                finalRefreshTime.setVisibility(View.VISIBLE);
            } else {
                refreshTimeRl.setVisibility(View.VISIBLE);
                minuteEnd = (60 - minuteEnd);
                hourEnd = (17 - hourEnd);
                long timer = minuteEnd * 60 * 1000 + hourEnd * 60 * 60 * 1000;
                long remainTimer = Math.abs(timer);
                // When the countdown ends, hideRefreshTime hides the row.
                refreshTimeTv.startCountdown(remainTimer, this::hideRefreshTime, true);
            }
        } catch (Exception e) {
            refreshTimeRl.setVisibility(View.GONE);
        }
    }

    /**
     * The list is saved, wrapped in a "cardInfo" object, before the card opens, so the scratched
     * flag persists if the user leaves. sp_task_user_card is set to 1 the first time only.
     */
    public void onCardClick(int i) {
        cards.get(i).isScratched = true;
        SharedPrefs.putString("sp_scratch_card_info", "{\"cardInfo\":" + GsonUtils.toJsonPlain(cards) + "}");
        ScratchCardActivity.start(this, cards.get(i));
        if (SharedPrefs.getInt2("sp_task_user_card", 0) == 0) {
            SharedPrefs.putInt("sp_task_user_card", 1);
        }
    }

    public final void setupHooks() {
    }

    /**
     * The name extra is added only when non-empty. Analytics failures are swallowed so they cannot
     * break the launch.
     */
    public static void launch(Context context, String name, String from) {
        Intent intent = new Intent(context, ScratchCardListActivity.class);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("LAUNCH_FROM_NAME", name);
        }
        context.startActivity(intent);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", from);
            Analytics.getInstance().trackWithParams("scratch_card_entry", params);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void finish() {
        // When the guide shows, finishing is aborted. Once onExitGuideConfirmed sets
        // exitConfirmed, later finish calls proceed.
        if (!exitConfirmed && ActExitGuideDialog.showExitGuide(this, 4, this::onExitGuideConfirmed)) {
            return;
        }
        reportExitSource(false);
        super.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_scratch_card_list_layout);
        ButterKnife.bind(this);
        // Must run before loadCards so the stored card JSON is current; limitReached is computed
        // last, from the counter restoreCardData may have just reset.
        restoreCardData();
        setupHooks();
        loadCards();
        preloadRewardVideo();
        limitReached = !canScratchMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean exitConfirmed = false;

    @Override
    public void onResume() {
        super.onResume();
        // Only refreshes when loadCards produced a non-empty list, so cardAdapter is set.
        if (cards != null && cards.size() > 0) {
            cardAdapter.refreshCards();
        }
        // 已刮20张或40张时显示提示
        int i = SharedPrefs.getInt2("sp_scratch_card_times", 0);
        if (i == 20 || i == 40) {
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.GONE);
        }
        updateRefreshTimer();
    }

    /**
     * Only dismisses and marks the exit as confirmed; the activity stays open until finish is
     * called again.
     */
    public void onExitGuideConfirmed(ActExitGuideDialog dialog) {
        dialog.dismiss();
        exitConfirmed = true;
        reportExitSource(true);
    }

    public final void reportExitSource(boolean viaDialog) {
        if (TextUtils.equals(getIntent().getStringExtra("LAUNCH_FROM_NAME"), "ActExitGuideDialog")) {

        }
    }
}
