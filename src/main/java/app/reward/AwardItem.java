/*
 * Gson model of one prize, where each @SerializedName maps a JSON key onto its field, so
 * isCanShowInExchange fills canShowInExchange. TurntableHelper reads awardId and awardName from
 * these items when it counts, records and reports prizes.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

public class AwardItem {
    public @SerializedName("consume") int consume;      // 消耗
    public @SerializedName("reward")  int reward;       // 奖励
    public @SerializedName("count")   int count;        // 数量
    public @SerializedName("id")      String awardId;   // 奖品Id
    public @SerializedName("name")    String awardName; // 奖品名称
    public @SerializedName("rmbValue") String rmbValue; // 人民币价值
    public @SerializedName("isCanShowInExchange") boolean canShowInExchange; // 是否在兑换界面显示
    public @SerializedName("isSixRedpack") boolean sixRedpack; // 是否红包
    public @SerializedName("isHaveChip")  boolean haveChip; // 是否碎片
    public @SerializedName("iconUrl") String iconUrl;
    public @SerializedName("exBgUrl") String exBgUrl;
}
