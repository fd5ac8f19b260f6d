/*
 * Keeps the user record as JSON in the user_info preference and reads or rewrites the whole record
 * on every call, with no in-memory copy. Updates are read-modify-write and do nothing while no
 * record is saved, and the install date falls back through several sources.
 */
package app.reward;

import android.text.TextUtils;

import app.util.DateUtils;
import app.util.GsonUtils;
import app.util.IsoDateUtils;

import java.text.DateFormat;
import java.util.Date;

public class UserInfoStore {

    public static int getCoin() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if(userInfo != null) {
            return userInfo.coin;
        }
        return 0;
    }

    public static UserInfo getUserInfo() {
        String userInfoStore = SharedPrefs.getString2("user_info", "");
        if(TextUtils.isEmpty(userInfoStore)) {

            return null;
        }

        return GsonUtils.fromJson(userInfoStore, UserInfo.class);
    }

    /**
     * A null formatter falls back to DateUtils.dateTimeFormat.
     */
    public static String formatInstallDate(DateFormat dateFormatter ) {
        dateFormatter = dateFormatter == null ? DateUtils.dateTimeFormat : dateFormatter;
        return DateUtils.formatDate(getInstallDate(), dateFormatter);
    }

    /**
     * Tries the record's ISO installedAt first, then InstallTimeUtil's install time, then Date(0),
     * so the result is never null; a parse exception is printed and treated as a missing value.
     */
    public static Date getInstallDate() {
        Date d1 = null;
        UserInfo userInfo = getUserInfo();
        try {
            if(userInfo != null) {
                String installedAt = userInfo.installedAt;
                if(TextUtils.isEmpty(installedAt)) {
                    d1 = null;
                } else {
                    d1 = IsoDateUtils.parseIso(installedAt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(d1 == null) {
            d1 = DateUtils.toDate(InstallTimeUtil.getInstallTime());
        }

        if(d1 == null) {
            d1 = new Date(0);
        }

        return d1;
    }


    /**
     * Cash is computed by the caller; ApiClient passes the coin count divided by 10000.
     */
    public static void updateCoinAndCash(int coin, float cash) {
        UserInfo userInfo = getUserInfo();
        if(userInfo != null) {
            userInfo.coin = coin;
            userInfo.cash = cash;
            saveUserInfo(userInfo);
        }
    }

    public static void updateWechatUnionid(String wechatUnionid) {

        UserInfo userInfo = getUserInfo();
        if(userInfo != null) {
            userInfo.wechatUnionid = wechatUnionid;
            saveUserInfo(userInfo);
        }
    }

    public static void saveUserInfo(UserInfo userInfo) {
        String json = GsonUtils.toJsonPlain(userInfo);
        SharedPrefs.putString("user_info", json);
    }

}
