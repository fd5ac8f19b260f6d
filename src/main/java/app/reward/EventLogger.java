/*
 * Builds event parameter maps and passes them to logEvent, which in this code only prints the
 * event tag and the map to logcat under the tag "Jhb". Nothing is stored or sent anywhere else
 * here.
 */
package app.reward;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

//事件统计
public class EventLogger {
    //登录失败
    public static final void logLoginFailed(Context app, String phoneNumber, int retCode, String message) {
        // A retCode of 1 is skipped and any other code is logged; the phone number is used as the
        // event tag.
        if (1 != retCode) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("source", "logInFailed");
            hashMap.put("str2", message);
            logEvent(app, phoneNumber, hashMap);
        }
    }

    //获得福币
    public static final void logCoinAcquired(Context app, String source, String value, String type) {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("source", source);
        hashMap.put("value", value);
        hashMap.put("item_type", type);
        // CoinRecordManager passes the amount as a positive decimal string, and passes its task
        // name as both source and type.
        logEvent(app, "w_coin_aquired", hashMap);
    }
    //使用福币
    public static void logCoinUsed(Context app, String source, String value, String type) {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("source", source);
        hashMap.put("value", value);
        hashMap.put("item_type", type);
        logEvent(app, "w_coin_used", hashMap);
    }
    //事件日志
    public static final void logEvent(Context app, String eventTag, Map<String, String> params) {
        Log.i("Jhb", eventTag + params.toString());
    }
}
