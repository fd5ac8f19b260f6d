package app.reward;

import android.content.Context;

import com.synevik.caishen.App;

import app.util.DateUtils;

import java.text.DateFormat;

public class InstallTimeUtil {

    /**
     * First install time of this app in epoch millis, or 0 when the package info can't be read.
     */
    public static long getInstallTime() {
        try {
            Context context = App.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The install time in the given format, or "" when it is unknown.
     */
    public static String getInstallTime(DateFormat format) {
        long installTime = getInstallTime();
        return installTime > 0 ? DateUtils.formatMillis(installTime, format) : "";
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
