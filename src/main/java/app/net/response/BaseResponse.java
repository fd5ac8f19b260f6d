/*
 * Common error envelope for the app's server replies, read from error_code and error_msg; code 0
 * means success.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;

    public static boolean isSuccess(BaseResponse response){
        if (response != null && response.errorCode == 0) {
            return true;
        }
        return false;
    }

    /**
     * A null response yields -999, so a missing body still reads as an error code other than 0.
     */
    public static int getErrorCode(BaseResponse response){
        if (response != null) {
            return response.errorCode;
        }
        return -999;
    }

    public static String getErrorMsg(BaseResponse response){
        if (response != null) {
            return response.errorMsg;
        }
        return "未知错误";
    }
}
