package app.reward;

import android.util.Log;

public class MyLog {
    public static final String TAG = "MyLog";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
