/*
 * Runs a sign-in through the WeChat SDK in stages and binds the result to the app user. login
 * sends an authorization request and stores a one-shot callback. The code returns as a NamedValue
 * event on the main thread, so register must be called before that event arrives and unregister
 * afterwards. The callback chains fetchAccessToken, fetchUserInfo and bindWechatAccount, each
 * starting the next from its success handler. Every stage logs an analytics event carrying from,
 * and any failure reports listener.onError and ends the chain.
 */
package app.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.synevik.caishen.App;
import com.synevik.caishen.R;

import app.net.response.ApiCallback;
import app.net.response.WeChatTokenResponse;
import app.net.response.WeChatUserInfo;
import app.reward.Analytics;
import app.reward.NamedValue;
import app.reward.ToastUtil;
import app.reward.UserInfo;
import app.reward.UserRepository;
import app.reward.UserRepository.LoadingIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class WeChatLogin {

  public Context context;
  /**
   * Sent as the "from" parameter in every analytics event below.
   */
  public String from;

  /**
   * Set by login and cleared after its first code, so one authorization code drives at most one
   * chain.
   */
  public LoginCallback callback = null;
  /**
   * Runs after callback for the same code and is cleared the same way.
   */
  public LoginCallback fallbackCallback = null;

  /**
   * @param context context
   * @param from    only used for trace
   */
  public WeChatLogin(Context context, String from) {
    this.context = context;
    this.from = from;
  }

  public static boolean isWxInstalled() {
    return App.getWxApi().isWXAppInstalled();
  }

  public void register() {
    // Checking first lets register be called repeatedly, since EventBus rejects registering the
    // same subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public void unregister() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Main-thread delivery means the toast and both callbacks run on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWXLoginCodeRetrieved(NamedValue namedValue) {
    // An empty code, treated as authorization not granted, shows a toast and leaves both callbacks
    // set for a later event.
    if (TextUtils.isEmpty(namedValue.value)) {
      ToastUtil.showShortToast("微信未授权");
      return;
    }

    // Cleared after use so that a duplicate event does not start a second chain.
    if (callback != null) {
      callback.onCodeReceived(namedValue.value);
      callback = null;
    }

    if (fallbackCallback != null) {
      fallbackCallback.onCodeReceived(namedValue.value);
      fallbackCallback = null;
    }
  }

  public final void fetchAccessToken(LoadingIndicator indicator, String cbCode, LoginListener listener) {
    // Exchanges the code for a token using the app id and secret from string resources; on
    // success, the response's openid and accessToken feed fetchUserInfo.
    UserRepository.getWechatAccessToken(indicator,
      App.getAppContext().getString(R.string.wx_appid),
      App.getAppContext().getString(R.string.wx_secret),
      cbCode,
      new ApiCallback<WeChatTokenResponse>() {
        @Override
        public void onError(int httpCode, String errorMsg) {
          // Analytics failures are caught so that listener.onError still runs.
          try {
            Map<String, String> parematers = new HashMap<>();
            parematers.put("status", "" + httpCode);
            parematers.put("msg", errorMsg);
            parematers.put("from", from);
            // A failure here logs under "bind_wechat_status" with the HTTP code, while success
            // below logs "get_wechat_access_token".
            Analytics.getInstance().trackWithParams("bind_wechat_status", parematers);
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (listener != null) {
            listener.onError(errorMsg);
          }
        }

        @Override
        public void onSuccess(WeChatTokenResponse weChatTokenResponse) {
          try {
            Map<String, String> parematers = new HashMap<>();
            parematers.put("status", "ok");
            parematers.put("from", from);
            Analytics.getInstance().trackWithParams("get_wechat_access_token", parematers);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Only a success continues the chain, and the same listener is handed through all three
          // stages.
          fetchUserInfo(indicator, weChatTokenResponse.openid, weChatTokenResponse.accessToken,
            listener);
        }
      });
  }

  public final void fetchUserInfo(LoadingIndicator indicator, String openid, String accessToken
    , LoginListener listener) {
    // Fetches the profile for openid with the token; on success the profile goes to
    // bindWechatAccount.
    UserRepository.getWechatUserInfo(indicator, openid, accessToken,
      new ApiCallback<WeChatUserInfo>() {
        @Override
        public void onError(int httpCode, String errorMsg) {
          try {
            Map<String, String> parematers = new HashMap<>();
            parematers.put("status", "" + httpCode);
            parematers.put("msg", errorMsg);
            parematers.put("from", from);
            Analytics.getInstance().trackWithParams("bind_wechat_status", parematers);
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (listener != null) {
            listener.onError(errorMsg);
          }
        }

        @Override
        public void onSuccess(WeChatUserInfo weChatUserInfo) {
          try {
            Map<String, String> parematers = new HashMap<>();
            parematers.put("status", "ok");
            parematers.put("from", from);
            Analytics.getInstance().trackWithParams("bind_wechat_status", parematers);
          } catch (Exception e) {
            e.printStackTrace();
          }

          bindWechatAccount(indicator, weChatUserInfo, listener);
        }
      });
  }

  public final void bindWechatAccount(LoadingIndicator indicator , WeChatUserInfo userInfo,
                                 LoginListener listener) {
    // Binds the fetched profile to the app account; the profile is saved locally and
    // listener.onSuccess is called only after this succeeds.
    UserRepository.bindWechat(indicator, userInfo, new ApiCallback<UserInfo>() {
      @Override
      public void onError(int httpCode, String errorMsg) {
        try {
          Map<String, String> parematers = new HashMap<>();
          parematers.put("status", "" + httpCode);
          parematers.put("msg", errorMsg);
          parematers.put("from", from);
          Analytics.getInstance().trackWithParams("bind_wechat_status", parematers);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (listener != null) {
          listener.onError(errorMsg);
        }
      }

      @Override
      public void onSuccess(UserInfo boundUser) {
        try {
          Map<String, String> parematers = new HashMap<>();
          parematers.put("status", "ok");
          parematers.put("from", from);
          Analytics.getInstance().trackWithParams("bind_wechat_status", parematers);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // The WeChat profile is saved, not the returned boundUser, and this happens before
        // listener.onSuccess.
        userInfo.saveUserInfo();

        if (listener != null) {
          listener.onSuccess();
        }
      }
    });
  }

  /**
   * user login by weChat.
   */
  public void login(LoadingIndicator indicator, LoginListener listener) {
    // Without WeChat installed, only a toast appears and listener gets no call at all.
    if (!isWxInstalled()) {
      ToastUtil.showShortToast("未检测到微信, 请下载并安装最新版微信");
      return;
    }

    final SendAuth.Req req = new SendAuth.Req();
    // The scope requests profile access, which fetchUserInfo later relies on.
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_demo_test";
    App.getWxApi().sendReq(req);

    // Stored after sendReq and fired from onWXLoginCodeRetrieved; it calls onStart before the
    // token request begins.
    callback = new LoginCallback() {
      @Override
      public void onCodeReceived(String cbCode) {
        if (listener != null) {
          listener.onStart();
        }
        fetchAccessToken(indicator, cbCode, listener);
      }
    };
  }

  /**
   * Receives the raw authorization code taken from the NamedValue event.
   */
  public interface LoginCallback {

    /**
     * called back when the wechat authorization code is received
     *
     * @param code code
     */
    void onCodeReceived(String code);
  }

  /**
   * onStart fires once a code arrives, followed by onSuccess after binding or by onError from
   * whichever stage fails.
   */
  public interface LoginListener {
    void onStart();

    void onSuccess();

    void onError(String errorMsg);
  }

}
