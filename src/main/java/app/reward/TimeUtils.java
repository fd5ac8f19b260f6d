package app.reward;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Uses network time, not the device clock, so a changed device clock does not move the day
     * start.
     */
    public static Long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(NetworkTime.getNetworkTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date todayStart = calendar.getTime();
        return  todayStart.getTime();
    }

    /**
     * 格式化时间,根据给定的毫秒数转换为不足一小时部分的分、秒格式字符串。
     *
     * @param time 以毫秒为单位的时间。
     * @return 返回格式化后的时间字符串,格式为 `{分钟}:{秒}`。
     */
    public static String formatDuration(long time) {
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.HALF_UP);

        // 计算分、秒
        time = (time / 1000);
        long remaining = time % 3600;
        long minutes = remaining / 60;
        long seconds = remaining % 60;

        String minuteStr = df.format(minutes);
        String secondStr = df.format(seconds);

        // 返回格式化结果
        return String.format(Locale.getDefault(), "%1$s:%2$s", minuteStr, secondStr);
    }
}
