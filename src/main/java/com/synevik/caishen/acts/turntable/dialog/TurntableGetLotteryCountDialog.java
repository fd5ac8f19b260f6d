/*
 * Offers two ways to gain a turntable spin: watching a rewarded video, or spending 500 coins
 * through ApiClient. Open it with showDialog rather than plain show, because showDialog stores the
 * activity both paths need and can hide the coin option. A requesting flag blocks a second coin
 * request while one is pending. Both paths end by dismissing the dialog and informing the
 * LotteryCountListener, if one is set. Coin results also update the stored balance and the local
 * coin record.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;
import app.reward.ToastUtil;
import app.reward.Analytics;
import app.reward.SharedInstance;
import app.reward.UserInfoStore;
import app.reward.ApiClient;
import app.reward.RewardVideoManager;
import app.reward.CacheKeys;
import app.reward.CoinRecordManager;

import java.util.HashMap;

public class TurntableGetLotteryCountDialog extends Dialog {

    @BindView(R.id.get_lottery_ad_container)
    public RelativeLayout getLotteryAdContainer;
    @BindView(R.id.only_award_video_group)
    public Group onlyAwardVideoGroup;
    @BindView(R.id.video_and_coin_group)
    public Group videoAndCoinGroup;
    public Context context;
    public String lotteryKey;

    /**
     * 弹窗所在页面
     */
    public Activity activity;

    /**
     * 是否正在用金币兑换抽奖机会
     */
    public boolean requesting = false;

    /**
     * 监听是否成功获取抽奖机会的回调
     */
    public LotteryCountListener listener;
    /**
     * 自定义监听接口,监听是否成功获取抽奖机会的回调
     */
    public interface LotteryCountListener {
        // 成功获取抽奖机会
        void onSuccess();

        // 金币兑换失败
        void onFailed();
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off, since every call site
     * checks for null.
     */
    public void setListener(LotteryCountListener listener) {
        this.listener = listener;
    }

    public TurntableGetLotteryCountDialog(Context context, String lotteryKey) {
        // A theme id of 0 falls back to the context's default dialog theme.
        this(context, 0, lotteryKey);
    }

    public TurntableGetLotteryCountDialog(Context context, int themeResId, String lotteryKey) {
        super(context, themeResId);
        this.context = context;
        this.lotteryKey = lotteryKey;
        // The layout is built in the constructor, so both groups exist before showDialog changes
        // them.
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context Context
     */
    public final void initView(Context context) {
        //初始化布局
        View view = View.inflate(context, R.layout.turntable_get_lottery_count_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示获得抽奖机会弹窗
     *
     * @param showVideoOnly 是否仅显示视频看广告一种获取抽奖机会的方式
     */
    public void showDialog(boolean showVideoOnly, Activity activity) {
        super.show();
        // activity is stored only here. A dialog opened with plain show() has a null activity, so
        // the video path does nothing and the coin path shows no loading dialog.
        this.activity = activity;
        // When false, both groups keep whatever visibility the layout gives them.
        if (showVideoOnly) {
            // INVISIBLE rather than GONE keeps the hidden group's space in the layout.
            videoAndCoinGroup.setVisibility(View.INVISIBLE);
            onlyAwardVideoGroup.setVisibility(View.VISIBLE);
            onlyAwardVideoGroup.setClickable(true);
        }
        trackRequest();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Video results log one simple event whatever isSuccess is, while coin results log success or
     * failure under "costCoin". Only the video branch swallows exceptions.
     */
    public final void trackCost(boolean isVideo, boolean isSuccess) {
        if (isVideo) {
            try {
                Analytics.getInstance().trackSimple("acts_turntable_award_video");
            } catch (Exception ignore) {
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            if (isSuccess) {
                params.put("costCoin", "消耗金币成功");
            } else {
                params.put("costCoin", "消耗金币失败");
            }
            Analytics.getInstance().trackWithParams("acts_turntable_cost_coin", params);
        }
    }

    /**
     * 用金币兑换抽奖机会
     */
    public final void requestCoinLottery() {
        // The flag is set before the call and cleared in both callbacks, so viewClick skips coin
        // taps until the server answers.
        requesting = true;
        if (activity instanceof TurntableActivity) {
            ((TurntableActivity) activity).showLoadingDialog("正在增加抽奖机会...");
        }
        //每次花费的金币数
        int coinToUse = 500;
        // The same key helper is used for this request and for the local coin record below, so
        // both refer to the same lottery.
        ApiClient.getInstance().submitCoinTask(getContext(), CacheKeys.increaseSchoolLotteryKey(lotteryKey), 0, coinToUse, new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                trackCost(false, false);
                dismissActivityLoading();
                requesting = false;
                // On failure the dialog closes, and the toast appends the error code; for example,
                // code 1001 gives "获取抽奖机会失败1001".
                dismiss();
                if (listener != null) {
                    listener.onFailed();
                }
                ToastUtil.showShortToast("获取抽奖机会失败" + code);
            }

            @Override
            public void onSuccess(CoinChangeResult resultInfo) {
                trackCost(false, true);
                dismissActivityLoading();
                requesting = false;
                //记录金币扣除记录
                CoinRecordManager.getInstance().addCoin(0 - coinToUse, CacheKeys.increaseSchoolLotteryKey(lotteryKey), "活动增加抽奖机会");
                CoinChangeResult.CoinChangeInfo coinChangeInfo = resultInfo.data;
                // The stored balance is the server's value from the response, not a local
                // subtraction.
                UserInfoStore.updateCoinAndCash(coinChangeInfo.currentCoin, coinChangeInfo.currentCash);
                if (listener != null){
                    listener.onSuccess();
                }
                // The listener is told first, and then the dialog closes.
                dismiss();
            }
        });
    }

    /**
     * 关闭抽奖页面的加载提示
     */
    public final void dismissActivityLoading() {
        // Only a TurntableActivity has a loading dialog to close.
        if (activity instanceof TurntableActivity) {
            ((TurntableActivity) activity).dismissLoading();
        }
    }

    public final void trackRequest() {
        CacheKeys.getDeviceKey(lotteryKey);
        SharedInstance.getInstance();
    }

    /**
     * 看视频获取抽奖机会
     */
    public final void requestVideoLottery() {
        // Without an activity stored by showDialog, the tap does nothing.
        if (activity != null) {
            RewardVideoManager.reportVideoNeeded("通用抽奖增加机会");
            // The returned value says whether a ready video was shown. The callback runs only when
            // playback completes.
            boolean videoShown = RewardVideoManager.displayIfReady(
                    CacheKeys.getSessionKey(lotteryKey), activity, new RewardVideoManager.ShowCallback() {
                        @Override
                        public void onShowAdComplete() {
                            RewardVideoManager.loadIfNecessary(CacheKeys.getSessionKey(lotteryKey), activity);
                            trackCost(true, true);
                            dismiss();
                            // Sends a zero-coin request with no callback, so the listener hears
                            // onSuccess without waiting for that result.
                            requestLotteryCount();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
            if (videoShown) {
                RewardVideoManager.reportVideoReadyWhenUse("通用抽奖增加机会");
            }
            // This runs in both cases, so a missing video begins loading for the next tap.
            RewardVideoManager.loadIfNecessary(CacheKeys.getSessionKey(lotteryKey), activity);
            if (!videoShown) {
                // The dialog stays open, so the user can tap again once the video is ready.
                ToastUtil.showShortToast("视频正在加载中,请稍等");
            }
        }
    }

    /**
     * 提交增加抽奖机会的请求
     */
    public final void requestLotteryCount() {
        ApiClient.getInstance().submitCoinTask(getContext(), CacheKeys.increaseSchoolLotteryKey(lotteryKey), 0, 0, null);
    }


    @OnClick({R.id.video_get_iv, R.id.coin_get_iv, R.id.award_video_get_lottery_iv, R.id.get_lottery_cancel_iv})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.award_video_get_lottery_iv:
            case R.id.video_get_iv:
                // Both video buttons, in either group, share this one path.
                requestVideoLottery();
                break;
            case R.id.coin_get_iv:
                //余额不足，点击后直接弹出不足提示
                if (UserInfoStore.getCoin() < 500) {
                    // A balance below 500, such as 499, stops here with a toast. A balance of
                    // exactly 500 passes on to the request.
                    ToastUtil.showShortToast("金币不足，先去赚金币吧~");
                    return;
                }
                // A tap during a pending request is ignored without any feedback.
                if (!requesting) {
                    requestCoinLottery();
                }
                break;
            case R.id.get_lottery_cancel_iv:
                dismiss();
                break;
            default:
                break;
        }
    }

}
