/*
 * Shares a bitmap as an image message to a WeChat chat session through the app's shared WeChat
 * API. When WeChat isn't installed, it shows a toast and logs an analytics event instead.
 */
package app.reward;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.synevik.caishen.App;

import app.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class WeChatShare {

    public static void shareImage(String transaction, Bitmap bmp) {
        if (!App.getWxApi().isWXAppInstalled()) {
            ToastUtil.showShortToast("请先安装并登陆微信");
            try {
                Map<String, String> params = new HashMap<>();
                params.put("scene", "分享");
                Analytics.getInstance().trackWithParams("wechat_not_install", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = imgObj;

        msg.description = "";

        // The thumbnail is scaled to 108 by 192 pixels before the source bitmap is recycled, so
        // callers must not use that bitmap after this call.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 108, 192, true);
        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = transaction;

        req.message = msg;

        req.scene = SendMessageToWX.Req.WXSceneSession;


        App.getWxApi().sendReq(req);
    }
}
