package app.reward;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers sent with the guest sign-up; each gives "" when the system won't tell.
 */
public class DeviceIds {

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // SecurityException without the phone permission, or on Android 10+.
            return "";
        }
    }

    /**
     * Android 6+ hides the hardware address from apps (it reads as null or 02:00:00:00:00:00).
     */
    public static String getMac() {
        return "";
    }

    /**
     * The OAID needs the MSA SDK's asynchronous lookup, which nothing here starts.
     */
    public static String getOaid() {
        return "";
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
