/*
 * Standalone error envelope, not a BaseResponse subclass. Its isSuccess treats error_code 1 as
 * success, so a 0 that BaseResponse accepts counts as failure here.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse {
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;

    public static boolean isSuccess(SimpleResponse response) {
        if (response != null && response.errorCode == 1) {
            return true;
        }
        return false;
    }
}
