/*
 * Shows a full-screen, non-cancellable dialog that loads an image ad for the slot given by
 * setAdLink. It offers a get button and, after a countdown, a close button. show() starts the ad
 * load, preloads a reward video and runs the countdown. Once the ad loads or its video completes,
 * bindClicks makes the container and the get image forward taps to the ad. The get controls click
 * through the ad's view when there is one, then dismiss.
 */
package com.synevik.caishen.acts.idioms;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.synevik.caishen.R;

import app.config.AdUnitSelector;
import app.reward.AdManager;
import app.reward.RewardVideoManager;

import app.util.DisplayUtils;

public class GuessIdiomOpenRedPacketDialog extends Dialog {
    /**
     * Reward video slot, read once when the dialog is built; preloadRewardVideo does nothing when
     * it is empty.
     */
    public String adPosId = AdUnitSelector.AdSettings.getAdPosId();
    @BindView(R.id.gift_fl_ad_fl_container)
    public RelativeLayout flContainer;
    @BindView(R.id.gift_fl_ad_fl_loading_pb)
    public ProgressBar flLoadingPb;
    @BindView(R.id.iv_get)
    public ImageView ivGet;
    @BindView(R.id.gift_fl_ad_count_down_btn)
    public ImageView countDownCloseBtn;
    @BindView(R.id.gift_fl_ad_count_down_time_tv)
    public TextView countDownTimeTv;
    /**
     * Countdown length before the close button appears; a value of zero or less skips the
     * countdown and leaves the close button hidden.
     */
    public long countDownMillis = 3000;
    @BindView(R.id.gift_fl_ad_get_btn)
    public ImageView getBtn;

    public Activity activity;
    /**
     * Created by loadAd only when adLink is set; the click handlers check it to decide whether an
     * ad view can be clicked.
     */
    public HyAdAssembleXOpenImage adImage;
    /**
     * Must be set before show(), which reads it through loadAd.
     */
    public String adLink;

    /**
     * With no ad link the progress bar stays hidden and no ad or container listener is set up. The
     * get button still works, because show() binds it either way.
     */
    public final void loadAd() {
        flLoadingPb.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(adLink)) {
            flLoadingPb.setVisibility(View.VISIBLE);
            String advid = adLink;
            AdManager.AdInteractionCallback adInteractionCallback = new AdManager.AdInteractionCallback() {
                @Override
                public void onVideoStarted() {
                }

                @Override
                public void onVideoCompleted() {
                    bindClicks(true);
                }

                @Override
                public void onRewarded() {
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onAdClosed() {

                }
            };
            // onLoaded makes the ad view the container's only child, which the click handlers
            // later fetch as child 0. It also reads adImage, which is assigned before load() is
            // called.
            AdManager.LoadCallback loadCallback = new AdManager.LoadCallback() {
                @Override
                public void onLoaded(View view) {
                    bindClicks(true);
                    flContainer.setVisibility(View.VISIBLE);
                    flContainer.removeAllViews();
                    flContainer.addView(view);
                    adImage.show();
                }

                @Override
                public void onLoadFailed() {
                    // After a failed load the progress bar stays visible, since only an active
                    // bind hides it.
                    bindClicks(false);
                }
            };

            AdManager.ImageAdListener listener = new AdManager.ImageAdListener(advid, loadCallback, adInteractionCallback, true);
            // The ad is the screen width less 64 dp, and at least 200 px; the image is two thirds
            // as tall and the outer slot 50 dp taller. For example, a 1080 px screen at 3x density
            // gives 1080 - 192 = 888 px wide, a 592 px tall image and a 742 px slot.
            int imgWidth = flContainer.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(activity, 64);
            imgWidth = Math.max(imgWidth, 200);
            adImage = AdManager.getInstance().createImageAd(activity, advid,
                    2, imgWidth, imgWidth * 2 / 3 + DisplayUtils.dpToPx(activity, 50),
                    imgWidth, imgWidth * 2 / 3, listener);
            adImage.load();
        }
    }

    /**
     * Forwards the tap to the loaded ad view, if there is one, so it counts as an ad click, then
     * dismisses.
     */
    public void onContainerClick(View view) {
        View rootAdView = null;
        if (adImage != null) {
            if (flContainer.getChildCount() > 0) {
                rootAdView = flContainer.getChildAt(0);
            }
        }
        if (rootAdView != null) {
            rootAdView.performClick();
        }
        dismiss();
    }


    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    /**
     * findViewById also matches the view itself, so the listener lands on flContainer. This can
     * run twice, after the load and after video completion, which just sets the same listeners
     * again; passing false changes nothing.
     */
    public void bindClicks(boolean active) {
        if (active) {
            flLoadingPb.setVisibility(View.INVISIBLE);
            View adClickView = flContainer.findViewById(R.id.gift_fl_ad_fl_container);
            adClickView.setOnClickListener(this::onContainerClick);
            findViewById(R.id.iv_get).setOnClickListener(this::onContainerClick);
        }
    }

    public GuessIdiomOpenRedPacketDialog(Activity activity) {
        this(activity, R.style.idioms_dialogNoBg_dark);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void preloadRewardVideo() {
        if (!TextUtils.isEmpty(adPosId)) {
            RewardVideoManager.loadIfNecessary(adPosId, activity);
        }
    }

    /**
     * Same steps as onContainerClick: with no ad view present it only dismisses.
     */
    public void onGetClick(View view) {
        View rootAdView = null;
        if (adImage != null) {
            if (flContainer.getChildCount() > 0) {
                rootAdView = flContainer.getChildAt(0);
            }
        }
        if (rootAdView != null) {
            rootAdView.performClick();
        }
        dismiss();
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Back presses and outside taps are ignored, so the dialog closes only through the get
     * controls or the close button.
     */
    public GuessIdiomOpenRedPacketDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
        View view = View.inflate(context, R.layout.guessidiomopenredpacketdialog_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        playScaleAnimation(getBtn);
        playScaleAnimation(ivGet);
    }

    public final void playScaleAnimation(View targetView) {
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.idioms_scale_anim);
        animationSet.setInterpolator(new LinearInterpolator());
        targetView.startAnimation(animationSet);
    }

    /**
     * The close button's listener is set at once, although the button stays hidden until the
     * countdown ends.
     */
    @Override
    public void show() {
        super.show();
        loadAd();
        preloadRewardVideo();

        countDownTimeTv.setVisibility(View.GONE);
        countDownCloseBtn.setVisibility(View.GONE);
        if (countDownMillis > 0) {
            countDownTimeTv.setVisibility(View.VISIBLE);
            CountDownTimer countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isShowing()) {
                        countDownTimeTv.setText(String.valueOf(millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        countDownTimeTv.setVisibility(View.GONE);
                        countDownCloseBtn.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            countDownTimer.start();
        }
        getBtn.setOnClickListener(this::onGetClick);
        countDownCloseBtn.setOnClickListener(this::onCloseClick);
    }
}
