package app.net.response;

import f.f.c.u.c_2;

/**
 * Both values are strings; CoinChangeResult parses them into ints.
 */
public class CoinChangeResponse extends BaseResponse {
    @c_2("data")
    public CoinChangeData data;

    public static class CoinChangeData {

        @c_2("coin")
        public String coin;
        @c_2("coinchanged")
        public String coinChanged;
    }


}
