/*
 * Wraps ApiClient requests for visitor login, WeChat code exchange, user info and binding, session
 * refresh, coin task submission, double-reward claims and the withdraw page URL. Each public
 * method passes showLoading true to its Internal variant. That variant shows a message on the
 * optional LoadingIndicator and sends the request with the application context. When the reply
 * arrives, it dismisses the indicator and forwards the result to the caller's callback. Coin
 * replies first report the change and store a local coin record, and task submissions also update
 * the saved balance, so this bookkeeping runs even when the screen is gone.
 */
package app.reward;

import android.content.Context;
import android.text.TextUtils;

import com.synevik.caishen.App;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.net.response.WeChatTokenResponse;
import app.net.response.WeChatUserInfo;

public class UserRepository {

    /**
     * 正在加载扩展点
     */
    public interface LoadingIndicator {

        /**
         * Contract for a screen's progress display: showMessage runs before a request only when
         * showLoading is true, and on reply isScreenGone is checked before dismiss and the
         * callback.
         */
        void showMessage(String message);

        /**
         * 因为界面已经销毁, 所以如果返回true, 不要执行dismiss()操作.
         */
        boolean isScreenGone();

        /**
         * Called at most once per reply, only when showLoading is true and isScreenGone returned
         * false.
         */
        void dismiss();
    }

    /**
     * 刷新用户信息
     */
    public static void refreshUserInfo(final LoadingIndicator loading, boolean showLoading, final ApiCallback<String> callback) {
        // Renews the session key. showLoading only decides whether the message is shown and
        // dismissed; the callbacks run either way.
        if (null != loading && showLoading) {
            loading.showMessage("正在更新用户信息");
        }
        ApiClient.getInstance().refreshSessionKey(getAppContext(), new ApiCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                // Callbacks only run when loading is null or isScreenGone() is false; a gone
                // screen drops the result with no dismiss and no callback. The same guard
                // repeats in every request below.
                if (null == loading || !loading.isScreenGone()) {
                    if (null != loading && showLoading) {
                        loading.dismiss();
                    }
                    if (null != callback) {
                        callback.onError(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess(String session) {
                if (null == loading || !loading.isScreenGone()) {
                    if (null != loading && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {

                        // The coin balance is fetched with empty handlers, so its result and failure
                        // are ignored, and callback.onSuccess does not wait for it.
                        ApiClient.getInstance().fetchCoin(getAppContext(), new ApiCallback<String>() {
                            @Override
                            public void onError(int code, String msg) {

                            }

                            @Override
                            public void onSuccess(String s) {
                            }
                        });


                        // Only reached when a callback was given, so a null callback also skips
                        // the coin balance fetch.
                        callback.onSuccess(session);
                    }
                }

            }
        });




    }


    /**
     * Binds a WeChat account with the loading message shown.
     */
    public static void bindWechat(LoadingIndicator loading, WeChatUserInfo userInfo, ApiCallback<UserInfo> callback) {
        bindWechatInternal(loading, true, userInfo, callback);
    }

    /**
     * Logs in with the given WeChat profile and passes the returned UserInfo on.
     */
    public static void bindWechatInternal(final LoadingIndicator loading, final boolean showLoading, WeChatUserInfo userInfo, final ApiCallback<UserInfo> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("加载中...");
        }
        // Inside onSuccess, userInfo is the server's reply, shadowing the WeChat profile
        // parameter.
        ApiClient.getInstance().loginWithWechat(getAppContext(), userInfo, new ApiCallback<UserInfo>() {
            @Override
            public void onError(int code, String msg) {
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Both analytics events are logged before the screen check, so they are sent even
                // when the screen is gone; the try/catch keeps an analytics failure from blocking
                // the callback.
                try {
                    Analytics.getInstance().trackSimple("wechat_connect_succeed");
                    Analytics.getInstance().trackSimple("user_bind_wechat_succ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                }
            }
        });
    }


    /**
     * Fetches the WeChat profile for an openid and access token, showing the loading message.
     */
    public static void getWechatUserInfo(LoadingIndicator loading, String openid, String accessToken, ApiCallback<WeChatUserInfo> callback) {
        getWechatUserInfoInternal(loading, true, openid, accessToken, callback);
    }

    /**
     * Internal variants let a caller pass showLoading false to run the request without the message
     * while still honouring isScreenGone.
     */
    public static void getWechatUserInfoInternal(final LoadingIndicator loading, final boolean showLoading, String openid, String accessToken, final ApiCallback<WeChatUserInfo> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("加载中...");
        }
        ApiClient.getInstance().fetchWechatUserInfo(getAppContext(), openid, accessToken, new ApiCallback<WeChatUserInfo>() {
            @Override
            public void onError(int code, String msg) {
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess(WeChatUserInfo weChatUserInfo) {
                // Logs the same event key as the token exchange below.
                try {
                    Analytics.getInstance().trackSimple("wechat_access_token_got");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onSuccess(weChatUserInfo);
                    }
                }
            }
        });
    }


    /**
     * Exchanges a WeChat code, together with the app id and secret, for a token response.
     */
    public static void getWechatAccessToken(LoadingIndicator loading, String appId, String appSecret, String code, ApiCallback<WeChatTokenResponse> callback) {
        getWechatAccessTokenInternal(loading, true, appId, appSecret, code, callback);
    }

    public static void getWechatAccessTokenInternal(final LoadingIndicator loading, final boolean showLoading, String appId, String appSecret, String code, final ApiCallback<WeChatTokenResponse> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("加载中...");
        }
        ApiClient.getInstance().exchangeWechatCode(getAppContext(), appId, appSecret, code, new ApiCallback<WeChatTokenResponse>() {
            @Override
            public void onError(int code, String msg) {
                // Here code is the error number, which shadows the WeChat code parameter of the
                // enclosing method.
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess(WeChatTokenResponse weChatTokenResponse) {
                // This event is logged before the screen check, so it is sent even if the screen
                // is gone.
                try {
                    Analytics.getInstance().trackSimple("wechat_access_token_got");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onSuccess(weChatTokenResponse);
                    }
                }
            }
        });
    }

    /**
     * Application context from App, which outlives any screen a request was started from.
     */
    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }


    /**
     * Visitor login with the loading message shown.
     */
    public static void login(LoadingIndicator loading, int type, long userId, boolean useSession, ApiCallback<UserInfo> callback) {
        loginInternal(loading, true, type, userId, useSession, callback);
    }

    /**
     * Submits a coin task that adds add coins and subtracts minus coins; reason is used for the
     * local coin record, and PunchManager passes minus 0.
     */
    public static void submitPunch(LoadingIndicator loading, String task, int add, int minus, String reason, ApiCallback<CoinChangeResult> callback) {
        submitPunchInternal(loading, true, task, add, minus, reason, callback);
    }

    /**
     * 领取金币
     */
    public static void claimDoubleReward(LoadingIndicator loading, String task, String recordId, int coin, int multiple, String reason, ApiCallback<CoinChangeResponse.CoinChangeData> callback) {
        claimDoubleRewardInternal(loading, true, task, recordId, coin, multiple, reason, callback);
    }


    /**
     * The request goes to ApiClient.loginAsVisitor with the app context; replies pass the same
     * screen guard as every other request.
     */
    public static void loginInternal(final LoadingIndicator loading, final boolean showLoading, int type, long userId, boolean useSession, final ApiCallback<UserInfo> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("正在登陆...");
        }
        ApiClient.getInstance().loginAsVisitor(getAppContext(), new ApiCallback<UserInfo>() {
            @Override
            public void onError(int code, String msg) {
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                }
            }
        });

    }

    /**
     * On success, bookkeeping runs before the screen check, and result.data must be non-null since
     * it is read without a check. Example: delta 20 with reason set reports and stores 20; delta
     * 20 with an empty reason reports only; delta 0 does neither.
     */
    public static void submitPunchInternal(final LoadingIndicator loading, final boolean showLoading, final String task, int add, int minus, final String reason, final ApiCallback<CoinChangeResult> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("处理中...");
        }
        // Only add and minus go out with the request; task, reason and the indicator are final so
        // the reply handler can use them.
        ApiClient.getInstance().submitCoinTask(getAppContext(), task, add, minus, new ApiCallback<CoinChangeResult>() {
            @Override
            public void onSuccess(CoinChangeResult result) {

                // The amounts reported and stored come from the reply's coinDelta, not from add or
                // minus.
                int delta = result.data.coinDelta;

                if (delta != 0) {
                    CoinReporter.reportCoinGet(delta, reason, task);
                }

                if (delta != 0 && !TextUtils.isEmpty(reason)) {
                    // 金币入库
                    CoinRecordManager.getInstance().addCoin(delta, task, reason);
                }

                CoinChangeResult.CoinChangeInfo info = result.data;
                // The saved coin and cash balance is updated from every successful reply, even
                // when delta is 0.
                UserInfoStore.updateCoinAndCash(info.currentCoin, info.currentCash);


                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                // A failed submission changes no local record or balance.
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }

            }
        });

    }

    /**
     * Claims a multiplied reward for an earlier record through submitCoinDelta. coin and multiple
     * are sent as given, and the server's coinChanged string decides what is reported and stored.
     */
    public static void claimDoubleRewardInternal(final LoadingIndicator loading, final boolean showLoading, final String task, final String recordId, int coin, int multiple, final String reason, final ApiCallback<CoinChangeResponse.CoinChangeData> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("正在领取翻倍奖励...");
        }
        // multiple is read by the reply handler, which Java allows because it is never reassigned.
        ApiClient.getInstance().submitCoinDelta(getAppContext(), task, recordId, coin, multiple, new ApiCallback<CoinChangeResponse.CoinChangeData>() {
            @Override
            public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                // Null data or an empty coinChanged gives delta 0, so nothing is reported or
                // stored, yet the callback still receives data, possibly null. A non-numeric
                // coinChanged makes parseInt throw before the callback. E.g. "40" with multiple 2
                // reports 40 as a doubled gain.
                int delta = 0;
                if (null != data) {
                    if (!TextUtils.isEmpty(data.coinChanged)) {
                        delta = Integer.parseInt(data.coinChanged);
                    }
                }
                if (delta != 0) {
                    CoinReporter.reportCoinDouble(delta, multiple, reason, recordId);
                }


                // This call passes task then reason to addCoin, as submitPunchInternal does, but it
                // needs task, not reason, to be non-empty.
                if (delta != 0 && !TextUtils.isEmpty(task)) {
                    // 金币入库
                    CoinRecordManager.getInstance().addCoin(delta, task, reason);
                }

                // Unlike submitPunchInternal, the saved coin and cash balance is not touched here.
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }
        });

    }

    public static void loadWithdrawPageUrl(LoadingIndicator loading, ApiCallback<String> callback) {
        loadWithdrawPageUrlInternal(loading, true, callback);
    }

    /**
     * Fetches the withdraw page URL. An empty result shows a busy toast, even when the screen is
     * gone, yet is still handed to the callback.
     */
    public static void loadWithdrawPageUrlInternal(final LoadingIndicator loading, final boolean showLoading, final ApiCallback<String> callback) {
        if (loading != null && showLoading) {
            loading.showMessage("加载中...");
        }
        ApiClient.getInstance().fetchWithdrawPageUrl(getAppContext(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showShortToast("服务器忙，请稍后重试。");
                }
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        // The result goes through deliverResult rather than onSuccess.
                        callback.deliverResult(result);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (loading == null || !loading.isScreenGone()) {
                    if (loading != null && showLoading) {
                        loading.dismiss();
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }
        });

    }
}
