/*
 * Server reply carrying a passport string under data, alongside the shared error_code and
 * error_msg envelope.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class PassportResponse extends BaseResponse {
    @SerializedName("data")
    public PassportData data;

    public static class PassportData {
        @SerializedName("passport")
        public String passport;
    }

}
