/*
 * Shows a prize-fragment popup. The constructor inflates and binds the layout, then fills the
 * header, background and fragment images, plus the name and count, from the activity's cloud
 * config and the AwardItem. The back key and outside touches are disabled. The confirm button
 * plays a rewarded video through RewardVideoManager, reports the outcome to Analytics and
 * dismisses the dialog. display() shows the dialog and then runs trackShow.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;

import app.reward.Analytics;
import app.reward.SharedInstance;
import app.reward.AwardItem;
import app.reward.RewardVideoManager;
import app.reward.CacheKeys;
import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;

import java.util.HashMap;

/**
 * 获取碎片弹窗
 * */
public class TurntableAwardChipDialog extends Dialog {

    @BindView(R.id.award_chip_ad_container)
    public RelativeLayout adContainer;
    @BindView(R.id.get_chip_header_iv)
    public ImageView getChipHeaderIv;
    @BindView(R.id.iv_chip_foreground)
    public ImageView ivChipForeground;
    @BindView(R.id.chip_count_tv)
    public TextView chipCountTv;
    @BindView(R.id.chip_container_group)
    public Group chipContainerGroup;
    @BindView(R.id.chip_iv)
    public ImageView chipIv;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.chip_name_tv)
    public TextView chipNameTv;

    public Activity activity;
    public String actId;



    /**
     * Strips ".png" and looks up a mipmap resource with the remaining name in the app's package;
     * for example, "chip_a.png" becomes "chip_a". getIdentifier returns 0 when no such resource
     * exists, and a null path throws.
     */
    public int getImageResId(String imgPath) {
        Context context = getContext();
        return context.getResources().getIdentifier(imgPath.replace(".png",""), "mipmap", context.getPackageName());
    }

    public TurntableAwardChipDialog(Activity activity, AwardItem chip,String actId) {
        // Uses a fixed dark dialog theme from the app's styles.
        this(activity,R.style.dialogNoBg_dark_0_9, chip,actId);
    }

    /**
     * 获取碎片对话框
     * @param chip 碎片对象<br>
     *             actId 抽奖页面id<br>
     */
    public TurntableAwardChipDialog(Activity activity, int theme,AwardItem chip,String actId) {
        super(activity, theme);
        this.activity = activity;
        // This must be set before initView, because bindChipInfo reads the config with this id.
        this.actId = actId;
        //展示攒奖品碎片弹窗
        initView(activity, chip);
    }

    /**
     * The empty body makes the back key do nothing, so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }
    public final void trackShow() {
        CacheKeys.getDeviceKey(actId);
        SharedInstance.getInstance();
    }

    /**
     * 初始化布局
     */
    public final void initView(Context context, AwardItem chip) {
        View view = View.inflate(context, R.layout.turntable_award_clip_dialog_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the back key also ignored, the dialog closes only from code, which here means
        // through claimChip.
        setCanceledOnTouchOutside(false);
        bindChipInfo(chip,actId);
    }

    /**
     * 展示奖品碎片信息
     * */
    public final void bindChipInfo(AwardItem chip,String actId) {
        TurntableCloudConfig ruleConfig = ActConfigHelper.getInstance().getConfigAs(actId,TurntableCloudConfig.class);
        // A missing config or chip leaves every image and text at its layout default.
        if (ruleConfig == null || chip == null) return;

        Glide.with(getChipHeaderIv)
                .load(getImageResId(ruleConfig.dialogTopIcon))
                .into(getChipHeaderIv);

        Glide.with(chipIv)
                .load(getImageResId(ruleConfig.patchBg))
                .into(chipIv);

        // The chip's iconUrl is treated as a resource file name, not a web address, and goes
        // through getImageResId like the config icons.
        Glide.with(ivChipForeground)
                .load(getImageResId(chip.iconUrl))
                .into(ivChipForeground);

        chipNameTv.setText(chip.awardName);
        // The count shown is always 1.
        chipCountTv.setText(String.valueOf(1));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 显示Dialog并进行埋点上报
     * */
    public void display() {
        super.show();
        // trackShow runs only after show, so building a dialog that is never shown does not
        // trigger it.
        trackShow();
    }

    /**
     * Sends "succ" or "fail" under the key "watchVideo". Any exception from Analytics is
     * swallowed, so reporting cannot break the claim flow.
     */
    public final void reportWatchVideo(boolean isSuccess) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if (isSuccess) {
                params.put("watchVideo", "succ");
            } else {
                params.put("watchVideo", "fail");
            }
            Analytics.getInstance().trackWithParams("acts_turntable_award_chip", params);
        } catch (Exception ignore) {
        }
    }

    public final void claimChip() {
        // If the owning activity is of any other type, the click does nothing and the dialog stays
        // open.
        if (activity instanceof TurntableActivity){
            RewardVideoManager.reportVideoNeeded("通用抽奖领碎片");
            // The returned value says whether a ready video was shown. The callback runs only when
            // playback completes.
            boolean videoShown = RewardVideoManager.displayIfReady(
                    CacheKeys.getSessionKey(actId), activity, new RewardVideoManager.ShowCallback() {
                        @Override
                        public void onShowAdComplete() {
                            reportWatchVideo(true);
                            if (activity != null) {
                                // Preloads the next video for the same session key once this one
                                // finishes.
                                RewardVideoManager.loadIfNecessary(CacheKeys.getSessionKey(actId), activity);
                            }
                            dismiss();
                        }
                    });
            if (videoShown) {
                RewardVideoManager.reportVideoReadyWhenUse("通用抽奖领碎片");
            }
            // This runs whether or not a video was shown, so a missing video starts loading for
            // later use.
            RewardVideoManager.loadIfNecessary(CacheKeys.getSessionKey(actId), activity);
            if (!videoShown) {
                reportWatchVideo(false);
                // Without a ready video, the claim is reported as failed and the dialog still
                // closes.
                dismiss();
            }
        }
    }

    @OnClick(R.id.sure_tv)
    public void viewClick(View v) {
        if (v.getId() == R.id.sure_tv) {
            //播放广告领取碎片
            claimChip();
            // The click event is tracked after claimChip returns, even when no video played.
            Analytics.getInstance().trackSimple("acts_turntable_award_chip_ui_click");
        }
    }
}
