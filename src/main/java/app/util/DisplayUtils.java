/*
 * Holds a shared scheduled executor for background work and converts density-independent pixels to
 * device pixels.
 */
package app.util;

import android.content.Context;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class DisplayUtils {
    public static final ScheduledThreadPoolExecutor BACKGROUND_TASKS;

    static {
        // Seventeen core threads, each named "Background Tasks" by the factory below.
        BACKGROUND_TASKS = new ScheduledThreadPoolExecutor(17,
                newThreadFactory("Background Tasks"));
    }

    public static ThreadFactory newThreadFactory(String name) {
        return (Runnable r) -> new Thread(r, name);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }
}
