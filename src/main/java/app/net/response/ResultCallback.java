/*
 * Base for result callbacks: notifyResult logs code, message and result at debug level, then
 * forwards all four arguments to the subclass's onResult.
 */
package app.net.response;

import android.util.Log;

public abstract class ResultCallback<T> {
    /**
     * Static, so a single value is shared by every ResultCallback of any type argument.
     */
    public static int counter = 0;
    public static int defaultCode = 1;

    public abstract void onResult(int code, String message, T result, CoinChangeResult coinChangeResult);


    public void notifyResult(int code, String message, T result, CoinChangeResult coinChangeResult) {
        Log.d("OnResultCallback", "{code :" + code + ",message:" + message + ",result:" + (result != null ? result.toString() : "{null}}"));
        onResult(code, message, result, coinChangeResult);
    }
}
