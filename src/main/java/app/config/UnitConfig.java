package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单个广告单元的配置参数
 */
public class UnitConfig {
    //总控开关
    @SerializedName("enable")
    public String enable;

    //层级 unit
    @SerializedName("he_unit")
    public String heUnit;

    //重试间隔时间
    @SerializedName("retry_intervals")
    public int[] retryIntervals;

    //影响单元id
    @SerializedName("effect_units")
    public List<String> effectUnits;
}
