/*
 * Random helpers, each creating a new Random per call.
 */
package app.util;

import java.util.Random;

public class RandomUtils {

    /**
     * @param percent(0~100)
     * @return 是否命中率
     */
    public static boolean chance(int percent) {
        Random random = new Random();
        // i is uniform in 1..100, so percent 30 hits 30 of the 100 values. A percent of 0 never
        // hits.
        int i = random.nextInt(100) + 1;

        return i <= percent;
    }


    /**
     * max is exclusive, so (3, 6) returns 3, 4 or 5. When max is not above min, the smaller value
     * comes back.
     */
    public static int randomBetween(int min, int max) {
        int diff = max - min;

        if (diff > 0) {
            Random random = new Random();
            return random.nextInt(diff) + min;
        }

        try {
            return Math.min(min, max);
        } catch (Exception e) {
            e.printStackTrace();
            return Math.min(min, max);
        }

    }
}
