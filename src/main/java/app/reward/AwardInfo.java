/*
 * Gson model holding percent, percentHasPreWin, awardsId and defaultAwardsId, each bound to the
 * same-named JSON key.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

public class AwardInfo {
    @SerializedName("percent")
    public int percent;
    @SerializedName("percentHasPreWin")
    public int percentHasPreWin;
    @SerializedName("awardsId")
    public String awardsId;
    @SerializedName("defaultAwardsId")
    public String defaultAwardsId;
}
