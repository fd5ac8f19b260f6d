/*
 * Server reply carrying a single URL string under data, alongside the shared error envelope.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class UrlResponse extends BaseResponse {
    @SerializedName("data")
    public UrlData data;

    public static class UrlData {
        @SerializedName("url")
        public String url;
    }
}
