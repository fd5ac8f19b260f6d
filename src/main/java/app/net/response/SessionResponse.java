package app.net.response;

import f.f.c.u.c_2;

/**
 * The session key is read from the sessionkey field inside data.
 */
public class SessionResponse extends BaseResponse {

    @c_2("data")
    public SessionData data;

    public static class SessionData {
        @c_2("sessionkey")
        public String sessionKey;
    }
}
