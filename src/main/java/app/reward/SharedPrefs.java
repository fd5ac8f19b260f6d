/*
 * Static helpers over the app's default SharedPreferences, obtained from App.getInstance on every
 * call. The unsuffixed getters delegate to the "2" variants, so both read the same store. Every
 * write uses commit, which writes synchronously and returns whether it succeeded.
 */
package app.reward;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.synevik.caishen.App;

public class SharedPrefs {
    public static int getInt2(String key, int def) {
        // Returns def when the key is absent.
        return getPrefs().getInt(key, def);
    }

    public static boolean getBoolean2(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static String getString2(String key, String def) {
        return getPrefs().getString(key, def);
    }
    public static Long getLong2(String key, long def) {
        // The primitive value is autoboxed into the returned Long.
        return getPrefs().getLong(key, def);
    }

    public static int getInt(String key, int def) {
        return getInt2(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean2(key, def);
    }

    public static String getString(String key, String def) {
        return getString2(key, def);
    }

    public static Long getLong(String key, long def) {
        return getLong2(key, def);
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        // commit blocks until the value is written, so a flag set here is already stored when the
        // caller's next line runs.
        return editor.commit();
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        return editor.commit();
    }
    public static boolean remove(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        // Returns the commit result just like the put methods.
        return editor.commit();
    }
}
