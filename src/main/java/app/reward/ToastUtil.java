/*
 * Shows toasts through one shared static Toast built with the application context, cancelling any
 * earlier toast first so a new message replaces it on screen.
 */
package app.reward;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.synevik.caishen.App;

public class ToastUtil {

    public static Toast toast = null;

    public static Context context = App.getInstance().getApplicationContext();

    public static void showCenteredToast(CharSequence msg, int timeLen) {
        Toast toast = showToast(msg, timeLen);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static Toast showToast(CharSequence msg, int timeLen) {
        // Any exception is swallowed, and the method then returns whatever the field already held.
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, msg, timeLen);
            toast.show();
        } catch (Exception e) {
        }

        return toast;
    }

    public static void showShortToast(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }
}
