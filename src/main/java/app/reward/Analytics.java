/*
 * Gives the app one shared Analytics object, created lazily by getInstance under a class lock. It
 * also exposes event-tracking entry points that take an event key plus an optional value, extra
 * text or string parameter map.
 */
package app.reward;

import android.content.Context;

import java.util.Map;

public class Analytics {

    public static Analytics instance;

    public static void ensureInstance() {
        synchronized (Analytics.class) {
            synchronized (Analytics.class) {
                if (null == instance) {
                    instance = new Analytics();
                }
            }
        }
    }

    /**
     * An unlocked null check comes first; ensureInstance repeats it under the lock before creating
     * the instance.
     */
    public static Analytics getInstance() {
        if (null == instance) {
            ensureInstance();
        }
        return instance;
    }

    public static void trackEvent(Context context, String key, Map<String, String> params, int flags) {

    }

    public void trackSimple(String key) {

    }

    public void trackWithValue(String key, String value, String extra) {

    }

    public void trackWithParams(String key, Map<String, String> params) {

    }
}
