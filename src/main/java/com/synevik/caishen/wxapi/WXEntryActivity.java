/*
 * Each launch or new intent is handed to the app's shared IWXAPI with this activity as the event
 * handler, and the activity finishes right after. In onResp an auth response is checked first and
 * its code is posted only on ERR_OK. Any other response posts a share event only when it is a
 * send-message command that succeeded. Requests are ignored.
 */
package com.synevik.caishen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.synevik.caishen.App;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.reward.NamedValue;
import app.wechat.ShareSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen: hands a sign-in code on to WeChatLogin (an empty one when the user
 * refused) and a successful share on to TaskListFragment, through EventBus.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent that was just delivered.
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new NamedValue(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : ""));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareSuccessEvent());
        }
    }
}
