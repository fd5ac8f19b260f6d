package app.net.response;

import f.f.c.u.c_2;

/**
 * Holds the passport string; data is null when the server omits it.
 */
public class PassportResponse extends BaseResponse {
    @c_2("data")
    public PassportData data;

    public static class PassportData {
        @c_2("passport")
        public String passport;
    }

}
