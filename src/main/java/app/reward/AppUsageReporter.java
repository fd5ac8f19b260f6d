/*
 * Buckets a usage duration into fixed second ranges and sends analytics events for it. The caller
 * passes milliseconds, and integer division to seconds truncates, so 3,999 ms counts as 3 s and
 * lands in the 0_3 bucket. One set of events fires only while the stored first-use flag reads
 * false, and one set fires on every call. A third set fires only when appStartTime has been set
 * above zero; the flag is then reset, so those events are sent once per setting.
 */
package app.reward;

import java.util.HashMap;

public class AppUsageReporter {

    /**
     * Epoch millis written by outside code; any value above zero enables the input_invite_code
     * events in reportUsageDuration, which resets it to -1 after use.
     */
    public static long appStartTime = -1;

    public static void reportUsageDuration(long appDuration /* ms */) {
        long appDurationInSecond = appDuration / 1000;
        // The flag is written before any event is sent, so this block runs only while the stored
        // flag still reads false, even if a tracking call afterwards fails.
        if (SharedPrefs.getBoolean2("has_record_first_use_time", false) == false) {
            SharedPrefs.putBoolean("has_record_first_use_time", true);

            // 只会记录一次时长
            if (appDurationInSecond <= 3) { // 0-3
                Analytics.getInstance().trackSimple("first_use_app_0_3");
            }else if (appDurationInSecond <= 10) { // 3-10
                Analytics.getInstance().trackSimple("first_use_app_3_10");
            }else if (appDurationInSecond <= 30) { // 10-30
                Analytics.getInstance().trackSimple("first_use_app_10_30");
            }else if (appDurationInSecond <= 60) { // 30-60
                Analytics.getInstance().trackSimple("first_use_app_30_60");
            }else if (appDurationInSecond <= 180) { // 60-180
                Analytics.getInstance().trackSimple("first_use_app_60_180");
            }else if (appDurationInSecond <= 600) { // 180-600
                Analytics.getInstance().trackSimple("first_use_app_180_600");
            }else if (appDurationInSecond <= 1800) { // 600-1800
                Analytics.getInstance().trackSimple("first_use_app_600_1800");
            }else { // 1800-
                Analytics.getInstance().trackSimple("first_use_app_1800_");
            }

            // Besides the bucket name, the exact second count is sent as a string under the "time"
            // key.
            HashMap map = new HashMap<String, String>();
            map.put("time", "" + appDurationInSecond);
            Analytics.getInstance().trackWithParams("first_use_app_time",map);
        }

        // Each upper bound is inclusive and checked in ascending order, so 10 s goes to 3_10 and
        // 11 s to 10_30; anything over 1800 s, e.g. 45 min = 2700 s, falls to use_app_1800_.
        // Negative input also lands in 0_3.
        if (appDurationInSecond <= 3) { // 0-3
            Analytics.getInstance().trackSimple("use_app_0_3");
        }else if (appDurationInSecond <= 10) { // 3-10
            Analytics.getInstance().trackSimple("use_app_3_10");
        }else if (appDurationInSecond <= 30) { // 10-30
            Analytics.getInstance().trackSimple("use_app_10_30");
        }else if (appDurationInSecond <= 60) { // 30-60
            Analytics.getInstance().trackSimple("use_app_30_60");
        }else if (appDurationInSecond <= 180) { // 60-180
            Analytics.getInstance().trackSimple("use_app_60_180");
        }else if (appDurationInSecond <= 600) { // 180-600
            Analytics.getInstance().trackSimple("use_app_180_600");
        }else if (appDurationInSecond <= 1800) { // 600-1800
            Analytics.getInstance().trackSimple("use_app_600_1800");
        }else { // 1800-
            Analytics.getInstance().trackSimple("use_app_1800_");
        }

        HashMap map = new HashMap<String, String>();
        map.put("time", "" + appDurationInSecond);
        Analytics.getInstance().trackWithParams("use_app_time",map);

        // Strictly greater than zero, so the initial -1 and a zero value both skip this block.
        if (appStartTime > 0) {
            // The same caller-supplied duration is bucketed again under input_invite_code_use_app
            // names; appStartTime is not used for this part.
            if (appDurationInSecond <= 3) { // 0-3
                Analytics.getInstance().trackSimple("input_invite_code_use_app_0_3");
            }else if (appDurationInSecond <= 10) { // 3-10
                Analytics.getInstance().trackSimple("input_invite_code_use_app_3_10");
            }else if (appDurationInSecond <= 30) { // 10-30
                Analytics.getInstance().trackSimple("input_invite_code_use_app_10_30");
            }else if (appDurationInSecond <= 60) { // 30-60
                Analytics.getInstance().trackSimple("input_invite_code_use_app_30_60");
            }else if (appDurationInSecond <= 180) { // 60-180
                Analytics.getInstance().trackSimple("input_invite_code_use_app_60_180");
            }else if (appDurationInSecond <= 600) { // 180-600
                Analytics.getInstance().trackSimple("input_invite_code_use_app_180_600");
            }else if (appDurationInSecond <= 1800) { // 600-1800
                Analytics.getInstance().trackSimple("input_invite_code_use_app_600_1800");
            }else { // 1800-
                Analytics.getInstance().trackSimple("input_invite_code_use_app_1800_");
            }

            HashMap times = new HashMap<String, String>();
            times.put("time", "" + appDurationInSecond);
            Analytics.getInstance().trackWithParams("input_invite_code_use_app_time",times);

            // This second measure is wall-clock time from appStartTime to now, independent of
            // appDuration; e.g. appStartTime set 95,000 ms ago gives 95 s and the
            // input_invite_code_stay_app_60_180 bucket.
            long used = System.currentTimeMillis() - appStartTime;
            // Reset before the events are sent, so a later call without a new appStartTime skips
            // this whole block.
            appStartTime = -1;
            long durationSeconds = used / 1000;
            if (durationSeconds <= 3) { // 0-3
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_0_3");
            }else if (durationSeconds <= 10) { // 3-10
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_3_10");
            }else if (durationSeconds <= 30) { // 10-30
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_10_30");
            }else if (durationSeconds <= 60) { // 30-60
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_30_60");
            }else if (durationSeconds <= 180) { // 60-180
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_60_180");
            }else if (durationSeconds <= 600) { // 180-600
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_180_600");
            }else if (durationSeconds <= 1800) { // 600-1800
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_600_1800");
            }else { // 1800-
                Analytics.getInstance().trackSimple("input_invite_code_stay_app_1800_");
            }

            HashMap stayTimes = new HashMap<String, String>();
            stayTimes.put("time", "" + durationSeconds);
            Analytics.getInstance().trackWithParams("input_invite_code_stay_app_time",stayTimes);

        }
    }
}
