/*
 * A Gson-bound trigger config made of unit/rate items, a list of disabled cities and an interval
 * in seconds, with no logic.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 子广告单元的配置参数
 */
public class TriggerConfig {
    //单元及其比例
    @SerializedName("items")
    public List<TriggerItem> items;

    //禁用的城市
    @SerializedName("disable_cites")
    public List<String> disableCites;

    //触发间隔（秒）
    @SerializedName("trig_int_sec")
    public int trigIntervalSec;


    /**
     * One entry of items, pairing a unit name with its integer rate.
     */
    public static class TriggerItem {
        @SerializedName("unit")
        public String unit;

        @SerializedName("rate")
        public int rate;
    }

}
