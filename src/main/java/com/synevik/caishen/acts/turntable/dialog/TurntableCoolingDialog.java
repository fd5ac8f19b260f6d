/*
 * Shows a cooling-off popup with a countdown. The constructor stores the key, inflates and binds
 * the layout, and starts the TimerTextView countdown right away, handing it dismissDialog as its
 * callback. showAndTrack shows the dialog and then runs trackShow. The cancel image closes the
 * dialog early through the same dismissDialog.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.view.TimerTextView;

import app.reward.CacheKeys;
import app.reward.SharedInstance;

public class TurntableCoolingDialog extends Dialog {

    @BindView(R.id.get_lottery_ad_container)
    public RelativeLayout adContainer;
    @BindView(R.id.count_down_time_tv)
    public TimerTextView countDownTimeTv;
    public Context ownerContext;
    public String coolingKey;

    public TurntableCoolingDialog(Context context, long countDownTime, String coolingKey) {
        // A theme id of 0 falls back to the context's default dialog theme.
        this(context, 0, countDownTime, coolingKey);
    }

    public void dismissDialog() {
        super.dismiss();
    }

    /**
     * 开始倒计时
     *
     * @param countDownTime 倒计时间
     */
    public final void startCountDown(long countDownTime) {
        // This is called from the constructor, so the countdown is already running before
        // showAndTrack puts the dialog on screen.
        countDownTimeTv.startCountdown(countDownTime, this::dismissDialog, true);
    }

    public final void initView(Context context, long countDownTime) {
        this.ownerContext = context;
        //初始化布局
        View view = View.inflate(context, R.layout.turntable_late_cooling_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must follow ButterKnife.bind, because countDownTimeTv stays null until binding.
        startCountDown(countDownTime);
    }

    public final void trackShow() {
        CacheKeys.getDeviceKey(coolingKey);
        SharedInstance.getInstance();
    }

    public void showAndTrack() {
        super.show();
        trackShow();
    }

    @OnClick(R.id.get_lottery_cancel_iv)
    public void viewClick(View v) {
        switch (v.getId()) {
            // Only this id is wired in the binding, so the default branch is not reached from the
            // layout.
            case R.id.get_lottery_cancel_iv:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    public TurntableCoolingDialog(Context context, int themeResId, long countDownTime, String coolingKey) {
        super(context, themeResId);
        this.coolingKey = coolingKey;
        // initView runs here in the constructor, so each new dialog inflates its own layout and
        // starts its own countdown.
        initView(context, countDownTime);
    }
}
