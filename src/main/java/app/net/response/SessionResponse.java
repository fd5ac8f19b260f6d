/*
 * Server reply carrying a session key string under data, alongside the shared error envelope.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class SessionResponse extends BaseResponse {

    @SerializedName("data")
    public SessionData data;

    public static class SessionData {
        @SerializedName("sessionkey")
        public String sessionKey;
    }
}
