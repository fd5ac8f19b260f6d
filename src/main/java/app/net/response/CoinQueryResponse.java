package app.net.response;

import f.f.c.u.c_2;

/**
 * The coin balance arrives as a string and must be parsed by the caller.
 */
public class CoinQueryResponse extends BaseResponse {

    @c_2("data")
    public CoinData data;

    public static class CoinData {
        @c_2("coin")
        public String coin;
    }
}
