package app.reward;

/**
 * Counts the ad events AdManager reports (clicks and closes) since the app started.
 */
public class AdStatusTracker {
    public static int adEventCount = 0;

    public static void recordAdEvent() {
        adEventCount++;
    }
}
