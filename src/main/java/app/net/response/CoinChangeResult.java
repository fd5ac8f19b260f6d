/*
 * Builds a typed coin-change result from a CoinChangeResponse. It copies the error fields, parses
 * the string balances into ints and derives a cash value.
 */
package app.net.response;

import app.reward.IdInfo;
import app.util.DateUtils;

import com.google.gson.annotations.SerializedName;

public class CoinChangeResult extends BaseResponse {

    @SerializedName("data")
    public CoinChangeInfo data;


    /**
     * The response and its data must be non-null, and both coin strings must hold decimal
     * integers; otherwise parseInt throws NumberFormatException.
     */
    public CoinChangeResult(CoinChangeResponse coinChangeResponse) {
        this.errorCode = coinChangeResponse.errorCode;
        this.errorMsg = coinChangeResponse.errorMsg;
        this.data = new CoinChangeInfo();
        this.data.coinDelta = Integer.parseInt(coinChangeResponse.data.coinChanged);
        this.data.currentCoin = Integer.parseInt(coinChangeResponse.data.coin);
        // 10000 coins make 1 yuan, e.g. 25000 coins give 2.5.
        this.data.currentCash = data.currentCoin / 10000f;

        // record gets a new IdInfo whose userId is the text form of DateUtils.currentMillis().
        this.data.record = new IdInfo();
        this.data.record.userId = String.valueOf(DateUtils.currentMillis());
    }


    public static class CoinChangeInfo {
        @SerializedName("coin_delta")
        public int coinDelta;
        @SerializedName("current_coin")
        public int currentCoin;
        /**
         * The constructor leaves this at 0.
         */
        @SerializedName("rest_count")
        public int restCount;
        @SerializedName("current_cash")
        public float currentCash;
        @SerializedName("record")
        public IdInfo record;

    }

}
