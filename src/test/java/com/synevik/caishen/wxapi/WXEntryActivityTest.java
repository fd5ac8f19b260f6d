/*
 * Robolectric tests of WeChat binding and sharing, run through the real OpenSDK. setUp installs a
 * WeChat package with the certificate the SDK checks and starts a signed-in MainActivity. A tap on
 * a screen makes the app start WeChat, and request() reads that request back from the started
 * intent. answer() sends a response over the SDK's message channel as if from WeChat, then runs
 * WXEntryActivity on the intent that this produced. Each test follows a request with its answer
 * and then waits for the app's state to change.
 */
package com.synevik.caishen.wxapi;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.CommonWebActivity;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.fragment.MineFragment;
import com.synevik.caishen.fragment.TaskFragment;
import com.synevik.caishen.fragment.TaskListFragment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.reward.ConfigStore;
import app.reward.SharedPrefs;
import app.reward.UserInfo;
import app.reward.UserInfoStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat jobs from the screens that start them: the request the app sends WeChat is read back
 * from the started intent, and WeChat's answer reaches WXEntryActivity as WeChat sends it (the
 * OpenSDK's own message channel, from the WeChat package, with its checksum and token).
 */
@RunWith(AppTestRunner.class)
public class WXEntryActivityTest {
    /**
     * The Robolectric application; its shadow records started activities.
     */
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    /** WeChat installed (the OpenSDK checks its signing certificate); a guest with a session. */
    @Before
    public void setUp() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The expected certificate is read from the SDK's private constant by reflection, so the
        // installed package passes the SDK's signature check.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        // Without this package the app finds no WeChat, as in the mine tab's guest test.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        main = AppTestRunner.startSignedIn().get();
    }

    /** The request the app sent to WeChat. */
    Bundle request() {
        // Consumes the intent the app started and checks that it targets the WeChat package.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** WeChat answers: it starts the app's WXEntryActivity with the response. */
    void answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, which WXEntryActivity later reads
        // back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        // Overriding getPackageName makes the message appear to come from WeChat.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // MMessageActV2.send only starts an activity; building WXEntryActivity from the recorded
        // intent delivers the response.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void bindsWechatFromTheMineTabThenOpensTheWithdrawPage() {
        MineFragment mine = (MineFragment) main.fragments.get(2);
        mine.mineBindWechatTv.performClick();
        // The bind tap sends an auth request asking for the user-info scope.
        SendAuth.Req req = new SendAuth.Req(request());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied answer shows the "WeChat not authorized" toast and stores no openid.
        answer(refused);
        assertEquals("微信未授权", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoStore.getUserInfo().wechatOpenid);

        mine.mineBindWechatTv.performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "bind1";
        // The state is copied from the new request so that the response matches it.
        resp.state = new SendAuth.Req(request()).state;
        answer(resp);
        // The bind button hides once the account is bound.
        AppTestRunner.runUntil(() -> mine.mineBindWechatTv.getVisibility() == View.GONE);
        UserInfo user = UserInfoStore.getUserInfo();
        // The test expects the openid and name to be derived from the code bind1.
        assertEquals("o_bind1", user.wechatOpenid);
        assertEquals("微信用户bind1", user.name);
        assertEquals("微信用户bind1", mine.mineUserNameTv.getText().toString());

        mine.getView().findViewById(R.id.mine_withdraw_tv).performClick();
        Intent[] page = new Intent[1];
        // The assignment inside the lambda keeps the intent, because polling consumes it.
        AppTestRunner.runUntil(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CommonWebActivity.class.getName(), page[0].getComponent().getClassName());
        // The withdraw URL ends with the user's id.
        assertTrue(page[0].getStringExtra("param_url").endsWith("/withdraw?id=" + user.id));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page[0]).setup().get();
        // The web page loads exactly the URL it was given.
        assertEquals(page[0].getStringExtra("param_url"), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aSharedImageEarnsTheDailyShareReward() {
        // The task list is the child fragment of TaskFragment, the tab at index 1.
        TaskListFragment tasks = (TaskListFragment) ((TaskFragment) main.fragments.get(1)).childFragment;
        int level = UserInfoStore.getCoin();
        tasks.dailyShareTv.performClick();
        SendMessageToWX.Req req = new SendMessageToWX.Req(request());
        // The thumbnail is at most 32 × 1024 = 32768 bytes.
        assertTrue(req.message.thumbData.length <= 32 * 1024);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // The same transaction id ties the response to the share request.
        resp.transaction = req.transaction;
        answer(resp);
        // The share counter becomes 1, then the daily share coins are added to the balance.
        AppTestRunner.runUntil(() -> SharedPrefs.getInt("sp_task_wechat_share_times", 0) == 1);
        assertEquals("1", tasks.dailyShareCountTv.getText().toString());
        AppTestRunner.runUntil(() -> UserInfoStore.getCoin() == level + ConfigStore.dailyShareCoins());
    }
}
