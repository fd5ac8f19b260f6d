/*
 * Writes debug logs tagged with the calling class, method and line, prefixed by logTag when that
 * tag is not empty.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LogUtils {
    public static String logTag;

    static {
        logTag = "x_log";
    }

    public static void debug(String msg) {
        Log.d(callerTag(), msg);
    }

    public static String callerTag() {
        // Index 0 is callerTag and 1 is debug, so 2 is the code that called debug. A tag reads
        // like x_log:Foo.bar(L:42).
        final StackTraceElement caller = new Throwable().getStackTrace()[2];
        final String className = caller.getClassName();
        final String simpleName = className.substring(className.lastIndexOf(".") + 1);
        final String format = String.format(Locale.getDefault(), "%s.%s(L:%d)",
                simpleName, caller.getMethodName(), caller.getLineNumber());
        return TextUtils.isEmpty(logTag) ? format : logTag + ":" + format;
    }
}
