package app.reward;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app is in the foreground, using the start, resume and stop events of every
 * activity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Updated on every resume, so it holds the class name of the last activity that came to the
     * front.
     */
    public static String currentActivityName = "";
    /**
     * Starts true, so the first resume after launch does not count as coming back from the
     * background.
     */
    public static boolean appVisible = true;
    /**
     * Activities started and not yet stopped. A switch starts the new activity before the old one
     * stops, so this stays above zero while the app is in the foreground.
     */
    public static int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityName = activity.getClass().getName();

        // Runs only on the first resume after the app was hidden, not on every activity switch.
        if (!appVisible) {
            XunFeiManager.getInstance().getXunfei().setOrderAutoplay(false);
            XunFeiManager.getInstance().getXunfei().setOrderListen(true);
            appVisible = true;

            MyLog.v("umeng_app_view_event, show");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * The stop of the last started activity marks the app hidden; the next resume sets it back to
     * visible.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount > 0) {
            return;
        }
        // The player settings flip only on the first stop after being visible, so repeated stops
        // do not reapply them.
        if (appVisible) {
            XunFeiManager.getInstance().getXunfei().setOrderAutoplay(true);
            XunFeiManager.getInstance().getXunfei().setOrderListen(false);
        }

        appVisible = false;

        MyLog.v("umeng_app_view_event, hide");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
