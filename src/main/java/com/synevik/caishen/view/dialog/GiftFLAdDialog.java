/*
 * Shows a full-screen gift dialog that cannot be cancelled. On each show it runs a count-down
 * before revealing its close image, spins a light image behind the content, and pulses the get
 * button. show also sets the loading indicator from adSource and asks RewardVideoManager to load a
 * reward video for rewardVideoUnitId. dismiss stops the pulse, the rotation and the count-down
 * that show started. Set adSource, rewardVideoUnitId and countDownMillis before calling show,
 * because show reads them at that moment.
 */
package com.synevik.caishen.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synevik.caishen.R;

import app.reward.RewardVideoManager;
import app.reward.SharedInstance;

public class GiftFLAdDialog extends Dialog {
    public Context context;

    @BindView(R.id.gift_fl_ad_fl_container)
    public RelativeLayout flContainer;

    @BindView(R.id.gift_fl_ad_fl_loading_pb)
    public ProgressBar flLoadingPb;

    @BindView(R.id.gift_fl_ad_count_down_btn)
    public ImageView countDownCloseBtn;

    @BindView(R.id.gift_fl_ad_count_down_time_tv)
    public TextView countDownTimeTv;

    @BindView(R.id.gift_fl_ad_header)
    public ImageView headerImage;

    /**
     * Created again on every show and cancelled in dismiss.
     */
    public RotateAnimation rotateAnimation;

    @BindView(R.id.gift_fl_ad_get_btn)
    public ImageView getBtn;

    @BindView(R.id.gift_fl_ad_light_ng)
    public ImageView lightImageBg;

    public AnimatorSet pulseAnimator;
    public CountDownTimer countDownTimer;

    /**
     * Length of the count-down in milliseconds. Zero or less skips the count-down, so both the
     * remaining-time text and the close image stay hidden.
     */
    public long countDownMillis = 3000;
    public GiftFLAdDialog(Context context) {
        // Applies the dialogNoBg_dark style as the theme.
        this(context, R.style.dialogNoBg_dark);
    }


    /**
     * The progress bar is hidden first and made visible only when adSource is non-empty, so a null
     * or empty source leaves it invisible.
     */
    public final void updateLoadingState(){
        flLoadingPb.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(adSource)){
            flLoadingPb.setVisibility(View.VISIBLE);
            SharedInstance.getInstance();
        }
    }

    public String adSource;
    /**
     * Read by updateLoadingState during show, so a change made while the dialog is showing takes
     * effect only on the next show.
     */
    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * The unit id that show passes to RewardVideoManager.loadIfNecessary.
     */
    public String rewardVideoUnitId;

    /**
     * Does nothing when rewardVideoUnitId is empty or the context is not an Activity.
     */
    public final void preloadRewardVideo(){
        if (TextUtils.isEmpty(rewardVideoUnitId)==false){
            if (context instanceof Activity){
                RewardVideoManager.loadIfNecessary(rewardVideoUnitId, (Activity) context);
            }
        }
    }
    @Override
    public void dismiss() {
        // The cancels after super.dismiss each check for null first, so calling dismiss before any
        // show does not throw.
        super.dismiss();
        if (pulseAnimator!=null) {
            pulseAnimator.cancel();
        }
        if (rotateAnimation!=null) {
            rotateAnimation.cancel();
        }
        // The count-down is stopped too, so a later show starts its own.
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void show() {
        // super.show runs first so the dialog is already showing when the timer starts, and the
        // isShowing check in onTick relies on that.
        super.show();
        updateLoadingState();
        preloadRewardVideo();
        // Both views are reset to GONE on every show, which hides a close image left visible by an
        // earlier run.
        countDownTimeTv.setVisibility(View.GONE);
        countDownCloseBtn.setVisibility(View.GONE);

        if (countDownMillis>0){
            countDownTimeTv.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms. The integer division below truncates, so 2500 ms left shows as
            // 2.
            countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks that arrive after the dialog has closed leave the text unchanged.
                    if (isShowing()) {
                        countDownTimeTv.setText(String.valueOf(millisUntilFinished/1000));
                    }
                }

                @Override
                public void onFinish() {
                    // When the count-down ends, the remaining-time text gives way to the close
                    // image. Any exception here is printed instead of escaping the timer callback.
                    try {
                        countDownTimeTv.setVisibility(View.GONE);
                        countDownCloseBtn.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        // One full turn around the view's own center.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        // The linear interpolator keeps the spin at constant speed, one turn per 1500 ms, with no
        // easing at each repeat.
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1500); //设置动画持续周期
        rotateAnimation.setRepeatCount(Animation.INFINITE); //设置重复次数
        // setAnimation attaches the animation without starting it at once. With no start time set,
        // it plays from the view's next drawn frame.
        lightImageBg.setAnimation(rotateAnimation);


        pulseAnimator = new AnimatorSet();

        // The button scales from 0.95 up to 1.12 and back across, and from 0.98 up to 1.15 and
        // back vertically, so it swells slightly more in height than in width.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(getBtn, "scaleX", 0.95f, 1.12f, .95f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(getBtn, "scaleY", 0.98f, 1.15f, .98f);
        // The keyframes are symmetric, so playing a repeat in reverse gives the same values as
        // playing it forward.
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);

        // The interpolator and duration set on the AnimatorSet apply to both child animators, so
        // each cycle takes 950 ms.
        pulseAnimator.setInterpolator(interpolator);
        pulseAnimator.setDuration(950);
        // with() starts the two scale animations together.
        pulseAnimator.play(animatorX).with(animatorY);
        pulseAnimator.start();
    }

    public GiftFLAdDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The views are bound against the inflated view before it becomes the content. The window
        // is then made black and full-screen.
        View view = View.inflate(context, R.layout.dialog_gift_fl_ad_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Neither the back key nor a tap outside closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
