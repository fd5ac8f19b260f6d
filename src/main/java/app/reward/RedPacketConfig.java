/*
 * Gson model for red-packet settings; each int reads the JSON key named in its annotation.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

public class RedPacketConfig {

    @SerializedName("sixRedPacketCoinCardCount")
    public int coinCardCount;

    @SerializedName("boxRatio")
    public int boxRatio;

    @SerializedName("redPacketRatio")
    public int redPacketRatio;
}
