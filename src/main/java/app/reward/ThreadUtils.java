package app.reward;

import app.util.DisplayUtils;

public class ThreadUtils {

    /**
     * Runs the task on the shared background pool.
     */
    public static void postToBackground(Runnable runnable) {
        DisplayUtils.BACKGROUND_TASKS.execute(runnable);
    }
}
