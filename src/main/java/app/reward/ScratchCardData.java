/*
 * A Gson model of the scratch-card list: each CardInfo carries a count and the isScratch and
 * isCash flags, mapped by @SerializedName from those JSON keys.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScratchCardData {

    @SerializedName("cardInfo")
    public List<CardInfo> cardInfos;

    public static class CardInfo {
        @SerializedName("count")
        public int count;
        /**
         * 是否刮开
         */
        @SerializedName("isScratch")
        public boolean isScratched;
        /**
         * 该卡片是否兑换现金
         */
        @SerializedName("isCash")
        public boolean isCash;
    }
}
