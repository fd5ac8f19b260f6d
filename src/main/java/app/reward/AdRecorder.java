package app.reward;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts ad views per random-coin ad tag since the app started.
 */
public class AdRecorder {
    public static Map<String, Integer> counts = new HashMap<>();

    public static void record(String tag, int count) {
        Integer old = counts.get(tag);
        counts.put(tag, (old == null ? 0 : old) + count);
    }
}
