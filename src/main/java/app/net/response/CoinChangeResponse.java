/*
 * Server reply to a coin change, with the new balance and the change amount both sent as strings
 * under data.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class CoinChangeResponse extends BaseResponse {
    @SerializedName("data")
    public CoinChangeData data;

    public static class CoinChangeData {

        @SerializedName("coin")
        public String coin;
        @SerializedName("coinchanged")
        public String coinChanged;
    }


}
