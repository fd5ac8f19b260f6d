/*
 * Plays a red-packet opening animation in a dialog. Construction loads the act's config, gathers
 * six frame names, and shows the header icon and frame 0. A tap calls openPacket, which sets
 * `opening` and starts showFrame(1); each step loads a frame and posts the next one 150 ms later,
 * and once the index passes the end the dialog dismisses itself 300 ms later.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;

/**
 * 红包奖品弹窗: shown after a red-packet award was drawn and recorded. A tap plays the packet's
 * frames dialogRedpackUrl1..6, then the dialog closes.
 */
public class TurntableTurnRedpacketDialog extends Dialog {
    /**
     * Set before initView, which looks up the config with it.
     */
    public String activityId;
    public ImageView redpackIv;
    public String[] frames;
    /**
     * Never reset, so each dialog plays the animation only once.
     */
    public boolean opening = false;

    public TurntableTurnRedpacketDialog(Activity activity, String activityId) {
        super(activity, R.style.dialogNoBg_dark_0_9);
        this.activityId = activityId;
        initView(activity);
    }

    /**
     * Same ".png" to mipmap mapping as the exchange page; a null name would throw on replace, so
     * the config's frame and icon names must all be set.
     */
    public int getImageResId(String imgPath) {
        Context context = getContext();
        return context.getResources().getIdentifier(imgPath.replace(".png", ""), "mipmap", context.getPackageName());
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.turntable_turn_redpacket_dialog_layout, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close it; the animation ending is what dismisses it.
        setCanceledOnTouchOutside(false);
        ImageView headerIv = view.findViewById(R.id.redpack_header_iv);
        redpackIv = view.findViewById(R.id.redpack_iv);
        redpackIv.setOnClickListener(v -> openPacket());

        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        // With no config there are no frames, and a tap closes at once.
        if (config == null) {
            // showFrame(1) then finds 1 >= 0 and schedules the dismissal after 300 ms.
            frames = new String[0];
            return;
        }
        frames = new String[]{config.dialogRedpackUrl1, config.dialogRedpackUrl2, config.dialogRedpackUrl3,
                config.dialogRedpackUrl4, config.dialogRedpackUrl5, config.dialogRedpackUrl6};
        Glide.with(headerIv).load(getImageResId(config.dialogTopIcon)).into(headerIv);
        // Frame 0 is shown at rest, which is why the animation starts at index 1.
        Glide.with(redpackIv).load(getImageResId(frames[0])).into(redpackIv);
    }

    public final void openPacket() {
        // Later taps during or after the animation do nothing.
        if (!opening) {
            opening = true;
            showFrame(1);
        }
    }

    /**
     * Shows one frame every 150 ms; after the last one the dialog closes.
     */
    public final void showFrame(int index) {
        // With six frames, indices 1 to 5 each stay 150 ms, and at index 6 the dismissal is posted
        // 300 ms later, about 1050 ms after the tap.
        if (index >= frames.length) {
            redpackIv.postDelayed(this::dismiss, 300);
            return;
        }
        Glide.with(redpackIv).load(getImageResId(frames[index])).into(redpackIv);
        // Each step is posted on the image view, so the frames run on the main thread one after
        // another.
        redpackIv.postDelayed(() -> showFrame(index + 1), 150);
    }
}
