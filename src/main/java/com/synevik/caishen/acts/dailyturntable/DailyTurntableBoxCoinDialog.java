/*
 * Runs a full-screen pick-a-box dialog with six boxes and a try counter. A box click either
 * requests a random coin claim from the server or shows an image ad. The choice depends on a saved
 * flag, a per-dialog awarded flag, a random draw and the tries left. The ad path hides the box and
 * spends a try at once. The claim path waits for BoxAwardCallback.onSuccess to call hideBox and
 * consumeTimes. When the counter reaches zero, the dialog dismisses itself.
 */
package com.synevik.caishen.acts.dailyturntable;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.dialog.TurntableRedPacketDialog;

import app.config.AdUnitIds;
import app.reward.AdManager;
import app.reward.Analytics;
import app.reward.SharedPrefs;
import app.reward.SpanUtils;
import app.reward.UserRepository;

import java.util.Random;

import app.util.DisplayUtils;

public class DailyTurntableBoxCoinDialog extends Dialog {
    @BindView(R.id.box_left_times)
    public TextView boxLeftTv;
    @BindViews({R.id.box_1_iv, R.id.box_2_iv, R.id.box_3_iv, R.id.box_4_iv, R.id.box_5_iv, R.id.box_6_iv})
    public ImageView[] boxIvList;
    @BindViews({R.id.light_1_iv, R.id.light_2_iv, R.id.light_3_iv, R.id.light_4_iv, R.id.light_5_iv, R.id.light_6_iv})
    public ImageView[] lightIvList;

    /**
     * Starts at 5 with six boxes, so at most five boxes open before consumeTimes dismisses the
     * dialog.
     */
    public int leftTimes = 5;
    public TurntableRedPacketDialog redPacketDialog;
    public HyAdAssembleXOpenImage openAdImage;
    /**
     * Set only by BoxAwardCallback after a successful claim; from then on every click in this
     * dialog takes the ad path.
     */
    public boolean hasAwarded = false;
    /**
     * Award requests cast this to UserRepository.LoadingIndicator, and the award dialogs are shown
     * for it.
     */
    public Activity activity;

    public DailyTurntableBoxCoinDialog(Activity context, boolean isCoin) {
        this(context, R.style.daily_turntable_dialogNoBg_dark, isCoin);
    }

    /**
     * isCoin picks the coin layout or the red packet layout. Binding must run before
     * startLightAnimation and updateLeftTimesText, because both read the bound views.
     */
    public DailyTurntableBoxCoinDialog(Activity context, int themeResId, boolean isCoin) {
        super(context, themeResId);

        activity = context;
        View contentView;
        if (isCoin) {
            contentView = View.inflate(context, R.layout.daily_turntable_dialog_box_coin_layout, null);
        } else {
            contentView = View.inflate(context, R.layout.daily_turntable_dialog_box_redpacket_coin_layout, null);
        }
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        startLightAnimation();
        updateLeftTimesText(leftTimes);
    }

    /**
     * All six light views share one Animation instance loaded from rotate_anim.
     */
    public final void startLightAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        for (int i = 0; i < lightIvList.length; i++) {
            lightIvList[i].startAnimation(animation);
        }
    }

    @OnClick({R.id.box_1_iv, R.id.box_2_iv, R.id.box_3_iv, R.id.box_4_iv, R.id.box_5_iv, R.id.box_6_iv, R.id.close_iv})
    public void viewClick(View view) {
        if (view.getId() == R.id.close_iv) {
            dismiss();
        } else {
            Analytics.getInstance().trackSimple("turntable_task_click_box");
            // Until a claim has ever succeeded, every box click requests coins.
            boolean awardedBefore = SharedPrefs.getBoolean2("sp_has_get_coin_from_daily_turntable", false);
            if (!awardedBefore) {
                requestBoxAward(getBoxIndex(view.getId()));
            } else {
                // nextInt(5) yields 0 to 4, so the immediate claim has a 1 in 5 chance per click.
                // The leftTimes == 1 branch forces a claim on the last try if none succeeded in
                // this dialog. For example, four ad clicks bring leftTimes from 5 to 1, and the
                // fifth click requests coins.
                int rand = new Random().nextInt(5);
                if (rand == 0 && !this.hasAwarded) {
                    // 领取金币
                    requestBoxAward(getBoxIndex(view.getId()));
                } else if (this.hasAwarded) {
                    showAdAndHideBox(getBoxIndex(view.getId()));
                } else if (leftTimes == 1) {
                    requestBoxAward(getBoxIndex(view.getId()));
                } else {
                    showAdAndHideBox(getBoxIndex(view.getId()));
                }
            }
        }
    }

    /**
     * The box is hidden and a try spent whether or not the ad loads.
     */
    private void showAdAndHideBox(int boxIndex) {
        Analytics.getInstance().trackSimple("turntable_task_click_box");
        loadAd();
        hideBox(boxIndex);
        consumeTimes();
    }

    /**
     * Does nothing unless hosted by DailyTurntableActivity. Nothing is hidden or spent here; a
     * failed request leaves the box clickable.
     */
    public final void requestBoxAward(final int index) {
        if (activity instanceof DailyTurntableActivity) {
            // nextInt(11) gives 0 to 10, so coins range from 5 to 15 inclusive.
            int coins = new Random().nextInt(11) + 5; // 5~15
            int sceneType = 0;
            UserRepository.submitPunch((UserRepository.LoadingIndicator) activity, "box_award_coin_task", coins, sceneType, "宝箱奖励", new BoxAwardCallback(this, index, coins));
        }
    }

    /**
     * Callers are the ad path and BoxAwardCallback.onSuccess; at 0 the dialog closes.
     */
    public final void consumeTimes() {
        leftTimes--;
        updateLeftTimesText(leftTimes);
        if (leftTimes == 0) {
            this.dismiss();
        }
    }

    public final void updateLeftTimesText(int leftTimes) {
        String text = "开宝箱机会" + leftTimes + "次";
        // Colors only the count within the label. For example, 3 gives "开宝箱机会3次" with the "3"
        // highlighted.
        CharSequence spannableString = SpanUtils.buildHighlightedTextDefault(text, Color.parseColor("#FFB104"), String.valueOf(leftTimes));
        boxLeftTv.setText(spannableString);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void hideBox(int boxIndex) {
        // Indices come from getBoxIndex (0 to 5), and values above 5 are ignored. The light stops
        // animating, and the box is made unclickable so it cannot be picked twice.
        if (boxIndex <= 5) {
            Animation lightAnimation = lightIvList[boxIndex].getAnimation();
            if (lightAnimation != null) {
                lightIvList[boxIndex].clearAnimation();
            }
            lightIvList[boxIndex].setVisibility(View.INVISIBLE);
            boxIvList[boxIndex].setVisibility(View.INVISIBLE);
            boxIvList[boxIndex].setClickable(false);
        }
    }

    /**
     * Maps the box ids to 0 to 5 in layout order. Any other id falls through to 5, so only box ids
     * should be passed.
     */
    public final int getBoxIndex(int boxId) {
        int index;
        if (boxId == R.id.box_1_iv) {
            index = 0;
        } else if (boxId == R.id.box_2_iv) {
            index = 1;
        } else if (boxId == R.id.box_3_iv) {
            index = 2;
        } else if (boxId == R.id.box_4_iv) {
            index = 3;
        } else if (boxId == R.id.box_5_iv) {
            index = 4;
        } else {
            index = 5;
        }
        return index;
    }

    public final void loadAd() {
        String adSlotId = AdUnitIds.getFirstAdUnitId();
        AdManager.EmptyAdCallback emptyAdCallback = new AdManager.EmptyAdCallback();
        // The listener is built first because createImageAd takes it. onLoaded shows the image ad
        // and a red packet dialog that holds the loaded ad view. A failed load shows nothing.
        AdManager.ImageAdListener imageAdListener = new AdManager.ImageAdListener(adSlotId, new AdManager.LoadCallback() {
            @Override
            public void onLoaded(View adView) {
                redPacketDialog = new TurntableRedPacketDialog(DailyTurntableBoxCoinDialog.this.getContext(), Color.parseColor("#80000000"));
                redPacketDialog.setAdView(adView);
                openAdImage.show();
                redPacketDialog.show();
                redPacketDialog.setOnDismissListener(dialog -> {
                });
            }

            @Override
            public void onLoadFailed() {

            }
        }, emptyAdCallback, true);

        // The ad is 65% of screen width and keeps a 194:112 ratio. For example, 1080 px gives 702
        // × 405 after integer division. The container is 50 dp taller than the ad.
        int width = (int) Math.round(activity.getResources().getDisplayMetrics().widthPixels * 0.65);
        int height = width * 112 / 194;
        int marginBottom = DisplayUtils.dpToPx(activity, 50);
        // openAdImage is assigned before load(), so onLoaded can call show() on it.
        openAdImage = AdManager.getInstance().createImageAd(activity, adSlotId, 2, width, height + marginBottom, width, height, imageAdListener);
        openAdImage.load();
    }
}
