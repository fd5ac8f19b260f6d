/*
 * Single shared client for the reward backend and the WeChat login endpoints; it wraps HttpClient
 * calls and turns each result into an ApiCallback deliverResult or dispatchError call. Backend
 * requests are signed by RequestSigner, and the sessionKey and passport fields carry login state
 * between calls: loginAsVisitor stores the passport, refreshSessionKey exchanges it for a session
 * key, and the coin, withdraw and WeChat-bind requests send that key. Transport failures surface
 * as error code -1 with the exception message, while business failures carry the code and message
 * taken from the parsed response.
 */
package app.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.synevik.caishen.App;
import com.synevik.caishen.R;

import app.config.ServerUrls;
import app.net.response.ApiCallback;
import app.net.response.BaseResponse;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.net.response.CoinQueryResponse;
import app.net.response.PassportResponse;
import app.net.response.SessionResponse;
import app.net.response.SimpleResponse;
import app.net.response.UrlResponse;
import app.net.response.UserInfoResponse;
import app.net.response.WeChatTokenResponse;
import app.net.response.WeChatUserInfo;
import app.net.response.WxBaseResponse;
import app.util.GsonUtils;
import app.util.RequestSigner;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApiClient {
    /**
     * Sent as the sessionkey parameter by the coin, withdraw and WeChat-bind requests; it stays
     * null until refreshSessionKey succeeds or setSessionKey is called.
     */
    public String sessionKey;
    /**
     * Passport saved by visitor login; refreshSessionKey posts it to get a session key, so
     * loginAsVisitor or setPassport has to run first.
     */
    public String passport;

    public static ApiClient instance;

    /*
    * setListener
    * */
    public ApiClient(){
        // Registers a listener on the shared HttpClient so that its success, status-error and
        // exception results are reported to analytics, keyed by URL and status; any exception
        // thrown while reporting is caught and only printed.
        HttpClient.getInstance().setListener(new HttpClient.ResultListener() {
            @Override
            public void onError(String url, int statusCode, String message) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", url);
                    params.put("statusCode", statusCode + "");
                    Analytics.getInstance().trackWithParams("http_status_failed", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String url, int statusCode, String response) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", url);
                    params.put("statusCode", statusCode + "");
                    // The body is parsed as BaseResponse only to read the business code and
                    // message; if it doesn't parse, the event carries just the url and statusCode.
                    BaseResponse baseResponse = GsonUtils.fromJson(response, BaseResponse.class);
                    if (baseResponse != null) {
                        params.put("business_code", baseResponse.errorCode + "");
                        params.put("business_msg", baseResponse.errorMsg);
                    }

                    Analytics.getInstance().trackWithParams("http_status_success", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Exception e) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", url);
                    params.put("exception", e.getLocalizedMessage());
                    Analytics.getInstance().trackWithParams("http_status_exception", params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds the client on the first call and returns the same object after that; building it is
     * also what installs the HttpClient analytics listener.
     */
    public static ApiClient getInstance() {
        if(instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    /**
     * Completes at once, with no network request, by delivering a PunchRestInfo whose claim and
     * collect counts are both 0.
     */
    public void fetchAward(Context context, String distId, ApiCallback<PunchRestInfo> callback) {
        PunchRestInfo punchRestInfo = new PunchRestInfo();
        punchRestInfo.claimNumber = 0;
        punchRestInfo.collectNumber = 0;
        callback.deliverResult(punchRestInfo);
    }

    /**
     * Exchanges a WeChat authorization code for an access token through a GET carrying the code,
     * app id and secret. A result counts as success only when both the transport and
     * WxBaseResponse report success and the token and openid are non-empty; an empty token or
     * openid becomes error -1 with a fixed message.
     */
    public void exchangeWechatCode(Context context, String appId, String secret, String code, ApiCallback<WeChatTokenResponse> callback) {
        Map<String, String> bodyParams = null;
        bodyParams = new HashMap<>();
        bodyParams.put("grant_type", "authorization_code");
        bodyParams.put("bind_type", "wechat");
        bodyParams.put("code", code);
        bodyParams.put("appid", appId);
        bodyParams.put("secret", secret);

        HttpClient.getInstance().get(ServerUrls.getWechatAccessTokenUrl(), bodyParams, new HttpClient.JsonCallback<WeChatTokenResponse>() {
            @Override
            public void onResponse(boolean successful, WeChatTokenResponse response) {
                if (callback != null) {
                    if (successful && WxBaseResponse.isSuccess(response)) {
                        if (TextUtils.isEmpty(response.accessToken)) {
                            callback.dispatchError(-1, "access_token_is_null");
                        } else if (TextUtils.isEmpty(response.openid)) {
                            callback.dispatchError(-1, "openid_is_null");
                        } else {
                            // The refresh token goes into preferences under wx_refresh_token and
                            // the union id goes into the stored user info, each only when the
                            // response carries one, and only when a callback was given, because
                            // all of this sits inside the callback null check.
                            if (!TextUtils.isEmpty(response.refreshToken)) {
                                SharedPrefs.putString("wx_refresh_token", response.refreshToken);
                            }

                            if (!TextUtils.isEmpty(response.unionid)) {
                                // UserInfoStore writes the union id only if a user record is
                                // already saved.
                                UserInfoStore.updateWechatUnionid(response.unionid);
                            }
                            callback.deliverResult(response);
                        }
                    } else {
                        callback.dispatchError(WxBaseResponse.getErrorCode(response), WxBaseResponse.getErrorMsg(response));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });


    }

    /**
     * Fetches the WeChat profile for an openid and access token, such as the pair delivered by
     * exchangeWechatCode; success needs both transport and WxBaseResponse success, and the profile
     * is passed to the caller as received.
     */
    public void fetchWechatUserInfo(Context context, String openid, String access_token, ApiCallback<WeChatUserInfo> callback) {
        Map<String, String> bodyParams = null;
        bodyParams = new HashMap<>();
        bodyParams.put("access_token", access_token);
        bodyParams.put("openid", openid);
        HttpClient.getInstance().get(ServerUrls.getWechatUserInfoUrl(), bodyParams, new HttpClient.JsonCallback<WeChatUserInfo>() {
            @Override
            public void onResponse(boolean successful, WeChatUserInfo response) {
                if (callback != null) {
                    if (successful && WxBaseResponse.isSuccess(response)) {
                        callback.deliverResult(response);
                    } else {
                        callback.dispatchError(WxBaseResponse.getErrorCode(response), WxBaseResponse.getErrorMsg(response));
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Binds a WeChat profile to the current session: the profile is sent as JSON in the wechat
     * field together with the current sessionKey, so refreshSessionKey should have succeeded
     * first. On success the caller gets the UserInfo from the response data.
     */
    public void loginWithWechat(Context context, WeChatUserInfo weChatUserInfo, ApiCallback<UserInfo> callback) {
        Map<String, String> bodyParams = null;
        bodyParams = new HashMap<>();
        bodyParams.put("sessionkey", sessionKey);
        bodyParams.put("wechat", GsonUtils.toJsonAlt(weChatUserInfo));

        bodyParams.put("overwrite", "true");

        // overwrite is signed as the string "true", then removed from the signed map and added
        // back as Boolean true in an Object map, so the posted body carries a boolean while the
        // other signed values stay strings.
        RequestSigner signer = new RequestSigner(bodyParams);
        Map<String, String> params = signer.buildSignedParams();
        params.remove("overwrite");
        Map<String, Object> objMap = new HashMap<String, Object>(params);
        objMap.put("overwrite", true);

        HttpClient.getInstance().post(ServerUrls.getBindWechatUrl(), objMap, new HttpClient.JsonCallback<UserInfoResponse>() {
            @Override
            public void onResponse(boolean successful, UserInfoResponse response) {
                if (callback != null) {
                    if (successful && BaseResponse.isSuccess(response)) {
                        callback.deliverResult(response.data);
                    } else {
                        callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
    }






    /**
     * Registers the device as a visitor using the app id and device identifiers (IMEI, MAC, OAID
     * and Android id), signed by RequestSigner. The returned passport is saved to preferences and
     * to this client before the callback runs, which lets refreshSessionKey follow.
     */
    public void loginAsVisitor(Context context, ApiCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", App.getContext().getString(R.string.hy_appid));
        map.put("imei", DeviceIds.getImei(context));
        map.put("mac", DeviceIds.getMac());
        map.put("oaid", DeviceIds.getOaid());
        map.put("androidid", DeviceIds.getAndroidId(context));
        RequestSigner signer = new RequestSigner(map);
        Map<String, String> params = signer.buildSignedParams();

        HttpClient.getInstance().post(ServerUrls.getRegisterUrl(), params, new HttpClient.JsonCallback<PassportResponse>() {
            @Override
            public void onResponse(boolean successful, PassportResponse response) {
                // A null response or null data throws inside this try and is only printed, so the
                // steps below still run.
                try {
                    if(!TextUtils.isEmpty(response.data.passport)) {
                        SharedPrefs.putString("passport", response.data.passport);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // The passport is copied into this client whenever data is present, whether or not
                // the response reports success.
                if (response != null && response.data != null) {
                    ApiClient.this.setPassport(response.data.passport);
                }
                if (callback != null) {
                    // On success the user id is read from the passport preference, falling back to
                    // the response passport. A register report is then sent with no callback, so
                    // its outcome reaches only logs and analytics.
                    if (successful && BaseResponse.isSuccess(response)) {
                        EventLogger.logLoginFailed(context, "", 1, response.data.passport);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(SharedPrefs.getString2("passport", response.data.passport));
                        callback.onSuccess(userInfo);
                        reportRegister(context, null);
                    } else {
                        EventLogger.logLoginFailed(context, BaseResponse.getErrorMsg(response), 0, params.get("oaid"));
                        callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure is tracked as api_login_report with code -1 before the
                // callback receives error -1.
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("code", "-1");
                    params.put("error", e.getMessage());
                    Analytics.getInstance().trackWithParams("api_login_report", params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (callback != null) {
                    EventLogger.logLoginFailed(context, e.getLocalizedMessage(), 0, params.get("oaid"));
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
        Log.d("TTSK-HTTP-REST", "startLoginForVisitor with param: " + params);
    }
//此处查询的是剩余的金币数
    public void fetchCoin(Context context, ApiCallback<String> callback) {
        // Reads the remaining coin balance for the current sessionKey. A numeric balance also
        // updates the stored coin and cash, where cash is coins divided by 10000, so "25000" gives
        // 2.5. A non-numeric value skips that update, but the raw string is still delivered, or
        // null when data is missing.
        Map<String, String> params = new HashMap<>();
        params.put("sessionkey", sessionKey);
        RequestSigner signer = new RequestSigner(params);
        Map<String, String> reqParams = signer.buildSignedParams();

        HttpClient.getInstance().post(ServerUrls.getReadCoinUrl(), reqParams, new HttpClient.JsonCallback<CoinQueryResponse>() {
            @Override
            public void onResponse(boolean successful, CoinQueryResponse response) {
                if (callback != null) {
                    if (successful && BaseResponse.isSuccess(response)) {
                        String coin = null;
                        if(response.data != null) {
                            coin = response.data.coin;
                            if(coin != null) {
                                Integer coinInt = null;
                                try {
                                    coinInt = Integer.valueOf(coin);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if(coinInt != null) {
                                    UserInfoStore.updateCoinAndCash(coinInt, (float) (coinInt / 10000.0));
                                }
                            }
                        }
                        callback.deliverResult(coin);
                    } else {
                        callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Asks for the withdraw page address using the current sessionKey and delivers the url from
     * the response data.
     */
    public void fetchWithdrawPageUrl(Context context, ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionkey", sessionKey);
        RequestSigner signer = new RequestSigner(params);
        Map<String, String> reqParams = signer.buildSignedParams();

        HttpClient.getInstance().post(ServerUrls.getWithdrawPageUrl(), reqParams, new HttpClient.JsonCallback<UrlResponse>() {
            @Override
            public void onResponse(boolean successful, UrlResponse response) {
                if (callback != null) {
                    if (successful && BaseResponse.isSuccess(response)) {
                        callback.deliverResult(response.data.url);
                    } else {
                        callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Exchanges the stored passport for a session key. A non-empty key is set on the shared
     * instance before delivery, so later calls through getInstance() send it; an empty key is
     * reported as error -1. All of this runs only when a callback is given, so with a null
     * callback the key is never stored.
     */
    public void refreshSessionKey(Context context, ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("passport", this.passport);
        RequestSigner signer = new RequestSigner(params);
        Map<String, String> reqParams = signer.buildSignedParams();

        HttpClient.getInstance().post(ServerUrls.getLoginUrl(), reqParams, new HttpClient.JsonCallback<SessionResponse>() {
            @Override
            public void onResponse(boolean successful, SessionResponse response) {
                if (callback != null) {
                    if (successful && BaseResponse.isSuccess(response)) {
                        if (!TextUtils.isEmpty(response.data.sessionKey)) {
                            ApiClient.getInstance().setSessionKey(response.data.sessionKey);
                            callback.deliverResult(response.data.sessionKey);
                        } else {
                            callback.dispatchError(-1, "sessionkey_is_null");
                        }
                    } else {
                        callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Writes one string preference synchronously and reports the boolean result:
     * deliverResult(null) on success, and otherwise error -1 with the key and value in the
     * message. A null callback is accepted.
     */
    public void saveLocal(Context context, String key, String value, ApiCallback<Object> callback) {
        boolean result = SharedPrefs.putString(key, value);
        if (result) {
            if (callback != null) {
                callback.deliverResult(null);
            }
        } else {
            if (callback != null) {
                callback.dispatchError(-1, "Store error " + key + ":" + value);
            }
        }
    }



    /**
     * Sends a register event with the device identifiers, the default web user agent and the
     * current time in whole seconds. The callback is used only on transport failure; any server
     * response, good or bad, is just logged.
     */
    public void reportRegister(Context context, ApiCallback<UserInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("event_type", "1");
        map.put("imei", DeviceIds.getImei(context));
        map.put("mac", DeviceIds.getMac());
        map.put("oaid", DeviceIds.getOaid());
        map.put("androidid", DeviceIds.getAndroidId(context));
        map.put("from", "财神打卡");
        // Dividing milliseconds by 1000 gives seconds, so 1234567 ms becomes "1234"; the same
        // string is parsed back to an int for the posted body.
        String now = Long.toString(new Date().getTime() / 1000);
        map.put("event_time", now);
        map.put("ua", WebSettings.getDefaultUserAgent(context));
        RequestSigner signer = new RequestSigner(map);
        // raw map: signed string values are replaced by numeric ones below
        Map params = signer.buildSignedParams();
        params.put("event_type", 1);
        params.put("event_time", Integer.parseInt(now));

        HttpClient.getInstance().post(ServerUrls.getReportUrl(), params, new HttpClient.JsonCallback<SimpleResponse>() {
            @Override
            public void onResponse(boolean successful, SimpleResponse response) {
                if (successful && SimpleResponse.isSuccess(response)) {
                    Log.d("REPORT", "register report success");
                } else if (response == null) {
                    Log.d("REPORT", "register report failed: return null");
                } else {
                    Log.d("REPORT", "register report failed: error_code-" + response.errorCode + "error_msg-" + response.errorMsg);
                }
            }

            @Override
            public void onFailure(Exception e) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("code", "-1");
                    params.put("error", e.getMessage());
                    Analytics.getInstance().trackWithParams("api_login_report", params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (callback != null) {
                    EventLogger.logLoginFailed(context, e.getLocalizedMessage(), 0, DeviceIds.getOaid());
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
        Log.d("TTSK-HTTP-REST", "startLoginForVisitor with param: " + params.toString());
    }

    /**
     * Posts a signed coin change for the current session, where coinChanged is a signed amount
     * string such as "+40" or "-20". A numeric coin balance in the reply updates the stored coin
     * and cash the same way fetchCoin does, and the reply data is delivered even when it is null.
     */
    public void submitCoinChange(Context context, String coinChanged, ApiCallback<CoinChangeResponse.CoinChangeData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionkey", sessionKey);
        params.put("coinchanged", coinChanged);
        params.put("appid", App.getContext().getString(R.string.hy_appid));
        RequestSigner signer = new RequestSigner(params);


                Map<String, String> reqParams = signer.buildSignedParams();

                HttpClient.getInstance().post(ServerUrls.getSaveCoinUrl(), reqParams, new HttpClient.JsonCallback<CoinChangeResponse>() {
                    @Override
                    public void onResponse(boolean successful, CoinChangeResponse response) {
                        if (callback != null) {
                            if (successful && BaseResponse.isSuccess(response)) {
                                if (response.data != null) {
                                    String coin = response.data.coin;
                                    if (coin != null) {
                                        Integer coinInt = null;
                                        try {
                                            coinInt = Integer.valueOf(coin);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        if (coinInt != null) {
                                            UserInfoStore.updateCoinAndCash(coinInt, (float) (coinInt / 10000.0));
                                        }
                                    }
                                }
                                callback.deliverResult(response.data);
                            } else {
                                callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                            }

                        }
                    }

            @Override
            public void onFailure(Exception e) {
                if(callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
                });
            }

    /**
     * Submits coin × (multiple − 1) as a positive change: coin 20 with multiple 3 sends "+40", and
     * multiple 1 sends "+0". A multiple below 1 returns without any request or callback.
     */
    public void submitCoinDelta(Context context, String task, String recordId, int coin, int multiple, ApiCallback<CoinChangeResponse.CoinChangeData> callback) {
            if(multiple < 1) return;
            submitCoinChange(context, "+"+ (coin * (multiple - 1)), callback);
    }


    /**
     * Sends the difference between two coin totals as a signed change: to 150 and from 100 give
     * "+50", to 80 and from 100 give "-20", and equal values give "+0".
     */
    public void submitCoinTask(Context context, String taskName, int to, int from, ApiCallback<CoinChangeResult> callback) {
        String var = (to >= from)?String.format(Locale.getDefault(), "+%d", to - from):String.format(Locale.getDefault(), "-%d", from - to);

        Map<String, String> params = new HashMap<>();
        // When no session key is held in memory, the one saved in preferences under sessionkey is
        // used, or an empty string if none is saved.
        params.put("sessionkey", TextUtils.isEmpty(sessionKey) ? SharedPrefs.getString2("sessionkey", "") : sessionKey);
        params.put("coinchanged", var);
        params.put("appid", App.getContext().getString(R.string.hy_appid));
        RequestSigner signer = new RequestSigner(params);
        Map<String, String> reqParams = signer.buildSignedParams();

        HttpClient.getInstance().post(ServerUrls.getSaveCoinUrl(), reqParams, new HttpClient.JsonCallback<CoinChangeResponse>() {
            @Override
            public void onResponse(boolean successful, CoinChangeResponse response) {
                // Each response is tracked as api_submit_task_response with its code and message;
                // a null response throws inside this try, which skips only the tracking.
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("code", response.errorCode + "");
                    params.put("msg", response.errorMsg);
                    Analytics.getInstance().trackWithParams("api_submit_task_response", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    if (successful && BaseResponse.isSuccess(response)) {
                        // The caller receives the whole response wrapped in a CoinChangeResult
                        // rather than just its data.
                        CoinChangeResult result = new CoinChangeResult(response);
                        callback.deliverResult(result);
                    } else {
                        callback.dispatchError(BaseResponse.getErrorCode(response), BaseResponse.getErrorMsg(response));
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("code", "-1");
                    params.put("exception", e.getMessage());
                    Analytics.getInstance().trackWithParams("api_submit_task_response", params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (callback != null) {
                    callback.dispatchError(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }
}
