package app.net.response;

import app.reward.IdInfo;
import app.util.DateUtils;

import f.f.c.u.c_2;

public class CoinChangeResult extends BaseResponse {

    @c_2("data")
    public CoinChangeInfo data;


    /**
     * Throws if data is null or either coin field is not an integer string.
     */
    public CoinChangeResult(CoinChangeResponse coinChangeResponse) {
        this.errorCode = coinChangeResponse.errorCode;
        this.errorMsg = coinChangeResponse.errorMsg;
        this.data = new CoinChangeInfo();
        this.data.coinDelta = Integer.parseInt(coinChangeResponse.data.coinChanged);
        this.data.currentCoin = Integer.parseInt(coinChangeResponse.data.coin);
        // Integer division truncates before storing into the float, e.g. 25000 coins gives 2.0,
        // not 2.5.
        this.data.currentCash = data.currentCoin / 10000;

        this.data.record = new IdInfo();
        // The record's userId is filled with the current time in millis, not an actual user id.
        this.data.record.userId = String.valueOf(DateUtils.currentMillis());
    }


    public static class CoinChangeInfo {
        @c_2("coin_delta")
        public int coinDelta;
        @c_2("current_coin")
        public int currentCoin;
        /**
         * restCount is never set by the constructor and stays 0.
         */
        @c_2("rest_count")
        public int restCount;
        @c_2("current_cash")
        public float currentCash;
        @c_2("record")
        public IdInfo record;

    }

}
