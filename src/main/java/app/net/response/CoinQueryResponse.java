/*
 * Server reply to a coin balance query; the balance arrives as a string under data.coin.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class CoinQueryResponse extends BaseResponse {

    @SerializedName("data")
    public CoinData data;

    public static class CoinData {
        @SerializedName("coin")
        public String coin;
    }
}
