/*
 * Null-tolerant string checks: contains returns false when either argument is null, and
 * containsExact compares with TextUtils.equals, so a null item matches a null element.
 */
package app.reward;

import android.text.TextUtils;

public class StringUtils {

    public static boolean contains(String string, String sub) {
        if (string != null && sub != null) {
            return string.contains(sub);
        }
        return false;
    }

    public static boolean containsExact(String[] list, String item) {
        if (list == null) return false;
        for (String elem : list) {
            if (TextUtils.equals(elem, item)) {
                return true;
            }
        }
        return false;
    }
}
