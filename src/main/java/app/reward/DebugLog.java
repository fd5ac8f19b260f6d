/*
 * Writes debug-level log lines under one fixed tag when debugEnabled is set, prefixing each line
 * with the caller's file, line and method read from the current thread's stack.
 */
package app.reward;

import android.util.Log;

public class DebugLog {

    public static boolean debugEnabled;

    public static String getCallerTag() {
        String[] ss = { "", "", "" };
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // On Android's runtime, index 4 skips the stack-trace frames, getCallerTag and debugLog,
        // so the prefix names debugLog's caller, e.g. "(Main.java:42)_onCreate ".
        int stackTraceOffset = 4;
        if(stack.length > stackTraceOffset) {
            ss[0] = stack[stackTraceOffset].getFileName();
            ss[1] = stack[stackTraceOffset].getMethodName();
            ss[2] = String.valueOf(stack[stackTraceOffset].getLineNumber());
        } else {
            return "";
        }
        return "(" + ss[0] + ":" + ss[2] + ")_" + ss[1] + " " ;
    }

    public static void debugLog(String content){
        if(debugEnabled){
            Log.d("=debugtag="  ,  getCallerTag() + content);
        }
    }

}
