/*
 * A plain Gson-bound holder for a limit rule. Its snake_case JSON keys map onto public fields, and
 * the class has no logic of its own.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 限制规则配置参数
 */
public class DailyLimitConfig {
    @SerializedName("daily_first")
    public String dailyFirst;

    @SerializedName("rate")
    public int rate;

    @SerializedName("daily_count")
    public int dailyCount;

    //金币数范围
    @SerializedName("coin_range")
    public List<Integer> coinRange;

    @SerializedName("hint")
    public String hint;
}
