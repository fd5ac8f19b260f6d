package app.cloud.config.util;

import android.content.Context;

public class NetworkUtils {

    /**
     * True when the active network is connected; no active network counts as offline.
     */
    public static boolean isOnline(Context context) {
        return download.core.util.NetworkUtils.isNetworkConnected(context);
    }
}
