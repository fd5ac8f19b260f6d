/*
 * Sends coin-gain and coin-doubling analytics events, each with a string parameter map. One-time
 * "first" events are gated by flags persisted in SharedPrefs, and the per-session event is gated
 * by a static field. Any exception is caught and printed, so reporting never interrupts the
 * caller.
 */
package app.reward;

import android.text.TextUtils;

import app.util.DateUtils;

import java.util.HashMap;

public class CoinReporter {
    /**
     * Static, so it starts as true in each new process and lets first_get_coin_by_session fire
     * once per process.
     */
    public static boolean firstCoinInSession = true;

    public static void reportCoinGet(int coin, String desc, String fromTask) {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("coin", coin + "");
            map.put("desc", desc);
            map.put("from_task", fromTask);
            String installTime = InstallTimeUtil.getInstallTime(DateUtils.dateTimeFormat);
            // A null or empty install time is replaced by a fixed placeholder, so the parameter is
            // never blank; the same is done for the active time below.
            map.put("install_at",TextUtils.isEmpty(installTime)?"未知":installTime);
            String activeTime = UserInfoStore.formatInstallDate(DateUtils.dateTimeFormat);
            map.put("active_at",TextUtils.isEmpty(activeTime)?"未知":activeTime);
            // The flag is committed before tracking and survives restarts, so first_get_coin is
            // sent at most once while the preferences last, even if tracking then throws.
            if(!SharedPrefs.getBoolean2("has_record_first_get_coin", false)){
                SharedPrefs.putBoolean("has_record_first_get_coin", true);
                Analytics.getInstance().trackWithParams("first_get_coin", map);
            }
            if(firstCoinInSession){
                firstCoinInSession = false;
                Analytics.getInstance().trackWithParams("first_get_coin_by_session", map);
            }
            Analytics.getInstance().trackWithParams("get_coin", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportCoinDouble(int coin, int multiple, String desc, String taskName) {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("coin", "" + coin);
            map.put("task", taskName);
            map.put("desc", desc);
            map.put("multiple", multiple + "");
            // get_coin_double is tracked on every call; the first_ variant follows only while its
            // persisted flag is unset.
            Analytics.getInstance().trackWithParams("get_coin_double", map);
            if(!SharedPrefs.getBoolean2("has_record_first_get_double_coin", false)){
                SharedPrefs.putBoolean("has_record_first_get_double_coin", true);
                Analytics.getInstance().trackWithParams("first_get_coin_double", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
