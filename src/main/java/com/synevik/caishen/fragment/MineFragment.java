/*
 * Shows the user's profile page. When the page becomes visible, it fills in the avatar, name, coin
 * count and cash value from the stored UserInfo, and hides the WeChat-binding prompt once the
 * account has a WeChat openid. Clicks on the bound views go through onViewClicked. That method
 * starts WeChat binding, opens the withdraw web page for bound accounts only, or launches the
 * raiders, Q&A, feedback or settings screen. The WeChatLogin helper is created on the first
 * binding attempt and unregistered in onDestroy.
 */
package com.synevik.caishen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.CoinRaidersActivity;
import com.synevik.caishen.activity.CommonWebActivity;
import com.synevik.caishen.activity.FeedBackActivity;
import com.synevik.caishen.activity.QaActivity;
import com.synevik.caishen.activity.SettingActivity;

import app.net.response.ApiCallback;
import app.reward.Analytics;
import app.reward.ToastUtil;
import app.reward.UserInfo;
import app.reward.UserInfoStore;
import app.reward.UserRepository;
import app.turntable.ui.TtskFragment;
import app.wechat.WeChatLogin;

import java.util.HashMap;
import java.util.Locale;

public class MineFragment extends TtskFragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that.
     */
    @BindView(R.id.main_mine_avatar_img)
    public ImageView mainMineAvatarImg;
    @BindView(R.id.mine_bind_wechat_tv)
    public TextView mineBindWechatTv;
    @BindView(R.id.mine_current_cash_tv)
    public TextView mineCurrentCashTv;
    @BindView(R.id.mine_current_coin_tv)
    public TextView mineCurrentCoinTv;
    @BindView(R.id.mine_user_name_tv)
    public TextView mineUserNameTv;

    /**
     * Created on the first bind attempt and reused after that.
     */
    public WeChatLogin loginHelper;

    @Override
    public void onResumedVisible() {
        super.onResumedVisible();
        // refreshUserInfo never touches the bind prompt, so the prompt is hidden here separately.
        refreshUserInfo();
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null && userInfo.wechatOpenid != null) {
            mineBindWechatTv.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine_layout, container, false);
        // Sets the annotated fields and click handlers on the inflated view; they must be in place
        // before any refresh reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loginHelper != null) {
            loginHelper.unregister();
        }
    }

    public final void bindWechat() {
        if(loginHelper == null) {
            loginHelper = new WeChatLogin(getActivity(), "login");
        }
        // register is called on every attempt, before login, while onDestroy is the only place
        // that unregisters.
        loginHelper.register();
        loginHelper.login(this, new WeChatLogin.LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(error);

                HashMap<String, String> map = new HashMap<>();
                // Success and failure are both tracked with the same "from" value, "我的".
                map.put("from", "我的");
                Analytics.getInstance().trackWithParams("user_bind_wechat_fail", map);
            }

            @Override
            public void onSuccess() {
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "我的");
                Analytics.getInstance().trackWithParams("user_bind_wechat_succ", map);

                mineBindWechatTv.setVisibility(View.GONE);
                // Re-reads UserInfoStore to update the avatar, name and balances after a
                // successful bind.
                refreshUserInfo();
            }
        });
    }

    public final void refreshUserInfo() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The avatar is loaded only for a WeChat-bound account with a non-empty avatar; otherwise
        // the current image is kept.
        if (userInfo != null && userInfo.wechatOpenid != null) {
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                Glide.with(this).load(userInfo.avatar).into(mainMineAvatarImg);
            }
        }
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.name)) {
                mineUserNameTv.setText(userInfo.name);
            } else if (!TextUtils.isEmpty(userInfo.id)) {
                mineUserNameTv.setText(String.format(Locale.getDefault(), "游客%s", userInfo.id.substring(0, 6)));
            }

            mineCurrentCoinTv.setText(String.format(Locale.getDefault(), "%d", userInfo.coin));

            // Coins convert at 10000 per unit of cash: for example, 12345 coins give 1.2345, shown
            // as "1.23" in the default locale's number format.
            float cash = userInfo.coin / 10000f;
            mineCurrentCashTv.setText(String.format(Locale.getDefault(), "%.2f", cash));
        }
    }

    @OnClick({R.id.mine_bind_wechat_tv, R.id.mine_current_cash_tv, R.id.mine_withdraw_tv, R.id.mine_coin_raiders_layout, R.id.mine_question_layout, R.id.mine_feedback_layout, R.id.mine_setting_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_bind_wechat_tv:
                bindWechat();
                break;
            // Tapping the cash amount and tapping the withdraw button behave the same.
            case R.id.mine_current_cash_tv:
            case R.id.mine_withdraw_tv:
                UserInfo userInfo = UserInfoStore.getUserInfo();
                // Withdrawal needs a bound WeChat account; without one, only a toast is shown.
                if (userInfo != null && userInfo.wechatOpenid != null) {
                    // The withdraw URL is fetched on each tap. On success it opens a web page
                    // titled "提现"; on error it shows a busy toast.
                    UserRepository.loadWithdrawPageUrl(this, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            CommonWebActivity.start(getContext(), "提现", url);
                        }

                        @Override
                        public void onError(int errNo, String errMsg) {
                            ToastUtil.showShortToast("服务器忙，请稍后重试");
                        }
                    });
                } else {
                    ToastUtil.showShortToast("您还未绑定微信, 请先去绑定微信");
                }
                break;
            case R.id.mine_coin_raiders_layout:
                CoinRaidersActivity.start(getContext());
                break;
            case R.id.mine_question_layout:
                startActivity(new Intent(getActivity(), QaActivity.class));
                break;
            case R.id.mine_feedback_layout:
                FeedBackActivity.start(getContext());
                break;
            case R.id.mine_setting_layout:
                SettingActivity.start(getContext());
                // Settings clicks are tracked after the screen has been started.
                Analytics.getInstance().trackSimple("setting_click");
                break;
        }
    }
}
