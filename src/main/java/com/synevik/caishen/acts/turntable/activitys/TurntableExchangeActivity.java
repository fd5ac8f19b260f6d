/*
 * Shows the exchange page of one turntable act. onCreate reads the act and award ids from the
 * intent, loads the act's TurntableCloudConfig, shows its images and exchange window, and
 * bindAwards builds one row per award marked canShowInExchange. A row's button calls exchange,
 * which checks the chips against the award's consume count and the network time against the
 * window, then opens ExchangeSubmitFragment prefilled with the act's saved receiver. onSubmitted
 * marks the award as exchanged and rebuilds the rows. Without a config the page stays empty after
 * a toast.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;

import app.base.BaseActivity;
import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;
import app.reward.AwardItem;
import app.reward.CacheKeys;
import app.reward.NetworkTime;
import app.reward.ReceiverInfo;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.TurntableHelper;
import app.turntable.ui.ExchangeSubmitFragment;
import app.util.DateUtils;
import app.util.GsonUtils;

import java.util.Date;

/**
 * 兑奖页面: lists the act's awards shown in exchange with the chips collected; an award whose
 * chips are complete can be exchanged while the exchange window is open, through the receiver form.
 */
public class TurntableExchangeActivity extends BaseActivity implements ExchangeSubmitFragment.OnSubmitListener {
    /**
     * Both ids come from the intent extras written by launch.
     */
    public String actId;
    public String awardId;
    public TurntableCloudConfig config;
    public LinearLayout awardContainer;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void launch(Context context, String awardId, String actId) {
        Intent intent = new Intent(context, TurntableExchangeActivity.class);
        intent.putExtra("AWARD_ID", awardId);
        intent.putExtra("ACT_ID", actId);
        context.startActivity(intent);
    }

    /**
     * Maps a config image name to a mipmap resource by dropping ".png", e.g. "ex_bg.png" becomes
     * "ex_bg"; getIdentifier returns 0 when no such resource exists.
     */
    public int getImageResId(String imageName) {
        return getResources().getIdentifier(imageName.replace(".png", ""), "mipmap", getPackageName());
    }

    /**
     * Null names are skipped, so images absent from the config leave the view as it is.
     */
    public final void loadImage(ImageView imageView, String imageName) {
        if (imageName != null) {
            Glide.with(this).load(getImageResId(imageName)).into(imageView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turntable_exchange_activity_layout);
        actId = getIntent().getStringExtra("ACT_ID");
        awardId = getIntent().getStringExtra("AWARD_ID");
        awardContainer = findViewById(R.id.ex_award_container);
        findViewById(R.id.ex_back_tv).setOnClickListener(v -> finish());

        config = ActConfigHelper.getInstance().getConfigAs(actId, TurntableCloudConfig.class);
        // Returns before bindAwards, so the award list stays empty and config stays null.
        if (config == null) {
            ToastUtil.showShortToast("对不起,获取远程配置失败,您可以退出重试~");
            return;
        }
        loadImage(findViewById(R.id.ex_bg_iv), config.exBgUrl);
        loadImage(findViewById(R.id.ex_title_iv), config.exTitleUrl);
        loadImage(findViewById(R.id.ex_hint_iv), config.exHintUrl);
        Date start = config.getExchangeStartDate();
        Date end = config.getExchangeEndDate();
        // The time label is set only when both window dates exist.
        if (start != null && end != null) {
            ((TextView) findViewById(R.id.ex_time_tv)).setText(String.format("兑奖时间：%1$s-%2$s",
                    DateUtils.formatDate(start, DateUtils.monthDayAtTime), DateUtils.formatDate(end, DateUtils.monthDayAtTime)));
        }
        bindAwards();
    }

    public final void bindAwards() {
        // Cleared first so rebuilding after a submit does not duplicate rows.
        awardContainer.removeAllViews();
        // An act without awards shows an empty list.
        if (config.cloudAwards == null) {
            return;
        }
        for (AwardItem award : config.cloudAwards) {
            if (!award.canShowInExchange) {
                continue;
            }
            View row = LayoutInflater.from(this).inflate(R.layout.turntable_exchange_award_item_layout, awardContainer, false);
            loadImage(row.findViewById(R.id.ex_award_bg_iv), award.exBgUrl);
            loadImage(row.findViewById(R.id.ex_award_icon_iv), award.iconUrl);
            // The chip count is read once per bind and captured by the click listener, so a row
            // keeps that number until bindAwards runs again.
            int chips = TurntableHelper.getChipsCount(award.awardId, actId);
            ((TextView) row.findViewById(R.id.ex_award_name_tv)).setText(award.awardName);
            ((TextView) row.findViewById(R.id.ex_award_chip_tv)).setText("已集碎片 " + chips + "/" + award.consume);
            ((TextView) row.findViewById(R.id.ex_award_count_tv)).setText("剩余" + award.count + "份  价值" + award.rmbValue);
            TextView exchangeTv = row.findViewById(R.id.ex_award_btn);
            // The exchanged flag only changes the label; both labels lead to exchange, so a
            // submitted award can be submitted again to edit its details.
            exchangeTv.setText(SharedPrefs.getBoolean2(CacheKeys.exchangeKey(award, actId), false) ? "修改信息" : "立即兑换");
            exchangeTv.setOnClickListener(v -> exchange(award, chips));
            // The award whose exchange button opened this page comes first.
            awardContainer.addView(row, award.awardId.equals(awardId) ? 0 : awardContainer.getChildCount());
        }
    }

    /**
     * Checks run in order: chips first, then the window. For example, with consume 10, 7 chips
     * give the chips toast; 10 chips before the start date give the time toast.
     */
    public final void exchange(AwardItem award, int chips) {
        // Uses network time, not the device clock, for the window check.
        Date now = NetworkTime.getNetworkTime();
        Date start = config.getExchangeStartDate();
        Date end = config.getExchangeEndDate();
        if (chips < award.consume) {
            ToastUtil.showShortToast("集齐" + award.consume + "个碎片才能兑换哦~");
        } else if (start == null || end == null || now.before(start) || now.after(end)) {
            ToastUtil.showShortToast("不在兑奖时间内");
        } else {
            // The form is prefilled with the receiver saved for this act, if any.
            ReceiverInfo info = GsonUtils.fromJson(SharedPrefs.getString2(CacheKeys.exchangeCacheKey(actId), null), ReceiverInfo.class);
            // When nothing has been saved for this act, an empty ReceiverInfo leaves every form
            // field null.
            if (info == null) {
                info = new ReceiverInfo();
            }
            ExchangeSubmitFragment.show(this, award, actId, getSupportFragmentManager(),
                    info.receiverName, info.address, info.phone, info.qq, this::onSubmitted);
        }
    }

    /**
     * Marks the award as exchanged and the user as a prize winner, which TurntableHelper reads
     * when it picks the odds of later draws.
     */
    public void onSubmitted(AwardItem award) {
        // Keyed by award and act, so the next bind shows "修改信息" for this award only.
        SharedPrefs.putBoolean(CacheKeys.exchangeKey(award, actId), true);
        // A single key for all acts and awards; each submit overwrites it with the latest award
        // id.
        SharedPrefs.putString("com_act_user_win_a_prize", award.awardId);
        // Rebuilds the rows so the new button label appears.
        bindAwards();
    }
}
